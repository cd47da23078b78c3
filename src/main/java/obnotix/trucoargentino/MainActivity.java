/*
 * Runs the main menu: each button plays the Next sound and opens its screen, and the two offline
 * buttons first store the match length, 15 or 30, in the shared controller before GameplayOffline
 * opens. On creation it plays the intro and checks the version on a background thread, and it
 * shows a dialog offering the store page when VersionChecker.CheckLastVersion returns false.
 */
package obnotix.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import helpers.SoundHelper;
import helpers.VersionChecker;

/**
 * Main menu: offline matches to 15 or 30, online play and the other apps.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		addListenerOnButtons();
		// Relies on App.onCreate having set MainController.Sound; Android creates the Application
		// before any activity.
		MainController.Sound.PlaySound(SoundHelper.Sounds.Intro);
		ChequearVersion();
	}

	/**
	 * The check goes to the network, so it runs off the UI thread; only the dialog is posted back.
	 */
	private void ChequearVersion() {
		new Thread(new Runnable() {
			public void run() {
				// Only a false answer leads to the dialog; true leaves the menu untouched.
				if (!new VersionChecker().CheckLastVersion()) {
					runOnUiThread(new Runnable() {
						public void run() {
							OfrecerActualizacion();
						}
					});
				}
			}
		}).start();
	}

	private void OfrecerActualizacion() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle(VersionChecker.Title);
		ad.setMessage(VersionChecker.Text);
		ad.setButton("Si", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The market: URI names this app's own package, so Si opens its own store page.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			}
		});
		ad.setButton2("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.show();
	}

	private void addListenerOnButtons() {
		((Button) findViewById(R.id.btnPlay15)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				JugarOffline(15);
			}
		});
		((Button) findViewById(R.id.btnPlay30)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				JugarOffline(30);
			}
		});
		((Button) findViewById(R.id.btnOnline)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Abrir(MainOnlineActivity.class);
			}
		});
		((Button) findViewById(R.id.btnMas)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Abrir(Otros.class);
			}
		});
	}

	/**
	 * The points go into the controller before the screen starts, since the Intent Abrir builds
	 * carries no extras.
	 */
	private void JugarOffline(int puntos) {
		App.Controller().IniciarJuegoOffline(puntos);
		Abrir(GameplayOffline.class);
	}

	private void Abrir(Class<?> pantalla) {
		MainController.Sound.PlaySound(SoundHelper.Sounds.Next);
		startActivity(new Intent(this, pantalla));
	}
}
