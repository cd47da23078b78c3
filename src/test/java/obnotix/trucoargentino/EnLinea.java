package obnotix.trucoargentino;

import static obnotix.trucoargentino.Pruebas.*;

import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import helpers.Base64;
import helpers.Client;
import servidor.ServidorTruco;

/**
 * The online screens' tests: the stand-in server, the app's way in through the online home, and an
 * opponent driven through a helpers.Client of its own.
 */
public class EnLinea {

	/** A fresh stand-in publishing the given version; the app starts with no online session. */
	public static ServidorTruco servidor(String version) throws Exception {
		MainController.Cliente = null;
		ServidorTruco s = new ServidorTruco(MainController.AppName, version);
		s.iniciar();
		return s;
	}

	/** The device's ANDROID_ID, as a phone has it. */
	public static void dispositivo(String id) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	/** Opens the online home from the main menu and waits for the login. */
	public static MainOnlineActivity home() {
		MainOnlineActivity home = desdeMenu(R.id.btnOnline, MainOnlineActivity.class);
		esperar(() -> home.findViewById(R.id.btnPlayNow).getVisibility() == View.VISIBLE, 10000);
		return home;
	}

	public static Client rival() {
		Client c = new Client("Android", null);
		c.Ping();
		c.Uid = "rival";
		c.Register();
		c.Login();
		return c;
	}

	/** Sends a move as GameplayOnline does. */
	public static void jugar(Client c, String jugada) {
		c.EnviarJugada(Base64.encode(jugada.replace('-', '/').replace('.', '+')));
	}
}
