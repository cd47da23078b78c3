package obnotix.trucoargentino;

import V3.Juego.JuegoTruco;

import helpers.Client;
import helpers.SettingsManager;
import helpers.SoundHelper;

/**
 * State shared by every screen. The instance, reached through App.Controller(), holds the points
 * of the next offline match.
 */
public class MainController {
	public static Client Cliente;
	public static SoundHelper Sound;
	public static boolean MusicOff;
	public static JuegoTruco juego;
	public static String AppName = SettingsManager.PREFS_NAME;
	// Must match the manifest's versionName.
	public static String Version = "1.0";
	private static SettingsManager settings = new SettingsManager();

	public int Puntos;

	public static SettingsManager GetSettings() {
		return settings;
	}

	public void IniciarJuegoOffline(int puntos) {
		Puntos = puntos;
	}
}
