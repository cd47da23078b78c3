/*
 * Keeps one MainController for the whole process, reached through Controller(), and when the
 * application is created sets the static SoundHelper that screens play their sounds through.
 */
package obnotix.trucoargentino;

import android.app.Application;

import helpers.SoundHelper;

public class App extends Application {
	private static MainController controller = new MainController();

	public static MainController Controller() {
		return controller;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MainController.Sound = new SoundHelper(this);
	}
}
