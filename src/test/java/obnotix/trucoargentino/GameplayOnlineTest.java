/*
 * Plays online matches against a local ServidorTruco: the app joins through the online home while
 * a second helpers.Client acts as the opponent, sending moves and fetching the game the server
 * keeps. Since the screen polls the server, checks wait with esperar until the views catch up, and
 * the opponent's own view of the game, parsed with InterfazHelper, supplies the cards and ids to
 * expect. Tests cover turns, the table, the pause after a hand, the turn countdown, polling and
 * how a match ends.
 */
package obnotix.trucoargentino;

import static obnotix.trucoargentino.EnLinea.*;
import static obnotix.trucoargentino.Pruebas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import helpers.Client;
import helpers.InterfazHelper;
import servidor.ServidorTruco;

@RunWith(RobolectricTestRunner.class)
public class GameplayOnlineTest {
	private ServidorTruco servidor;
	private Client rival;
	private ActivityController<GameplayOnline> pantalla;
	private GameplayOnline partida;

	@Before
	public void iniciar() throws Exception {
		servidor = servidor(MainController.Version);
		dispositivo("a1b2c3");
		rival = rival();
		// InterfazHelper.UltimaMostrada is static; clearing it keeps a hand shown in an earlier
		// test from being taken as already shown.
		InterfazHelper.UltimaMostrada = null;
	}

	@After
	public void detener() throws Exception {
		// Only tests that reached the game screen have one to stop.
		if (partida != null)
			Pruebas.detener(partida);
		servidor.detener();
	}

