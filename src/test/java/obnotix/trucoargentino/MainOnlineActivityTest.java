/*
 * Exercises the online home against a local ServidorTruco. iniciar starts it before each test with
 * a fixed device uid, and detener stops it after. The tests follow registration and login, a
 * stored id the server does not know, a rejected login, leaving while the device registers, and
 * the Unique screen. conCliente swaps Client subclasses into MainController.Cliente to force
 * failures, or to hold the app's threads on latches that the test releases.
 */
package obnotix.trucoargentino;

import static obnotix.trucoargentino.EnLinea.*;
import static obnotix.trucoargentino.Pruebas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import helpers.Client;
import servidor.ServidorTruco;

@RunWith(RobolectricTestRunner.class)
public class MainOnlineActivityTest {
	private ServidorTruco servidor;

	@Before
	public void iniciar() throws Exception {
		servidor = servidor(MainController.Version);
		dispositivo("a1b2c3");
	}

	@After
	public void detener() {
		servidor.detener();
	}

	@Test
	public void theHomeRegistersLogsInAndShowsThePlayersNumbers() {
		MainOnlineActivity home = home();
		assertEquals("USUARIO N°: 1001", texto(home, R.id.txtUsuario));
		assertEquals("Jugadas: 0", texto(home, R.id.txtJugadas));
		assertEquals("Ganadas: 0", texto(home, R.id.txtGanadas));
		assertEquals("Perdidas: 0", texto(home, R.id.txtPerdidas));
		assertEquals("0.0%", texto(home, R.id.txtStats));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.pbProgress).getVisibility());
		// The device id saved in settings must be the one the logged-in client uses. The second
		// visit below reuses that same stored id.
		String guardado = MainController.GetSettings().getDeviceId(home);
		assertEquals(MainController.Cliente.DeviceId, guardado);

		home.findViewById(R.id.btnSalir).performClick();
		assertNull(MainController.Cliente);
		assertEquals(MainActivity.class.getName(), proxima(home));

		// The next visit logs in with the stored id.
		home = home();
		assertEquals(1001, MainController.Cliente.PlayerId);
		assertEquals(guardado, MainController.GetSettings().getDeviceId(home));
		pulsarAtras(home);
		assertEquals(MainActivity.class.getName(), proxima(home));

		// An id that the server does not know is registered again.
		MainController.GetSettings().setDeviceId("D99-perdido", home);
		home = home();
		assertEquals("USUARIO N°: 1002", texto(home, R.id.txtUsuario));
		assertEquals(MainController.Cliente.DeviceId, MainController.GetSettings().getDeviceId(home));
	}

	/** Opens the online home and, while the server holds its first ping, gives it this client. */
	private MainOnlineActivity conCliente(Client cliente) {
		MainOnlineActivity home;
		// The screen is built and MainController.Cliente is replaced while the test holds the
		// server object's monitor. This puts the replacement client in place before that monitor
		// is released.
		synchronized (servidor) {
			home = desdeMenu(R.id.btnOnline, MainOnlineActivity.class);
			MainController.Cliente = cliente;
		}
		return home;
	}

	@Test
	public void aRejectedLoginRegistersOnceAndLeavingMidwayEndsTheConnection() throws Exception {
		List<Throwable> caidas = caidas();
		AtomicInteger registros = new AtomicInteger();
		MainOnlineActivity home = conCliente(new Client("BlackBerry", null) {
			@Override
			public void Register() {
				registros.incrementAndGet();
				super.Register();
			}

			@Override
			public void Login() {
				// Leaves LoggedIn false without calling the server, so every login fails while
				// Register still reaches the server.
				LoggedIn = false;
			}
		});
		// Once the failure shows, the test lets one more real second pass. No second Register may
		// happen in that time.
		esperar(() -> texto(home, R.id.txtUsuario).equals("Login Fallido!"), 5000);
		dejarPasar(1000);
		assertEquals(1, registros.get());
		home.findViewById(R.id.btnSalir).performClick();

		// Salir while the device registers.
		CountDownLatch registrado = new CountDownLatch(1), salido = new CountDownLatch(1);
		MainOnlineActivity otra = conCliente(new Client("BlackBerry", null) {
			@Override
			public void Register() {
				super.Register();
				registrado.countDown();
				// Holds this app thread after registering until the test has pressed Salir, so the
				// exit happens in the middle of registration.
				aguardar(salido);
			}
		});
		registrado.await(5, TimeUnit.SECONDS);
		otra.findViewById(R.id.btnSalir).performClick();
		salido.countDown();
		dejarPasar(500);
		assertNull(MainController.Cliente);
		// An empty list means no thread of the app threw anything after the exit.
		assertEquals("[]", caidas.toString());
	}

	@Test
	public void uniqueShowsThePlayersCodeAndReturnsToTheHome() {
		MainOnlineActivity home = home();
		home.findViewById(R.id.btnUnique).performClick();
		// The Unique screen is built from the intent that the home's button started, as it would
		// be on a device.
		Intent i = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
		Unique unique = Robolectric.buildActivity(Unique.class, i).setup().get();
		assertFalse(MainController.Cliente.Unique.isEmpty());
		assertEquals(MainController.Cliente.Unique, texto(unique, R.id.txtUnique));
		unique.findViewById(R.id.btnSalir).performClick();
		assertEquals(MainOnlineActivity.class.getName(), proxima(unique));
		pulsarAtras(unique);
		assertEquals(MainOnlineActivity.class.getName(), proxima(unique));
	}
}
