/*
 * Checks the text forms of moves and cards: a card move reads as JugarCarta-number.suit, each
 * known move name maps to its Jugada class, and an unknown name such as Flor, or a card text
 * without its suit, gives null.
 */
package V3.Jugadas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import V3.Jugadas.JugadasConcretas.CantarFaltaEnvido;
import V3.Jugadas.JugadasConcretas.IrseAlMazo;
import V3.Jugadas.JugadasConcretas.JugarCarta;
import V3.Mazo.Carta;
import V3.Mazo.Palo;

import org.junit.Test;

public class JugadaFactoryTest {

	@Test
	public void movesAndCardsAreReadFromTheirText() {
		assertEquals("JugarCarta-1.Espada", JugadaFactory.CrearJugadaCarta(new Carta(1, Palo.Espada)));
		assertTrue(JugadaFactory.ObtenerJugada("JugarCarta-1.Espada") instanceof JugarCarta);
		assertTrue(JugadaFactory.ObtenerJugada("FaltaEnvido") instanceof CantarFaltaEnvido);
		assertTrue(JugadaFactory.ObtenerJugada("AlMazo") instanceof IrseAlMazo);
		assertNull(JugadaFactory.ObtenerJugada("Flor"));

		Carta siete = Carta.FromString("7.Oro");
		assertEquals("7 de Oro", siete.toString());
		assertEquals(11, siete.GetPeso());
		assertNull(Carta.FromString("7"));
	}
}
