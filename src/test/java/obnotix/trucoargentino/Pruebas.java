package obnotix.trucoargentino;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import helpers.SoundHelper;

/**
 * What the screen tests share: waiting on the app's timers, reading views and dialogs, pressing
 * Back, and the sound pool that SoundHelper plays into.
 */
public class Pruebas {

	/** Runs the main looper until the condition holds; the app's timers run on their own threads. */
	public static void esperar(BooleanSupplier condicion, long maxMs) {
		long fin = System.currentTimeMillis() + maxMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicion.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < fin);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses the visible command button that shows the given text. */
	public static void comando(Activity a, String texto) {
		for (int id : new int[] { R.id.btnCmd1, R.id.btnCmd2, R.id.btnCmd3, R.id.btnCmd4, R.id.btnCmd5 })
			if (a.findViewById(id).getVisibility() == View.VISIBLE && texto(a, id).equals(texto)) {
				a.findViewById(id).performClick();
				return;
			}
		throw new AssertionError("no button " + texto);
	}

	public static String mensaje() {
		AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
		return ad == null || !ad.isShowing() ? null : shadowOf(ad).getMessage().toString();
	}

	public static void pulsarDialogo(int boton) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void pulsarAtras(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String proxima(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	/** Opens the screen that the given button of the main menu starts. */
	public static <T extends Activity> T desdeMenu(int boton, Class<T> pantalla) {
		return controlDesdeMenu(boton, pantalla).get();
	}

	public static <T extends Activity> ActivityController<T> controlDesdeMenu(int boton, Class<T> pantalla) {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(boton).performClick();
		Intent i = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(pantalla, i).setup();
	}

	public static ShadowSoundPool sonidos() throws Exception {
		Field f = SoundHelper.class.getDeclaredField("sounds");
		f.setAccessible(true);
		return shadowOf((android.media.SoundPool) f.get(MainController.Sound));
	}

	/** Collects what the app's own threads throw from now on; on a phone any of it ends the app. */
	public static List<Throwable> caidas() {
		List<Throwable> res = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.setDefaultUncaughtExceptionHandler((hilo, e) -> res.add(e));
		return res;
	}

	/** Waits, on one of the app's threads, until the test gives the signal. */
	public static void aguardar(CountDownLatch senal) {
		try {
			senal.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Lets real time pass while the main looper runs. */
	public static void dejarPasar(long ms) {
		long fin = System.currentTimeMillis() + ms;
		esperar(() -> System.currentTimeMillis() > fin, ms + 1000);
	}

	/** Stops a screen's timers so that none of them acts in the next test. */
	public static void detener(Object pantalla) throws Exception {
		for (Field f : pantalla.getClass().getDeclaredFields()) {
			if (f.getType() == Timer.class) {
				f.setAccessible(true);
				Timer t = (Timer) f.get(pantalla);
				if (t != null)
					t.cancel();
			}
		}
	}
}
