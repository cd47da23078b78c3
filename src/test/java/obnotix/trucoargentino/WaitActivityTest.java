package obnotix.trucoargentino;

import static obnotix.trucoargentino.EnLinea.*;
import static obnotix.trucoargentino.Pruebas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import java.util.List;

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
		Pruebas.esperar(() -> shadowOf(espera).peekNextStartedActivity() != null, 8000);
		assertEquals(GameplayOnline.class.getName(), proxima(espera));
	}

	@Test
	public void playNowCreatesARoomAndStartsWhenTheOpponentJoins() {
		espera = esperar(R.id.btnPlayNow);
		assertEquals("TU USUARIO ES: 1002", texto(espera, R.id.lblUsuario));
		Pruebas.esperar(() -> texto(espera, R.id.lblStatus).equals("Sala Creada, Esperando Oponente..."), 5000);
		rival.CheckRoom();
		rival.ConnectRoom();
		assertEquals(1002, rival.OtherId);
		empieza();
		assertEquals(true, MainController.Cliente.IsHost);
		assertEquals(rival.PlayerId, MainController.Cliente.OtherId);
	}

	@Test
	public void playNowJoinsAFreeRoom() {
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
		MainController.Cliente.RequestId = rival.PlayerId;
		espera = Robolectric.buildActivity(WaitActivity.class).setup().get();
		Pruebas.esperar(() -> texto(espera, R.id.lblStatus).equals("Esperando al Jugador: " + rival.PlayerId), 8000);

		Client otro = rival();
		otro.CheckRoom();
		assertEquals(-1, otro.RoomId);

		rival.RequestId = MainController.Cliente.PlayerId;
		rival.CheckRoom();
		rival.ConnectRoom();
		empieza();
	}

	@Test
	public void salirAndBackCloseTheRoom() {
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

		espera = esperar(R.id.btnPlayNow);
		Pruebas.esperar(() -> texto(espera, R.id.lblStatus).equals("Sala Creada, Esperando Oponente..."), 5000);
		pulsarAtras(espera);
		assertEquals(MainOnlineActivity.class.getName(), proxima(espera));
		rival.CheckRoom();
		assertEquals(-1, rival.RoomId);
	}

	@Test
	public void withTheServerGonePlayNowWaitsWithoutFailing() {
		MainOnlineActivity home = home();
		List<Throwable> caidas = caidas();
		servidor.detener();
		home.findViewById(R.id.btnPlayNow).performClick();
		espera = Robolectric.buildActivity(WaitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		dejarPasar(3000);
		assertEquals("[]", caidas.toString());
	}

	@Test
	public void aTimeOutAlertsThenOffersAPracticeMatch() {
		espera = esperar(R.id.btnPlayNow);
		espera.contadorCheckOpponent = 30;
		Pruebas.esperar(() -> mensaje() != null, 5000);
		assertEquals("Tiempo de Espera Agotado!", mensaje());
		assertEquals(1, espera.contadorIntentos);

		// It goes on waiting, and the next time-out offers a practice match to 30.
		espera.contadorCheckOpponent = 30;
		Pruebas.esperar(() -> mensaje().endsWith("partida de practica?"), 5000);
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