	/** Play now from the online home; the opponent joins the app's room, or the app joins his. */
	private void empezar(boolean host) throws Exception {
		// As guest the app finds the rival's room already made and joins it; as host it makes the
		// room, and the rival connects once the wait screen reports it.
		if (!host)
			rival.CreateRoom();
		MainOnlineActivity home = home();
		home.findViewById(R.id.btnPlayNow).performClick();
		// Robolectric does not launch started activities, so the wait screen is built from the
		// intent the home started.
		WaitActivity espera = Robolectric.buildActivity(WaitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		if (host) {
			esperar(() -> texto(espera, R.id.lblStatus).startsWith("Sala Creada"), 5000);
			rival.CheckRoom();
			rival.ConnectRoom();
		}
		// The wait screen starts the game once both players are in.
		esperar(() -> shadowOf(espera).peekNextStartedActivity() != null, 8000);
		pantalla = Robolectric.buildActivity(GameplayOnline.class, shadowOf(espera).getNextStartedActivity()).setup();
		partida = pantalla.get();
		// The layout shows the card slots before the first answer; the drawn hand tags them.
		esperar(() -> partida.findViewById(R.id.imgCarta3).getTag() != null, 5000);
	}

	private InterfazHelper deRival() {
		// Parsing changes the static UltimaMostrada the screen relies on, so its value is saved
		// and restored around the parse.
		rival.GetCurrentGame();
		String ultima = InterfazHelper.UltimaMostrada;
		InterfazHelper ih = InterfazHelper.ObtenerInterfaz(rival.CurrentGame);
		InterfazHelper.UltimaMostrada = ultima;
		return ih;
	}

	private void ultima(String texto) {
		esperar(() -> texto(partida, R.id.txtUltima).equals(texto), 6000);
	}

	@Test
	public void theHostSeesHisHandPlaysACardAndSeesTheOpponentsAnswer() throws Exception {
		empezar(true);
		String mia = MainController.Cliente.PlayerId + "";
		// The host moves first.
		assertEquals("Te Toca!", texto(partida, R.id.txtTurno));
		assertEquals("Truco", texto(partida, R.id.btnCmd1));
		// In the rival's view the host's cards are CartasJ1, written with '+' where a Carta's move
		// text has '.'.
		assertEquals(deRival().CartasJ1.elementAt(0).replace('+', '.'),
				((V3.Mazo.Carta) partida.findViewById(R.id.imgCarta1).getTag()).ToJugadaString());

		partida.findViewById(R.id.imgCarta1).performClick();
		// The tag is read after the first tap, which only selects the card; the second tap sends
		// it.
		String carta = ((V3.Mazo.Carta) partida.findViewById(R.id.imgCarta1).getTag()).ToJugadaString();
		partida.findViewById(R.id.imgCarta1).performClick();
		esperar(() -> partida.findViewById(R.id.imgj1c1).getVisibility() == View.VISIBLE, 5000);
		assertEquals(carta, ((V3.Mazo.Carta) partida.findViewById(R.id.imgj1c1).getTag()).ToJugadaString());
		assertEquals("Esperando", texto(partida, R.id.txtTurno));
		InterfazHelper suya = deRival();
		// The server's game text records the played card as card,playerId.
		assertTrue(rival.CurrentGame.contains(carta + "," + mia));
		assertEquals(rival.PlayerId + "", suya.JugadorActual);

		jugar(rival, "JugarCarta-" + suya.CartasJ2.elementAt(0).replace('+', '.'));
		// The move reaches the screen on its next poll as "El jugo" followed by the card's number
		// and suit.
		ultima("El jugo " + suya.CartasJ2.elementAt(0).replace("+", " de "));
		assertEquals(View.VISIBLE, partida.findViewById(R.id.imgj2c1).getVisibility());
	}

	@Test
	public void anEndedHandIsShownThenTheEnvidoCardsThenTheNextHand() throws Exception {
		empezar(true);
		comando(partida, "Envido");
		ultima("Ud Canto Envido");
		jugar(rival, "Aceptar");
		esperar(() -> texto(partida, R.id.txtTurno).equals("Te Toca!"), 5000);
		String ganador = deRival().GanadorEnvido;
		comando(partida, "AlMazo");
		assertEquals("Desea Irse al Mazo?", mensaje());
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		// Leaving the hand gives the rival 1 point.
		esperar(() -> texto(partida, R.id.txtUltima).contains("gano : 1 punto(s)"), 5000);
		assertEquals(View.INVISIBLE, partida.findViewById(R.id.imgCarta1).getVisibility());

		boolean yo = ganador.equals(MainController.Cliente.PlayerId + "");
		// In the pause after the hand, the envido winner's two cards show on his row.
		ultima(yo ? "Mostrando Tantos, Ud. Gano!" : "Mostrando Tantos, El Gano!");
		assertEquals(View.VISIBLE, partida.findViewById(yo ? R.id.imgj1c1 : R.id.imgj2c1).getVisibility());
		assertEquals(View.VISIBLE, partida.findViewById(yo ? R.id.imgj1c2 : R.id.imgj2c2).getVisibility());

		esperar(() -> partida.findViewById(R.id.imgCarta3).getVisibility() == View.VISIBLE, 6000);
		assertEquals("Esperando", texto(partida, R.id.txtTurno));
		// The rival has 1 if the host won the envido, or 2 + 1 = 3 if the rival won it too.
		assertEquals(yo ? 1 : 3, deRival().GetPuntosJugador(rival.PlayerId));
	}

	@Test
	public void theGuestSeesTheHostsCardInTheOpponentsRowAndAnswers() throws Exception {
		empezar(false);
		assertEquals("Esperando", texto(partida, R.id.txtTurno));
		InterfazHelper suya = deRival();
		assertEquals(suya.CartasJ2.elementAt(1).replace('+', '.'),
				((V3.Mazo.Carta) partida.findViewById(R.id.imgCarta2).getTag()).ToJugadaString());
		jugar(rival, "JugarCarta-" + suya.CartasJ1.elementAt(0).replace('+', '.'));
		esperar(() -> texto(partida, R.id.txtTurno).equals("Te Toca!"), 5000);
		assertEquals(View.VISIBLE, partida.findViewById(R.id.imgj2c1).getVisibility());
		assertEquals(View.INVISIBLE, partida.findViewById(R.id.imgj1c1).getVisibility());

		partida.findViewById(R.id.imgCarta2).performClick();
		partida.findViewById(R.id.imgCarta2).performClick();
		String jugada = suya.CartasJ2.elementAt(1).replace('+', '.') + "," + MainController.Cliente.PlayerId;
		esperar(() -> deRival().CartasJ2.size() == 2 && rival.CurrentGame.contains(jugada), 5000);
	}

	@Test
	public void theTurnCountdownEndsInADefaultMoveAndTheMatchEndsWithItsDialog() throws Exception {
		empezar(true);
		// With conTurno at 1 the countdown ends almost at once, and the default move gives the
		// rival the hand's point.
		partida.conTurno = 1;
		esperar(() -> texto(partida, R.id.txtUltima).contains("gano : 1 punto(s)"), 6000);
		assertEquals(1, deRival().GetPuntosJugador(rival.PlayerId));

		esperar(() -> deRival().JugadorActual.equals(rival.PlayerId + ""), 8000);
		// Once accepted, the falta envido decides the match.
		jugar(rival, "FaltaEnvido");
		esperar(() -> texto(partida, R.id.btnCmd1).equals("Aceptar") && partida.findViewById(R.id.btnCmd1).getVisibility() == View.VISIBLE, 8000);
		comando(partida, "Aceptar");
		esperar(() -> mensaje() != null, 5000);
		String ganador = deRival().Ganador;
		assertEquals(ganador.equals(MainController.Cliente.PlayerId + "") ? "Ud. es el Ganador!" : "El es el Ganador!", mensaje());
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		// Closing the finished match drops the online session and goes back to the online home.
		assertNull(MainController.Cliente);
		assertEquals(MainOnlineActivity.class.getName(), proxima(partida));
		rival.Login();
		// A fresh login reloads the rival's record, which now counts one match played.
		assertEquals(1, rival.Jugados);
	}

	@Test
	public void aClosedScreenStopsPolling() throws Exception {
		empezar(false);
		pantalla.pause().stop().destroy();
		// The pause lets the destroyed screen's pending poll run out before the rival moves; 2.5 s
		// later the turn label still shows no change.
		dejarPasar(300);
		jugar(rival, "JugarCarta-" + deRival().CartasJ1.elementAt(0).replace('+', '.'));
		dejarPasar(2500);
		assertEquals("Esperando", texto(partida, R.id.txtTurno));
	}

	@Test
	public void aGameNotThereYetIsPolledUntilItComes() throws Exception {
		home();
		// The first room that the server will make.
		MainController.Cliente.RoomId = 1;
		// Built with no room on the server yet, the screen must keep polling until the game
		// exists.
		partida = Robolectric.buildActivity(GameplayOnline.class).setup().get();
		dejarPasar(1500);
		rival.CreateRoom();
		MainController.Cliente.ConnectRoom();
		esperar(() -> texto(partida, R.id.txtTurno).equals("Esperando"), 5000);
		// The app joined the rival's room, so its hand is CartasJ2 in the rival's view.
		assertEquals(deRival().CartasJ2.elementAt(2).replace('+', '.'),
				((V3.Mazo.Carta) partida.findViewById(R.id.imgCarta3).getTag()).ToJugadaString());
	}

	@Test
	public void salirAbandonsAndTheOpponentWins() throws Exception {
		// caidas lists throwables caught during the test; it must stay empty even 4.5 s after
		// leaving.
		List<Throwable> caidas = caidas();
		empezar(true);
		// Leaving in the pause after a hand.
		comando(partida, "AlMazo");
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		esperar(() -> texto(partida, R.id.txtUltima).contains("gano : 1 punto(s)"), 5000);
		partida.findViewById(R.id.btnSalir).performClick();
		assertEquals("Desea terminar la partida? Se perderan todos los puntos.", mensaje());
		pulsarDialogo(DialogInterface.BUTTON_NEGATIVE);
		pulsarAtras(partida);
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertNull(MainController.Cliente);
		assertEquals(MainOnlineActivity.class.getName(), proxima(partida));
		InterfazHelper suya = deRival();
		assertEquals("Terminado", suya.Estado);
		// Abandoning ends the game with the rival as winner, counted in his record after a fresh
		// login.
		assertEquals(rival.PlayerId + "", suya.Ganador);
		rival.Login();
		assertEquals(1, rival.Ganados);
		dejarPasar(4500);
		assertEquals("[]", caidas.toString());
	}
}
