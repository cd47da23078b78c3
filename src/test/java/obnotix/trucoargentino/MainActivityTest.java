/*
 * Drives the main menu under Robolectric. The first test checks the intro sound, the button
 * labels, and which screen and match target each button starts. The second starts a local
 * ServidorTruco that publishes first the app's own version and then "2.0", and checks what
 * VersionChecker.CheckLastVersion reports for each. It then follows the update dialog's positive
 * button to the store link.
 */
package obnotix.trucoargentino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static obnotix.trucoargentino.Pruebas.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import helpers.VersionChecker;
import servidor.ServidorTruco;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Builds a fresh, fully set-up menu for each press, so each press's started intent is read
	 * alone. Returns the intent the click started, or null if none was started.
	 */
	private Intent Pulsar(int boton) {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) menu.findViewById(boton)).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void menuOpensWithIntroAndEachButtonOpensItsScreen() throws Exception {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(sonidos().wasResourcePlayed(R.raw.intro));
		assertEquals("15", ((Button) menu.findViewById(R.id.btnPlay15)).getText().toString());
		assertEquals("Mas", ((Button) menu.findViewById(R.id.btnMas)).getText().toString());

		assertEquals(GameplayOffline.class.getName(), Pulsar(R.id.btnPlay15).getComponent().getClassName());
		// The 15 and 30 buttons also store the match target in App.Controller().Puntos, so it is
		// checked right after each press.
		assertEquals(15, App.Controller().Puntos);
		assertEquals(GameplayOffline.class.getName(), Pulsar(R.id.btnPlay30).getComponent().getClassName());
		assertEquals(30, App.Controller().Puntos);
		assertEquals(MainOnlineActivity.class.getName(), Pulsar(R.id.btnOnline).getComponent().getClassName());
		assertEquals(Otros.class.getName(), Pulsar(R.id.btnMas).getComponent().getClassName());
	}

	@Test
	public void aNewerPublishedVersionIsOfferedAndTheAppsOwnIsNot() throws Exception {
		ServidorTruco servidor = EnLinea.servidor(MainController.Version);
		// When the published version equals MainController.Version, the check gives true. Each
		// server is stopped before the next one is started.
		assertTrue(new VersionChecker().CheckLastVersion());
		servidor.detener();

		servidor = EnLinea.servidor("2.0");
		assertFalse(new VersionChecker().CheckLastVersion());
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The test polls for the update dialog for up to 5 s instead of reading it straight after
		// setup.
		esperar(() -> mensaje() != null, 5000);
		assertEquals(VersionChecker.Text, mensaje());
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=obnotix.trucoargentino", shadowOf(menu).getNextStartedActivity().getDataString());
		servidor.detener();
	}
}
