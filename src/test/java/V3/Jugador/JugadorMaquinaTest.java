/*
 * Checks the move text that JugadorMaquina.DecidirJugada returns for the current Mano: how the
 * machine answers a sung envido or truco according to its cards, and which card it plays after
 * losing the first round. In each case the human is mano and moves before the machine is asked.
 */
package V3.Jugador;

import static org.junit.Assert.assertEquals;

import V3.Juego.JuegoTruco;
import V3.Juego.Puntos;
import V3.Mazo.Carta;
import V3.Mazo.Palo;

import java.util.Vector;

import org.junit.Test;

public class JugadorMaquinaTest {

	/** What the machine answers when the player, mano, opens with the given call. */
	private String responde(String canto, Carta... cartas) {
		JugadorHumano yo = new JugadorHumano("Ud.", "Red");
		JugadorMaquina el = new JugadorMaquina("El", "Red");
		JuegoTruco juego = new JuegoTruco();
		juego.Inicializar(yo, el, Puntos.Quince);
		juego.Repartir();
		el.SetCartas(mano(cartas));
		juego.HacerJugada(canto);
		return el.DecidirJugada(juego.getMano());
	}

	private static Vector<Object> mano(Carta... cartas) {
		Vector<Object> res = new Vector<Object>();
		for (Carta c : cartas)
			res.addElement(c);
		return res;
	}

	@Test
	public void machineAnswersASungEnvidoAndTrucoByItsCards() {
		// Two Oro cards, 33 of envido, are accepted; three suits with a best card of 5 are
		// declined.
		assertEquals("Aceptar", responde("Envido", new Carta(7, Palo.Oro), new Carta(6, Palo.Oro), new Carta(4, Palo.Copa)));
		assertEquals("Declinar", responde("Envido", new Carta(4, Palo.Espada), new Carta(5, Palo.Basto), new Carta(12, Palo.Copa)));
		// The 1 and 7 of Espada accept a truco; the 4, 5 and 6 of three suits decline it.
		assertEquals("Aceptar", responde("Truco", new Carta(1, Palo.Espada), new Carta(7, Palo.Espada), new Carta(4, Palo.Copa)));
		assertEquals("Declinar", responde("Truco", new Carta(4, Palo.Espada), new Carta(5, Palo.Basto), new Carta(6, Palo.Copa)));
	}

	@Test
	public void afterLosingTheFirstRoundTheMachineAnswersTheLedCardWithItsCheapestWinner() {
		JugadorHumano yo = new JugadorHumano("Ud.", "Red");
		JugadorMaquina el = new JugadorMaquina("El", "Red");
		JuegoTruco juego = new JuegoTruco();
		juego.Inicializar(yo, el, Puntos.Quince);
		juego.Repartir();
		yo.SetCartas(mano(new Carta(1, Palo.Espada), new Carta(2, Palo.Copa), new Carta(5, Palo.Copa)));
		el.SetCartas(mano(new Carta(7, Palo.Oro), new Carta(4, Palo.Basto), new Carta(3, Palo.Oro)));
		// The 1 of Espada beats the 7 of Oro, so the human wins round one, leads again and plays
		// the 2 of Copa.
		for (String j : new String[] { "Truco", "Aceptar", "JugarCarta-1.Espada", "JugarCarta-7.Oro", "JugarCarta-2.Copa" })
			assertEquals(j, true, juego.HacerJugada(j));
		// Of the 4 of Basto and 3 of Oro left, only the 3 beats the 2.
		assertEquals("JugarCarta-3.Oro", el.DecidirJugada(juego.getMano()));
	}
}
