/*
 * Tests the screen for challenging a chosen player. iniciar starts a local server, opens the
 * online home, and builds PlayToActivity from the intent of the home's btnPlayTo. jugarCon types a
 * number, presses play, and returns the error dialog's message, or null when a screen was started
 * instead. The test tries each invalid input and then a registered rival, which leads to
 * WaitActivity.
 */
package obnotix.trucoargentino;

import static obnotix.trucoargentino.EnLinea.*;
import static obnotix.trucoargentino.Pruebas.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import helpers.Client;
import servidor.ServidorTruco;

@RunWith(RobolectricTestRunner.class)
public class PlayToActivityTest {
	private ServidorTruco servidor;
	private PlayToActivity playTo;

	@Before
	public void iniciar() throws Exception {
		servidor = servidor(MainController.Version);
		dispositivo("a1b2c3");
		MainOnlineActivity home = home();
		home.findViewById(R.id.btnPlayTo).performClick();
		playTo = Robolectric.buildActivity(PlayToActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	@After
	public void detener() {
		servidor.detener();
	}

	private String jugarCon(String numero) {
		((TextView) playTo.findViewById(R.id.txtFriend)).setText(numero);
		playTo.findViewById(R.id.btnPlayTo).performClick();
		// Waits for either outcome. Peeking leaves the started intent queued, so the test can
		// still take it afterwards.
		esperar(() -> mensaje() != null || shadowOf(playTo).peekNextStartedActivity() != null, 5000);
		String error = mensaje();
		if (error != null) {
			assertEquals("", texto(playTo, R.id.txtFriend));
			assertEquals(true, playTo.findViewById(R.id.btnPlayTo).isEnabled());
			// The dialog must be dismissed because mensaje() reads the latest dialog only while it
			// is showing. A dialog left open would answer the next call before that call's own
			// check runs.
			pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		}
		return error;
	}

	@Test
	public void aWrongNumberGetsItsErrorAndARegisteredPlayerIsAwaited() {
		assertEquals("Debe ingresar un numero de jugador.", jugarCon(""));
		assertEquals("Ingese solo numeros.", jugarCon("uno"));
		assertEquals("Numero de Oponente Invalido.", jugarCon("0"));
		assertEquals("No puede jugar contra si mismo.", jugarCon(String.valueOf(MainController.Cliente.PlayerId)));
		assertEquals("El Jugador 4321 no esta Registrado.", jugarCon("4321"));

		Client amigo = rival();
		assertEquals(null, jugarCon(String.valueOf(amigo.PlayerId)));
		Intent espera = shadowOf(playTo).getNextStartedActivity();
		assertEquals(WaitActivity.class.getName(), espera.getComponent().getClassName());
		assertEquals(amigo.PlayerId, MainController.Cliente.RequestId);

		playTo.findViewById(R.id.btnSalir).performClick();
		assertEquals(MainOnlineActivity.class.getName(), proxima(playTo));
		pulsarAtras(playTo);
		assertEquals(MainOnlineActivity.class.getName(), proxima(playTo));
	}
}
