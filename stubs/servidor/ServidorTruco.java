/*
 * Each HTTP request is handled by atender, which runs responder under the instance's lock, so the
 * device, account and room maps and their counters change one request at a time, and answers with
 * status 200 and a plain-text body, empty for any path it does not know. A match goes through
 * these routes in order: CreateFreeRoom opens a room, ConnectRoom seats the guest, starts the
 * engine and deals, MakePlay decodes and applies a move, deals again when a hand ends and records
 * the winner once through terminar, and GetCurrentGame and MakePlay both answer with partida's
 * text. detener needs iniciar to have run first.
 */
package servidor;

import V3.Juego.EstadoJuego;
import V3.Juego.JuegoTruco;
import V3.Juego.Mano;
import V3.Juego.Puntos;
import V3.Jugador.Comando;
import V3.Jugador.ComandoTipo;
import V3.Jugador.Jugador;
import V3.Jugador.JugadorHumano;
import V3.Mazo.Carta;
import V3.Util.CartaJugada;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the game server (http://truco.example/) and the update server
 * (http://updates.cardgame.example/) that the app calls. It listens on 127.0.0.1 and answers
 * every call of helpers.Client and helpers.VersionChecker; the app reaches it through the JDK's
 * proxy setting (http.proxyHost/http.proxyPort). Matches are played on the app's own engine,
 * V3.Juego.JuegoTruco, with two JugadorHumano named by the players' ids.
 */
public class ServidorTruco {
	private final String nombre, version;
	private HttpServer http;
	private final Map<String, Integer> dispositivos = new HashMap<String, Integer>();
	private final Map<Integer, Cuenta> jugadores = new HashMap<Integer, Cuenta>();
	private final Map<Integer, Sala> salas = new HashMap<Integer, Sala>();
	private final Random random = new Random();
	private int ultimoJugador = 1000, ultimaSala = 0, ultimoDispositivo = 0;

	/** A player's account: matches played and won, and his code. */
	private static class Cuenta {
		int jugadas, ganadas;
		String unico;
	}

	private static class Sala {
		int id, host, pedido, invitado = -1, ganador = -1;
		JuegoTruco juego;
		String anterior = "";
	}

	/** nombre is the app's name as the version list gives it, version the one published. */
	public ServidorTruco(String nombre, String version) {
		this.nombre = nombre;
		this.version = version;
	}

	/** Starts on a free port and points the JDK's HTTP proxy setting at it. */
	public void iniciar() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this::atender);
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
	}

	public void detener() {
		http.stop(0);
	}

	private void atender(HttpExchange ex) throws IOException {
		String res;
		synchronized (this) {
			res = responder(ex.getRequestURI().getPath(), parametros(ex.getRequestURI().getRawQuery()));
		}
		byte[] cuerpo = res.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, cuerpo.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(cuerpo);
		}
	}

	/** Values are kept raw, so the '+', '/' and '=' of a Base64 move survive. */
	private static Map<String, String> parametros(String query) {
		Map<String, String> res = new HashMap<String, String>();
		if (query != null)
			for (String par : query.split("&")) {
				int igual = par.indexOf('=');
				if (igual > 0)
					res.put(par.substring(0, igual), par.substring(igual + 1));
			}
		return res;
	}

	private String responder(String ruta, Map<String, String> p) {
		switch (ruta) {
		case "/":
			return "[{\"name\":\"" + nombre + "Android\",\"version\":\"" + version + "\"}]";
		case "/Home/RegisterDevice": {
			String dispositivo = "D" + (++ultimoDispositivo) + "-" + p.get("Uid");
			Cuenta j = new Cuenta();
			j.unico = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase();
			jugadores.put(++ultimoJugador, j);
			dispositivos.put(dispositivo, ultimoJugador);
			return dispositivo;
		}
		case "/Home/Login": {
			Integer id = dispositivos.get(p.get("DeviceId"));
			if (id == null)
				return "0";
			Cuenta j = jugadores.get(id);
			return id + "+" + j.jugadas + "+" + j.ganadas + "+" + j.unico;
		}
		case "/Home/CheckPlayerExists":
			return String.valueOf(jugadores.containsKey(entero(p, "PlayerId")));
		case "/Home/CheckFreeRoom": {
			int pedido = entero(p, "RequestId"), jugador = entero(p, "PlayerId");
			for (Sala s : salas.values()) {
				boolean libre = s.invitado == -1 && s.host != jugador && (s.pedido == 0 || s.pedido == jugador);
				if (libre && (pedido == 0 || s.host == pedido))
					return String.valueOf(s.id);
			}
			return "-1";
		}
		case "/Home/CreateFreeRoom": {
			Sala s = new Sala();
			s.id = ++ultimaSala;
			s.host = entero(p, "HostId");
			s.pedido = entero(p, "RequestId");
			salas.put(s.id, s);
			return String.valueOf(s.id);
		}
		case "/Home/ConnectRoom": {
			Sala s = salas.get(entero(p, "RoomId"));
			if (s == null || s.invitado != -1)
				return "-1";
			s.invitado = entero(p, "GuestId");
			s.juego = new JuegoTruco();
			s.juego.Inicializar(new JugadorHumano(String.valueOf(s.host), "Red"),
					new JugadorHumano(String.valueOf(s.invitado), "Blue"), Puntos.Treinta);
			s.juego.Repartir();
			return s.id + "-" + s.host;
		}
		case "/Home/CheckOpponent": {
			Sala s = salas.get(entero(p, "RoomId"));
			return String.valueOf(s == null ? -1 : s.invitado);
		}
		case "/Home/CloseRoom": {
			Sala s = salas.get(entero(p, "RoomId"));
			if (s != null && s.invitado == -1 && s.host == entero(p, "PlayerId"))
				salas.remove(s.id);
			return "";
		}
		case "/Home/GetCurrentGame":
			return partida(salas.get(entero(p, "RoomId")));
		case "/Home/MakePlay": {
			Sala s = salas.get(entero(p, "RoomId"));
			String jugada = new String(Base64.getDecoder().decode(p.get("Jugada")), StandardCharsets.UTF_8);
			if (s.ganador == -1 && s.juego.HacerJugada(jugada.replace('/', '-').replace('+', '.'))) {
				if (s.juego.getEstado() == EstadoJuego.Repartiendo) {
					s.anterior = mano(s, s.juego.getMano(), true);
					s.juego.Repartir();
				}
				terminar(s, s.juego.getGanador() == null ? -1 : Integer.parseInt(s.juego.getGanador().GetNombre()));
			}
			return partida(s);
		}
		case "/Home/LeaveRoom": {
			Sala s = salas.get(entero(p, "RoomId"));
			if (s != null && s.juego != null)
				terminar(s, entero(p, "PlayerId") == s.host ? s.invitado : s.host);
			return "";
		}
		}
		return "";
	}

	private static int entero(Map<String, String> p, String nombre) {
		return Integer.parseInt(p.get(nombre));
	}

	/** Counts a finished match once for both players. */
	private void terminar(Sala s, int ganador) {
		if (ganador == -1 || s.ganador != -1)
			return;
		s.ganador = ganador;
		jugadores.get(s.host).jugadas++;
		jugadores.get(s.invitado).jugadas++;
		jugadores.get(ganador).ganadas++;
	}

	/** "game|hand", plus "|previous hand" once a hand has ended, as helpers.InterfazHelper reads it. */
	private String partida(Sala s) {
		JuegoTruco j = s.juego;
		List<String> comandos = new ArrayList<String>();
		for (ComandoTipo ct : j.getJugadorActual().GetComandosPosibles())
			comandos.add(Comando.AsString(ct.Comando) + "-" + ct.Tipo);
		String juego = (s.ganador == -1 ? j.getEstadoAsString() : "Terminado") + ";"
				+ (s.ganador == -1 ? "" : String.valueOf(s.ganador)) + ";" + j.getJugadorActual().GetNombre() + ";"
				+ String.join(".", comandos) + ";" + cartas(j.getJugador1()) + ";" + cartas(j.getJugador2()) + ";"
				+ j.getJugador1().GetNombre() + "." + puntos(j, j.getJugador1()) + "-" + j.getJugador2().GetNombre() + "."
				+ puntos(j, j.getJugador2());
		String res = juego + "|" + mano(s, j.getMano(), false);
		return s.anterior.equals("") ? res : res + "|" + s.anterior;
	}

	private static String cartas(Jugador jugador) {
		List<String> res = new ArrayList<String>();
		for (Object c : jugador.GetCartas())
			res.add(((Carta) c).ToJugadaString().replace('.', '+'));
		return Base64.getEncoder().encodeToString(String.join("/", res).getBytes(StandardCharsets.UTF_8));
	}

	private static int puntos(JuegoTruco j, Jugador jugador) {
		try {
			return j.getPuntajeActual().ObtenerPuntosDeJugador(jugador.GetNombre());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The 13 fields of a hand: 0 finished, 1 cards played, 2 actions, 11 and 12 the envido winner and his cards. */
	private static String mano(Sala s, Mano m, boolean finalizada) {
		List<String> jugadas = new ArrayList<String>();
		for (CartaJugada cj : m.GetCartasJugadas())
			jugadas.add(cj.Carta.ToJugadaString() + "," + cj.Jugador.GetNombre());
		List<String> acciones = new ArrayList<String>();
		List<String> todas = m.GetAcciones();
		// The client splits a list into at most 15 parts.
		for (String a : todas.subList(Math.max(0, todas.size() - 15), todas.size())) {
			String quien = a.startsWith(s.host + " ") ? String.valueOf(s.host)
					: a.startsWith(s.invitado + " ") ? String.valueOf(s.invitado) : "";
			acciones.add(a + "." + quien);
		}
		List<String> envido = new ArrayList<String>();
		if (m.getGanadorEnvido() != null && m.getCartasGanadorasEnvido() != null)
			for (Carta c : m.getCartasGanadorasEnvido())
				envido.add(c.ToJugadaString());
		return (finalizada ? "1" : "0") + ";" + String.join("-", jugadas) + ";" + String.join("-", acciones)
				+ ";;;;;;;;;" + (m.getGanadorEnvido() == null ? "" : m.getGanadorEnvido().GetNombre()) + ";"
				+ String.join("-", envido);
	}
}
