/*
 * Exercises the offline match screen under Robolectric, opening it each time from the main menu's
 * 15-point button through the Pruebas helpers and reaching the game through the static
 * MainController.juego. Tests swap dealt cards in place, advance the main looper's clock so the
 * timed deal and the machine's replies run, and check views, sounds, dialogs and the activity
 * started next. Each test ends by passing the screen to Pruebas.detener.
 */
package obnotix.trucoargentino;

import static obnotix.trucoargentino.Pruebas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import V3.Juego.Mano;
import V3.Jugador.Jugador;
import V3.Mazo.Carta;
import V3.Mazo.Palo;

import java.time.Duration;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameplayOfflineTest {
	private ActivityController<GameplayOffline> pantalla;
	private GameplayOffline partida;

	@Before
	public void abrir() {
		// MusicOff is static and the music test switches it, so each test resets it rather than
		// inherit an earlier value.
		MainController.MusicOff = false;
		// The controller is kept so a test can drive the screen through pause, stop and destroy.
		pantalla = controlDesdeMenu(R.id.btnPlay15, GameplayOffline.class);
		partida = pantalla.get();
	}

	@After
	public void cerrar() throws Exception {
		detener(partida);
	}

	/** Replaces a player's dealt cards in place, so the hand being dealt shows them. */
	private static void dar(Jugador j, Carta... cartas) {
		// The Vector the game holds is cleared and refilled rather than replaced, then set back on
		// the player.
		Vector<Object> v = j.GetCartas();
		v.clear();
		for (Carta c : cartas)
			v.addElement(c);
		j.SetCartas(v);
	}

	private void repartido() {
		// 1600 ms covers the whole deal, since the third card is on screen by 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
	}

	private int puntos(String jugador) throws Exception {
		return MainController.juego.getPuntajeActual().ObtenerPuntosDeJugador(jugador);
	}

	private String ultima() {
		return MainController.juego.getMano().GetAcciones().lastElement();
	}

	@Test
	public void theDealShowsTheCardsOneByOneTheTurnAndTheTally() throws Exception {
		assertEquals("Ud.", texto(partida, R.id.txtTurno));
		assertEquals("Mano Iniciada", texto(partida, R.id.txtUltima));
		assertEquals(View.VISIBLE, partida.findViewById(R.id.txtEl).getVisibility());
		// Cards appear on a timer: none at first, the first by 500 ms and the third by 1500 ms.
		assertEquals(View.INVISIBLE, partida.findViewById(R.id.imgCarta1).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(View.VISIBLE, partida.findViewById(R.id.imgCarta1).getVisibility());
		assertEquals(View.INVISIBLE, partida.findViewById(R.id.imgCarta2).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(View.VISIBLE, partida.findViewById(R.id.imgCarta3).getVisibility());
		// Each card view carries its Carta as tag, in the order dealt.
		assertEquals(MainController.juego.getJugador1().GetCartas().elementAt(2), partida.findViewById(R.id.imgCarta3).getTag());
		// One deal sound plays per card shown.
		assertEquals(3, sonidos().getResourcePlaybacks(R.raw.deal).size());
	}

	@Test
	public void aCardTappedTwiceIsPlayedAndTheMachineAnswersOnItsOwn() throws Exception {
		dar(MainController.juego.getJugador1(), new Carta(4, Palo.Copa), new Carta(1, Palo.Espada), new Carta(5, Palo.Copa));
		// A tanto of 20 never makes the machine sing envido, so it answers with a card.
		dar(MainController.juego.getJugador2(), new Carta(4, Palo.Espada), new Carta(11, Palo.Oro), new Carta(12, Palo.Oro));
		repartido();
		ImageView carta = (ImageView) partida.findViewById(R.id.imgCarta2);
		carta.performClick();
		// The first tap only selects the card, colouring it orange (0xFFFFA500); nothing is played
		// until the second tap.
		assertEquals(0xFFFFA500, ((ColorDrawable) carta.getBackground()).getColor());
		assertEquals(0, MainController.juego.getMano().GetCartasJugadas().size());
		carta.performClick();
		ImageView mesa = (ImageView) partida.findViewById(R.id.imgj1c1);
		assertEquals(View.VISIBLE, mesa.getVisibility());
		// The played card goes to Ud.'s first table slot and the turn passes to El.
		assertEquals("1 de Espada", mesa.getTag().toString());
		assertEquals("El", texto(partida, R.id.txtTurno));

		// Out of turn a tapped card is not played: the phone vibrates.
		ImageView otra = (ImageView) partida.findViewById(R.id.imgCarta1);
		otra.performClick();
		otra.performClick();
		Vibrator v = (Vibrator) partida.getSystemService(Context.VIBRATOR_SERVICE);
		// The refused card makes the phone vibrate for 500 ms, and the table still holds one card.
		assertEquals(500, shadowOf(v).getMilliseconds());
		assertEquals(1, MainController.juego.getMano().GetCartasJugadas().size());

		// The machine answers after a delay without any input, so the test waits up to 5 s for its
		// card.
		esperar(() -> MainController.juego.getMano().GetCartasJugadas().size() == 2, 5000);
		assertEquals(View.VISIBLE, partida.findViewById(R.id.imgj2c1).getVisibility());
		assertEquals("Ud.", texto(partida, R.id.txtTurno));
	}

	@Test
	public void commandButtonsSendTheirOwnTextAndRiskyOnesAskFirst() throws Exception {
		repartido();
		assertEquals("Truco", texto(partida, R.id.btnCmd1));
		assertEquals("Envido", texto(partida, R.id.btnCmd2));
		assertEquals("AlMazo", texto(partida, R.id.btnCmd5));
		comando(partida, "FaltaEnvido");
		assertEquals("Cantar Falta Envido? Estas jugando por todo el partido.", mensaje());
		pulsarDialogo(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Mano Iniciada", ultima());
		comando(partida, "Truco");
		assertEquals("Ud. Canto Truco", ultima());
		assertEquals(View.INVISIBLE, partida.findViewById(R.id.btnCmd1).getVisibility());
	}

	@Test
	public void anEndedHandScoresShowsTheEnvidoCardsAndDealsTheNext() throws Exception {
		dar(MainController.juego.getJugador1(), new Carta(1, Palo.Espada), new Carta(7, Palo.Espada), new Carta(4, Palo.Copa));
		// Ud.'s 1 and 7 of Espada make 20 + 7 + 1 = 28 against El's 7 and 6 of Oro at 33, so El
		// wins the envido.
		dar(MainController.juego.getJugador2(), new Carta(7, Palo.Oro), new Carta(6, Palo.Oro), new Carta(4, Palo.Basto));
		repartido();
		comando(partida, "Envido");
		esperar(() -> ultima().equals("El Gano el Envido con 33"), 5000);
		// After the envido the turn is back with Ud., who is mano and has not played.
		assertEquals("Ud.", texto(partida, R.id.txtTurno));
		comando(partida, "AlMazo");
		assertEquals("Desea Irse al Mazo?", mensaje());
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		// El scores 2 for the envido and 1 for the hand Ud. leaves, 3 in all.
		assertEquals(3, puntos("El"));
		assertEquals(View.VISIBLE, partida.findViewById(R.id.ptosj21).getVisibility());
		assertEquals(View.INVISIBLE, partida.findViewById(R.id.ptosj11).getVisibility());

		// Once the hand is scored, El's two envido cards are laid on his row while Ud.'s row is
		// cleared.
		esperar(() -> texto(partida, R.id.txtUltima).equals("Tantos Mostrados, El gano."), 5000);
		assertEquals("7 de Oro", partida.findViewById(R.id.imgj2c1).getTag().toString());
		assertEquals(View.VISIBLE, partida.findViewById(R.id.imgj2c2).getVisibility());
		assertEquals(View.INVISIBLE, partida.findViewById(R.id.imgj1c1).getVisibility());

		// The next deal follows without input, with mano passed to El, who moves first.
		esperar(() -> ultima().equals("Mano Iniciada"), 5000);
		assertEquals("El", MainController.juego.getJugadorMano().GetNombre());
		assertEquals("El", texto(partida, R.id.txtTurno));
	}

	@Test
	public void theMatchEndsAtItsPointsAndOkReturnsToTheMenu() throws Exception {
		dar(MainController.juego.getJugador2(), new Carta(4, Palo.Espada), new Carta(5, Palo.Basto), new Carta(6, Palo.Copa));
		// Ud. is at 14 of 15; the machine's weak cards decline the truco, and the 1 point for it
		// ends the match.
		MainController.juego.getPuntajeActual().AnotarPuntos("Ud.", 14);
		repartido();
		comando(partida, "Truco");
		esperar(() -> mensaje() != null, 5000);
		assertEquals("Ganaste!!", mensaje());
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MainActivity.class.getName(), proxima(partida));

		// A second match to 30 with El at 29; leaving the hand gives El his 30th point and the
		// losing dialog.
		partida = desdeMenu(R.id.btnPlay30, GameplayOffline.class);
		MainController.juego.getPuntajeActual().AnotarPuntos("El", 29);
		repartido();
		comando(partida, "AlMazo");
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Volve a Intentarlo!", mensaje());
	}

	@Test
	public void salirMenuExitAndBackAskBeforeLeaving() {
		// The Salir button, the exit menu item and the back key each ask the same question; No
		// keeps the screen and starts nothing.
		partida.findViewById(R.id.btnSalir).performClick();
		assertEquals("Desea terminar la partida? Se perderan todos los puntos.", mensaje());
		pulsarDialogo(DialogInterface.BUTTON_NEGATIVE);
		assertNull(mensaje());
		assertNull(proxima(partida));

		shadowOf(partida).clickMenuItem(R.id.menu_exit);
		assertTrue(mensaje().startsWith("Desea terminar la partida?"));
		pulsarDialogo(DialogInterface.BUTTON_NEGATIVE);

		pulsarAtras(partida);
		assertTrue(mensaje().startsWith("Desea terminar la partida?"));
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MainActivity.class.getName(), proxima(partida));
	}

	@Test
	public void aMatchLeftBeforeItsNextDealLeavesTheNextMatchAlone() throws Exception {
		repartido();
		comando(partida, "AlMazo");
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		partida.findViewById(R.id.btnSalir).performClick();
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MainActivity.class.getName(), proxima(partida));
		// Android then closes the screen, as CLEAR_TOP asks.
		pantalla.pause().stop().destroy();

		partida = desdeMenu(R.id.btnPlay15, GameplayOffline.class);
		Mano mano = MainController.juego.getMano();
		// The new match must keep its own Mano through the 3.5 s in which the left match's timed
		// next deal would have run.
		dejarPasar(3500);
		assertSame(mano, MainController.juego.getMano());
	}

	@Test
	public void theMusicIconSwitchesTheSoundsOffAndOn() throws Exception {
		ImageView musica = (ImageView) partida.findViewById(R.id.btnMusic);
		// The icon's drawable is checked by the resource it was created from.
		assertEquals(R.drawable.musicon, shadowOf(musica.getDrawable()).getCreatedFromResId());
		musica.performClick();
		assertTrue(MainController.MusicOff);
		assertEquals(R.drawable.musicoff, shadowOf(musica.getDrawable()).getCreatedFromResId());
		sonidos().clearPlayed();
		partida.findViewById(R.id.btnSalir).performClick();
		// With music off, Salir's dialog plays no alert sound.
		assertFalse(sonidos().wasResourcePlayed(R.raw.alert));

		musica.performClick();
		assertFalse(MainController.MusicOff);
		assertEquals(R.drawable.musicon, shadowOf(musica.getDrawable()).getCreatedFromResId());
	}
}
