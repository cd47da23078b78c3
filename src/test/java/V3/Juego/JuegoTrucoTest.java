/*
 * Drives JuegoTruco directly through its text moves, with no screen. Each test deals a match to 15
 * between two JugadorHumano players, with A first and so mano, overwrites the dealt cards with
 * chosen ones, then plays moves and checks points, state, action messages and the commands
 * offered. Because jugar alternates the expected player, every sequence also checks whose turn the
 * game gives after each move.
 */
package V3.Juego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import V3.Jugador.Comando;
import V3.Jugador.ComandoTipo;
import V3.Jugador.Jugador;
import V3.Jugador.JugadorHumano;
import V3.Mazo.Carta;
import V3.Mazo.Palo;

import java.util.Vector;

import org.junit.Test;

public class JuegoTrucoTest {
	private JuegoTruco juego;
	private Jugador a, b;

	/** A match to 15 between A (mano) and B, dealt the given cards. */
	private void repartir(Carta[] cartasA, Carta[] cartasB) {
		a = new JugadorHumano("A", "Red");
		b = new JugadorHumano("B", "Red");
		juego = new JuegoTruco();
		juego.Inicializar(a, b, Puntos.Quince);
		// Repartir deals its own cards; SetCartas afterwards overwrites them so each test knows
		// both hands.
		juego.Repartir();
		a.SetCartas(mano(cartasA));
		b.SetCartas(mano(cartasB));
	}

	static Vector<Object> mano(Carta[] cartas) {
		Vector<Object> v = new Vector<Object>();
		for (Carta c : cartas)
			v.addElement(c);
		return v;
	}

	/**
	 * Builds three cards from number and suit pairs, so cartas(1, Palo.Espada, 7, Palo.Espada, 4,
	 * Palo.Copa) is the 1 and 7 of Espada and the 4 of Copa.
	 */
	static Carta[] cartas(int n1, int p1, int n2, int p2, int n3, int p3) {
		return new Carta[] { new Carta(n1, p1), new Carta(n2, p2), new Carta(n3, p3) };
	}

	/** Each move must be accepted and made by the player whose turn it is. */
	private void jugar(Jugador quien, String... jugadas) {
		for (String j : jugadas) {
			// The move text is the assertion message, so a failure names the move that was out of
			// turn or refused.
			assertSame(j, quien, juego.getJugadorActual());
			assertEquals(j, true, juego.HacerJugada(j));
			quien = quien == a ? b : a;
		}
	}

	private int puntos(Jugador j) throws Exception {
		return juego.getPuntajeActual().ObtenerPuntosDeJugador(j.GetNombre());
	}

	private String comandos() {
		String res = "";
		for (ComandoTipo ct : juego.getJugadorActual().GetComandosPosibles())
			res += Comando.AsString(ct.Comando) + " ";
		return res.trim();
	}

	@Test
	public void aHandPlayedToItsEndScoresItsWinnerAndTheNextDealSwapsMano() throws Exception {
		repartir(cartas(1, Palo.Espada, 7, Palo.Espada, 4, Palo.Copa), cartas(4, Palo.Oro, 5, Palo.Oro, 6, Palo.Oro));
		// A's 1 of Espada takes the first round, so A leads the second; with three cards down that
		// round is still open.
		jugar(a, "JugarCarta-1.Espada", "JugarCarta-4.Oro", "JugarCarta-7.Espada");
		assertEquals(EstadoJuego.Jugando, juego.getEstado());
		jugar(b, "JugarCarta-5.Oro");
		// B's 5 of Oro loses to the 7, A has two rounds, and the hand ends worth 1 with no truco
		// sung.
		assertEquals("Repartiendo", juego.getEstadoAsString());
		assertEquals(1, puntos(a));
		assertEquals(0, puntos(b));
		assertEquals("A gano : 1 punto(s)", juego.getMano().GetAcciones().lastElement());

		// The next deal passes mano to B, who also moves first.
		juego.Repartir();
		assertSame(b, juego.getJugadorMano());
		assertSame(b, juego.getJugadorActual());
	}

	@Test
	public void manoIsDecidedAfterTwoOrThreeRoundsAndOnTiedRounds() throws Exception {
		// Rounds split: the third decides.
		repartir(cartas(1, Palo.Espada, 4, Palo.Copa, 7, Palo.Espada), cartas(4, Palo.Oro, 3, Palo.Oro, 2, Palo.Oro));
		jugar(a, "JugarCarta-1.Espada", "JugarCarta-4.Oro", "JugarCarta-4.Copa", "JugarCarta-3.Oro");
		assertEquals(EstadoJuego.Jugando, juego.getEstado());
		// B's 3 took the second round, so B leads the third, and A's 7 of Espada beats the 2 of
		// Oro.
		jugar(b, "JugarCarta-2.Oro", "JugarCarta-7.Espada");
		assertEquals(1, puntos(a));

		// First round tied: the second decides, and the tie leaves the lead with mano.
		repartir(cartas(3, Palo.Espada, 4, Palo.Copa, 5, Palo.Copa), cartas(3, Palo.Oro, 7, Palo.Oro, 6, Palo.Oro));
		jugar(a, "JugarCarta-3.Espada", "JugarCarta-3.Oro", "JugarCarta-4.Copa", "JugarCarta-7.Oro");
		// The 7 of Oro takes the second round and the whole hand after only four cards.
		assertEquals(0, puntos(a));
		assertEquals(1, puntos(b));

		// Second round tied: the first decides.
		repartir(cartas(1, Palo.Espada, 3, Palo.Espada, 4, Palo.Copa), cartas(4, Palo.Oro, 3, Palo.Oro, 5, Palo.Oro));
		jugar(a, "JugarCarta-1.Espada", "JugarCarta-4.Oro", "JugarCarta-3.Espada", "JugarCarta-3.Oro");
		// The tied second round ends the hand at once for A, who took the first.
		assertEquals(1, puntos(a));
	}

