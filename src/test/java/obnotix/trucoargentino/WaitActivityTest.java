/*
 * Tests the waiting room against a local server, with a second client from rival() acting as the
 * opponent. Rooms are created or joined through the home's Play Now button or through a request
 * for one player. The tests check who becomes host, how Salir, Back, a lost server and a race
 * during the look-up end, and the time-out dialogs. This class's own esperar(int) and detener()
 * hide the statically imported Pruebas methods of the same names, so those are called as
 * Pruebas.esperar and Pruebas.detener.
 */
package obnotix.trucoargentino;

import static obnotix.trucoargentino.EnLinea.*;
import static obnotix.trucoargentino.Pruebas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import helpers.Client;
import servidor.ServidorTruco;

@RunWith(RobolectricTestRunner.class)
public class WaitActivityTest {
	private ServidorTruco servidor;
	private Client rival;
	private WaitActivity espera;

	@Before
	public void iniciar() throws Exception {
		servidor = servidor(MainController.Version);
		dispositivo("a1b2c3");
		rival = rival();
	}

	@After
	public void detener() throws Exception {
		if (espera != null)
			Pruebas.detener(espera);
		servidor.detener();
	}

	private WaitActivity esperar(int boton) {
		MainOnlineActivity home = home();
		home.findViewById(boton).performClick();
		return Robolectric.buildActivity(WaitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private void empieza() {
		// Peeking does not consume the started intent, which proxima then takes and checks.
		Pruebas.esperar(() -> shadowOf(espera).peekNextStartedActivity() != null, 8000);
		assertEquals(GameplayOnline.class.getName(), proxima(espera));
	}

	@Test
	public void playNowCreatesARoomAndStartsWhenTheOpponentJoins() {
		espera = esperar(R.id.btnPlayNow);
		assertEquals("TU USUARIO ES: 1002", texto(espera, R.id.lblUsuario));
		Pruebas.esperar(() -> texto(espera, R.id.lblStatus).equals("Sala Creada, Esperando Oponente..."), 5000);
		// The rival finds the room this screen created and joins it. Its OtherId then names this
		// player, the host.
		rival.CheckRoom();
		rival.ConnectRoom();
		assertEquals(1002, rival.OtherId);
		empieza();
		assertEquals(true, MainController.Cliente.IsHost);
		assertEquals(rival.PlayerId, MainController.Cliente.OtherId);
	}

	@Test
	public void playNowJoinsAFreeRoom() {
		// With a free room already open, Play Now joins it instead of creating one, so this player
		// becomes the guest.
		rival.CreateRoom();
		espera = esperar(R.id.btnPlayNow);
		empieza();
		assertEquals(false, MainController.Cliente.IsHost);
		assertEquals(rival.RoomId, MainController.Cliente.RoomId);
		assertEquals(rival.PlayerId, MainController.Cliente.OtherId);
	}

	@Test
	public void playToWaitsForThatPlayerOnly() {
		MainOnlineActivity home = home();
		// Opening the home sets MainController.Cliente. Its RequestId is set before the screen is
		// built with no intent, so the screen waits for that one player.
		MainController.Cliente.RequestId = rival.PlayerId;
		espera = Robolectric.buildActivity(WaitActivity.class).setup().get();
		Pruebas.esperar(() -> texto(espera, R.id.lblStatus).equals("Esperando al Jugador: " + rival.PlayerId), 8000);

		Client otro = rival();
		otro.CheckRoom();
		// A third client's look-up gets -1 because the room is kept for the requested rival.
		assertEquals(-1, otro.RoomId);

		// The rival must ask for this player too before its look-up finds the reserved room.
		rival.RequestId = MainController.Cliente.PlayerId;
		rival.CheckRoom();
		rival.ConnectRoom();
		empieza();
	}

	@Test
	public void salirAndBackCloseTheRoom() throws Exception {
		espera = esperar(R.id.btnPlayNow);
		Pruebas.esperar(() -> texto(espera, R.id.lblStatus).equals("Sala Creada, Esperando Oponente..."), 5000);
		espera.findViewById(R.id.btnSalir).performClick();
		assertNull(MainController.Cliente);
		assertEquals(MainOnlineActivity.class.getName(), proxima(espera));
		// No poll of the left room runs afterwards.
		dejarPasar(2500);
		assertEquals("Cerrando Sala...", texto(espera, R.id.lblStatus));
		rival.CheckRoom();
		assertEquals(-1, rival.RoomId);

		// Back with a poll's answer still to be drawn, then Back again.
		List<Throwable> caidas = caidas();
		espera = esperar(R.id.btnPlayNow);
		Pruebas.esperar(() -> texto(espera, R.id.lblStatus).equals("Sala Creada, Esperando Oponente..."), 5000);
		// Sleeping on the test thread, without idling the main looper, leaves whatever the app
		// posted meanwhile queued until Back is pressed.
		Thread.sleep(3000);
		pulsarAtras(espera);
		assertEquals(MainOnlineActivity.class.getName(), proxima(espera));
		// The second Back reaches a screen that is already leaving, and the empty list of caught
		// throwables confirms it threw nothing.
		pulsarAtras(espera);
		rival.CheckRoom();
		assertEquals(-1, rival.RoomId);
		assertEquals("[]", caidas.toString());
	}

	/** Play now with the player's client doing the given step right after its room look-up. */
	private WaitActivity esperarTrasBuscar(Runnable paso) {
		MainOnlineActivity home = home();
		int id = MainController.Cliente.PlayerId;
		MainController.Cliente = new Client("BlackBerry", null) {
			@Override
			public void CheckRoom() {
				super.CheckRoom();
				paso.run();
			}
		};
		// Only the player number is copied onto the replacement client, so the server sees the
		// same player doing the look-up.
		MainController.Cliente.PlayerId = id;
		home.findViewById(R.id.btnPlayNow).performClick();
		return Robolectric.buildActivity(WaitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aRoomLeftOrTakenDuringTheLookUpStartsNothing() throws Exception {
		List<Throwable> caidas = caidas();
		CountDownLatch buscada = new CountDownLatch(1), salida = new CountDownLatch(1);
		espera = esperarTrasBuscar(() -> {
			buscada.countDown();
			// The step signals the test and then holds the app's thread until Salir has been
			// pressed.
			aguardar(salida);
		});
		buscada.await(5, TimeUnit.SECONDS);
		espera.findViewById(R.id.btnSalir).performClick();
		salida.countDown();
		assertEquals(MainOnlineActivity.class.getName(), proxima(espera));
		dejarPasar(500);
		assertEquals("[]", caidas.toString());

		// Another player takes the free room before the app connects to it.
		rival.CreateRoom();
		Client otro = rival();
		espera = esperarTrasBuscar(() -> {
			// Inside the app's look-up, a third client takes the rival's free room. The room the
			// app found is therefore full by the time it tries to connect.
			otro.RoomId = rival.RoomId;
			otro.ConnectRoom();
		});
		dejarPasar(1500);
		assertEquals("Conectando con Sala...", texto(espera, R.id.lblStatus));
		assertNull(proxima(espera));
	}

	@Test
	public void withTheServerGonePlayNowWaitsWithoutFailing() {
		MainOnlineActivity home = home();
		List<Throwable> caidas = caidas();
		// The server is stopped after login, so each call the screen makes afterwards finds no
		// server.
		servidor.detener();
		home.findViewById(R.id.btnPlayNow).performClick();
		espera = Robolectric.buildActivity(WaitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		dejarPasar(3000);
		assertEquals("Creando Sala...", texto(espera, R.id.lblStatus));
		assertEquals("[]", caidas.toString());
	}

	@Test
	public void aTimeOutAlertsThenOffersAPracticeMatch() {
		espera = esperar(R.id.btnPlayNow);
		// Raising contadorCheckOpponent on the built screen brings the time-out alert within the 5
		// s that the next wait allows.
		espera.contadorCheckOpponent = 30;
		Pruebas.esperar(() -> mensaje() != null, 5000);
		assertEquals("Tiempo de Espera Agotado!", mensaje());
		assertEquals(1, espera.contadorIntentos);
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		// The first alert's button keeps the screen waiting, and contadorIntentos has counted that
		// one time-out.
		assertNull(proxima(espera));

		// It goes on waiting, and the next time-out offers a practice match to 30.
		espera.contadorCheckOpponent = 30;
		Pruebas.esperar(() -> mensaje() != null && mensaje().endsWith("partida de practica?"), 5000);
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertNull(MainController.Cliente);
		assertEquals(30, App.Controller().Puntos);
		assertEquals(GameplayOffline.class.getName(), proxima(espera));

		// Asked for a friend, the time-out alert's button closes the room.
		espera = esperar(R.id.btnPlayNow);
		MainController.Cliente.RequestId = rival.PlayerId;
		espera.contadorCheckOpponent = 30;
		Pruebas.esperar(() -> "Tu Amigo no se conecto a la Partida!".equals(mensaje()), 5000);
		pulsarDialogo(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MainOnlineActivity.class.getName(), proxima(espera));
	}
}
