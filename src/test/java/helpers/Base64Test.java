/*
 * Encodes a card list long enough that Base64.encode breaks its output across lines, and checks
 * that decode still returns the exact text.
 */
package helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Base64Test {

	@Test
	public void textOf72BytesOrMoreComesBackWholeThroughItsLineBreaks() {
		String cartas = "1+Espada/7+Espada/7+Oro/1+Basto/3+Copa/3+Oro/2+Espada/2+Basto/12+Copa/11+Oro/10+Basto";
		String codificado = Base64.encode(cartas);
		assertTrue(codificado.contains("\n"));
		assertEquals(cartas, new String(Base64.decode(codificado)));
	}
}