	@Test
	public void trucoRetrucoAndVale4ScoreWhenAcceptedAndWhenDeclined() throws Exception {
		Carta[] fuertes = cartas(1, Palo.Espada, 7, Palo.Espada, 4, Palo.Copa);
		Carta[] flojas = cartas(4, Palo.Oro, 5, Palo.Oro, 6, Palo.Oro);

		repartir(fuertes, flojas);
		jugar(a, "Truco", "Declinar");
		// Index 2, the third action, holds the refusal; a declined truco is worth 1.
		assertEquals("B No Acepto el Truco", juego.getMano().GetAcciones().elementAt(2));
		assertEquals(1, puntos(a));

		repartir(fuertes, flojas);
		jugar(a, "Truco", "Aceptar", "JugarCarta-1.Espada", "JugarCarta-4.Oro", "JugarCarta-7.Espada", "JugarCarta-5.Oro");
		assertEquals(2, puntos(a));

		repartir(fuertes, flojas);
		jugar(a, "Truco", "ReTruco", "Declinar");
		// A declines B's ReTruco, which gives B 2 points.
		assertEquals(2, puntos(b));

		repartir(fuertes, flojas);
		jugar(a, "Truco", "ReTruco", "Vale4", "Aceptar", "JugarCarta-1.Espada", "JugarCarta-4.Oro", "JugarCarta-7.Espada",
				"JugarCarta-5.Oro");
		assertEquals(4, puntos(a));
	}

	@Test
	public void envidoRealEnvidoAndFaltaEnvidoScoreWhenAcceptedAndWhenDeclined() throws Exception {
		// Two Oro cards give 20 + 7 + 6 = 33; the other hand has three suits, so only its best
		// card, the 5, counts.
		Carta[] treintaYTres = cartas(7, Palo.Oro, 4, Palo.Copa, 6, Palo.Oro);
		Carta[] cinco = cartas(4, Palo.Espada, 5, Palo.Basto, 12, Palo.Copa);

		repartir(treintaYTres, cinco);
		jugar(a, "Envido", "Aceptar");
		assertEquals(2, puntos(a));
		assertSame(a, juego.getMano().getGanadorEnvido());
		assertEquals("[7 de Oro, 6 de Oro]", juego.getMano().getCartasGanadorasEnvido().toString());
		// No card has been played, so the turn returns to A, who is mano.
		assertSame(a, juego.getJugadorActual());

		repartir(cinco, treintaYTres);
		jugar(a, "Envido", "Declinar");
		assertEquals(1, puntos(a));

		repartir(cinco, treintaYTres);
		jugar(a, "RealEnvido", "Aceptar");
		assertEquals(3, puntos(b));

		repartir(cinco, treintaYTres);
		jugar(a, "Envido", "RealEnvido", "Declinar");
		// A declines B's RealEnvido over the Envido, and B scores the 2 of the Envido.
		assertEquals(2, puntos(b));
		assertEquals(0, puntos(a));

		repartir(treintaYTres, cinco);
		jugar(a, "FaltaEnvido", "Aceptar");
		// The accepted falta envido ends the match, so Repartir refuses another deal.
		assertEquals(EstadoJuego.Terminado, juego.getEstado());
		assertSame(a, juego.getGanador());
		assertEquals(false, juego.Repartir());
	}

	@Test
	public void determinarComandosOffersOnlyTheMovesThatFitTheHand() {
		repartir(cartas(1, Palo.Espada, 7, Palo.Espada, 4, Palo.Copa), cartas(4, Palo.Oro, 5, Palo.Oro, 6, Palo.Oro));
		assertEquals("JugarCarta Truco Envido RealEnvido FaltaEnvido AlMazo", comandos());
		jugar(a, "Truco");
		// After a truco B can only answer or raise; the envido calls are not offered.
		assertEquals("Aceptar Declinar ReTruco", comandos());
		jugar(b, "Aceptar");
		assertEquals("JugarCarta Envido RealEnvido FaltaEnvido AlMazo", comandos());
		jugar(a, "Envido");
		assertEquals("Aceptar Declinar", comandos());
		jugar(b, "Aceptar", "JugarCarta-1.Espada");
		// Once A has played a card the envido is gone, and B, who accepted the truco, may raise to
		// ReTruco.
		assertEquals("JugarCarta ReTruco AlMazo", comandos());
	}
}
