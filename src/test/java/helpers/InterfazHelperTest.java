/*
 * Parses a serialized online game, its game and hand parts joined by '|', into InterfazHelper
 * fields, then adds a third part with a finished earlier hand and checks that the hand is reported
 * as ended only once.
 */
package helpers;

import static org.junit.Assert.assertEquals;

import obnotix.trucoargentino.MainController;

import org.junit.Test;

public class InterfazHelperTest {

	@Test
	public void aSerializedGameIsReadWithTheEmptyFieldsOfItsHand() {
		MainController.Cliente = new Client("Android", null);
		// With PlayerId 1001, the cards played by 1001 are read as this device's and those played
		// by 1002 as the opponent's.
		MainController.Cliente.PlayerId = 1001;
		String juego = "Jugando;;1002;Aceptar-2.Declinar-2;" + Base64.encode("1+Espada/7+Oro") + ";"
				+ Base64.encode("4+Copa/5+Copa") + ";1001.3-1002.5";
		// Actions are separated by '-', each ending in '.' and its player; the last one becomes
		// Ultima without that suffix.
		String mano = "0;1.Basto,1001-4.Oro,1002;Mano Iniciada.-1001 jugo 1 de Basto.1001-1002 Canto Envido.1002;;;;;;;;;;";

		InterfazHelper ih = InterfazHelper.ObtenerInterfaz(juego + "|" + mano);
		assertEquals("Jugando", ih.Estado);
		assertEquals("", ih.Ganador);
		assertEquals("1002", ih.JugadorActual);
		assertEquals("[Aceptar, Declinar]", ih.Comandos.toString());
		assertEquals("[1+Espada, 7+Oro]", ih.CartasJ1.toString());
		assertEquals("[4+Copa, 5+Copa]", ih.CartasJ2.toString());
		assertEquals(5, ih.GetPuntosJugador(1002));
		assertEquals("[1.Basto]", ih.CartasJugadasYo.toString());
		assertEquals("[4.Oro]", ih.CartasJugadasEl.toString());
		assertEquals("1002 Canto Envido", ih.Ultima);
		assertEquals(false, ih.ManoFinalizada);

		// UltimaMostrada is static; clearing it makes this earlier hand count as not yet shown.
		InterfazHelper.UltimaMostrada = null;
		String anterior = "1;;Mano Iniciada.-1002 gano : 2 punto(s).;;;;;;;;;1002;7.Oro-6.Oro";
		ih = InterfazHelper.ObtenerInterfaz(juego + "|" + mano + "|" + anterior);
		assertEquals(true, ih.ManoFinalizada);
		assertEquals("1002 gano : 2 punto(s)", ih.Ultima);
		assertEquals("1002", ih.GanadorEnvido);
		assertEquals("[7.Oro, 6.Oro]", ih.CartasGanadorasEnvido.toString());
		// The same text parsed again reports no ended hand, since UltimaMostrada now holds it.
		assertEquals(false, InterfazHelper.ObtenerInterfaz(juego + "|" + mano + "|" + anterior).ManoFinalizada);
	}
}
