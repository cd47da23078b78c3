/*
 * Tracks one hand of two-player truco: the cards played in order, the pending truco and envido
 * calls, a log of action texts and the loser once the hand ends. Play enters through JugarCarta
 * and HacerJugada, and both require PuedeJugar. A played card triggers VerificarFinMano, which may
 * call TerminarMano and so notify the owning JuegoTruco through update. DeterminarJugador and
 * DeterminarComandos read the same call flags to say whose turn it is and what that player may do.
 * Inicializar must run first, since the vectors are null until then.
 */
package V3.Juego;

import V3.Jugadas.EnvidoHelper;
import V3.Jugadas.IJugada;
import V3.Jugadas.JugadaFactory;
import V3.Jugador.Comando;
import V3.Jugador.ComandoTipo;
import V3.Jugador.Jugador;
import V3.Jugador.TipoComando;
import V3.Mazo.Carta;
import V3.Util.AccionJugador;
import V3.Util.CartaJugada;

import java.util.Vector;

public class Mano {

	/**
	 * Owning game: the source of both players, the hand's mano player and the score, and told
	 * through update when the hand ends.
	 */
	private JuegoTruco juego;
	private Jugador perdedor;
	/**
	 * Every card played in this hand, in play order; players are matched in it by GetNombre, not
	 * by reference.
	 */
	private Vector<CartaJugada> cartasJugadas;
	/**
	 * Action log whose texts are unique, since AgregarAccion drops a text already present.
	 */
	private Vector<AccionJugador> acciones;
	private Jugador ultimoQueCantoEnvido;
	private Jugador ultimoQueCantoTruco;
	/**
	 * Starts at 1 in Inicializar and is otherwise changed only through SetPuntosEnJuego.
	 */
	private int puntosEnJuego;
	private boolean trucoCantado;
	private boolean envidoCantado;
	private int puntosEnvido;
	private int puntosEnvidoNoQuerido;
	private boolean finalizada;
	/**
	 * Integer codes of Comando values to strip from DeterminarComandos results; nothing in this
	 * class adds to it, so it fills only through the live vector GetJugadasNoDisponibles returns.
	 * The presence of the truco codes also decides whether ReTruco and Vale4 are offered.
	 */
	private Vector<Object> jugadasNoDisponibles;
	private Vector<Carta> cartasGanadorasEnvido;
	private Jugador ganadorEnvido;

	/**
	 * True when no call is pending, or when a pending envido or truco was last called by the other
	 * player; with both pending, either condition is enough. The player who made the pending call
	 * is thus held until the opponent answers.
	 */
	private boolean PuedeJugar(Jugador Jugador) {
		boolean res = false;
		if (!envidoCantado && !trucoCantado)
			res = true;
		if (envidoCantado && ultimoQueCantoEnvido != Jugador)
			res = true;
		if (trucoCantado && ultimoQueCantoTruco != Jugador)
			res = true;
		return res;
	}

	/**
	 * Returns the player who must answer the pending call, that is, the one who did not call last,
	 * with envido taking priority over truco; J1 is returned when no call is pending.
	 */
	private Jugador DeterminarJugadorPorCantos(Jugador J1, Jugador J2) {
		Jugador res = J1;
		if (envidoCantado)
			if (ultimoQueCantoEnvido == J1)
				res = J2;
			else
				res = J1;
		else {
			if (trucoCantado)
				if (ultimoQueCantoTruco == J1)
					res = J2;
				else
					res = J1;

		}
		return res;
	}

	private boolean IsInCanto() {

		return trucoCantado || envidoCantado;

	}

	/**
	 * Resets the card list, the log and the unavailable-command list, marks both calls off and
	 * sets the stake to 1 point; the loser, the finished flag, the last callers and the envido
	 * points are not touched here.
	 */
	public void Inicializar(JuegoTruco Juego) {
		juego = Juego;
		cartasJugadas = new Vector<CartaJugada>();
		acciones = new Vector<AccionJugador>();
		jugadasNoDisponibles = new Vector<Object>();
		acciones.addElement(new AccionJugador("Mano Iniciada", null));
		trucoCantado = false;
		envidoCantado = false;
		puntosEnJuego = 1;
	}

	/**
	 * The card is ignored, with no signal to the caller, when the player may not play or a card
	 * with the same text was already played; otherwise it is recorded, removed from the player's
	 * hand and logged, and the hand is checked for an end.
	 */
	public void JugarCarta(Jugador Jugador, Carta Carta) {

		if (PuedeJugar(Jugador) && NoSeJugoCarta(Carta)) {
			cartasJugadas.addElement(new CartaJugada(Carta, Jugador));
			Jugador.BorrarCarta(Carta);
			AgregarAccion(Jugador.GetNombre() + " jugo " + Carta.toString(), Jugador);
			VerificarFinMano(Jugador);
		}

	}

	/**
	 * Cards are compared by their toString text, so two Carta objects that print the same count as
	 * the same card.
	 */
	private boolean NoSeJugoCarta(Carta Carta) {
		boolean res = true;

		for (int x = 0; x < cartasJugadas.size(); x++) {

			CartaJugada o = cartasJugadas.elementAt(x);
			if (o.Carta.toString().equals(Carta.toString())) {
				res = false;
			}
		}

		return res;
	}

	public void AgregarAccion(String Accion, Jugador Jugador) {
		if (!ContieneAccion(Accion))
			acciones.addElement(new AccionJugador(Accion, Jugador));
	}

	private boolean ContieneAccion(String Accion) {
		boolean res = false;
		for (int x = 0; x < acciones.size(); x++) {
			AccionJugador o = acciones.elementAt(x);
			if (o.Accion.equals(Accion)) {
				res = true;
			}
		}

		return res;
	}

	/**
	 * Decides the hand from the fourth card on. It compares by GetPeso the cards of the player who
	 * just played (J1) with the other player's (J2), round by round in play order; when no loser
	 * is found, perd stays null and the hand goes on.
	 */
	private void VerificarFinMano(Jugador Jugador) {
		if (cartasJugadas.size() > 3) {
			Jugador J1 = Jugador;
			Jugador J2 = null;
			Vector<Carta> cartasJ1 = new Vector<Carta>();
			Vector<Carta> cartasJ2 = new Vector<Carta>();
			Jugador perd = null;
			for (int x = 0; x < cartasJugadas.size(); x++) {
				CartaJugada o = cartasJugadas.elementAt(x);
				Carta c = o.Carta;
				if (o.Jugador.GetNombre().equals(Jugador.GetNombre())) {
					cartasJ1.addElement(c);
				} else {
					if (J2 == null)
						J2 = o.Jugador;
					cartasJ2.addElement(c);
				}
			}

			// Two rounds each. When both rounds have a winner, a player who lost the first and
			// does not win the second loses, and split rounds leave the hand open. Example: J1
			// weights 10 and 5 against 7 and 9 give one round each, so a third card is needed.
			if (cartasJ1.size() == 2) {
				if (cartasJ1.elementAt(0).GetPeso() != cartasJ2.elementAt(0).GetPeso()
						&& cartasJ1.elementAt(1).GetPeso() != cartasJ2.elementAt(1).GetPeso()) {
					if (cartasJ1.elementAt(0).GetPeso() > cartasJ2.elementAt(0).GetPeso()) {
						if (cartasJ1.elementAt(1).GetPeso() >= cartasJ2.elementAt(1).GetPeso())
							perd = J2;
					} else if (cartasJ1.elementAt(1).GetPeso() <= cartasJ2.elementAt(1).GetPeso())
						perd = J1;
				} else {
					// At least one round tied. The later check on the first round overrides the
					// second, so a decided first round settles the hand; otherwise the second
					// round decides, and with both tied perd stays null.
					if (cartasJ1.elementAt(1).GetPeso() > cartasJ2.elementAt(1).GetPeso())
						perd = J2;
					if (cartasJ1.elementAt(1).GetPeso() < cartasJ2.elementAt(1).GetPeso())
						perd = J1;
					if (cartasJ1.elementAt(0).GetPeso() > cartasJ2.elementAt(0).GetPeso())
						perd = J2;
					if (cartasJ1.elementAt(0).GetPeso() < cartasJ2.elementAt(0).GetPeso())
						perd = J1;
				}
			} else {

				// Runs only once all six cards are out and J1 has three. With the first two rounds
				// tied, the third decides. In both branches a tied third round makes J2, the
				// player who did not play last, lose.
				if (cartasJugadas.size() > 5 && cartasJ1.size() == 3) {

					if (cartasJ1.elementAt(0).GetPeso() == cartasJ2.elementAt(0).GetPeso()
							&& cartasJ1.elementAt(1).GetPeso() == cartasJ2.elementAt(1).GetPeso()) {
						if (cartasJ1.elementAt(2).GetPeso() > cartasJ2.elementAt(2).GetPeso())
							perd = J2;
						if (cartasJ1.elementAt(2).GetPeso() < cartasJ2.elementAt(2).GetPeso())
							perd = J1;
						if (cartasJ1.elementAt(2).GetPeso() == cartasJ2.elementAt(2).GetPeso())
							perd = J2;
					} else {

						// Outside the double tie, only the third round's weights are compared.
						if (cartasJ1.elementAt(2).GetPeso() == cartasJ2.elementAt(2).GetPeso()) {
							perd = J2;
						} else if (cartasJ1.elementAt(2).GetPeso() > cartasJ2.elementAt(2).GetPeso()) {
							perd = J2;
						} else if (cartasJ1.elementAt(2).GetPeso() < cartasJ2.elementAt(2).GetPeso()) {
							perd = J1;
						}

					}

				}

			}
			// TerminarMano receives the loser, not the winner.
			if (perd != null) {
				TerminarMano(perd);
			}
		}

	}

	/**
	 * Returns true only when the player may act and JugadaFactory knows the name; the resulting
	 * IJugada then runs against this hand with that player.
	 */
	public boolean HacerJugada(String jugada, Jugador Jugador) {
		boolean res = false;
		if (this.PuedeJugar(Jugador)) {
			IJugada jugadaConcreta = JugadaFactory.ObtenerJugada(jugada);
			if (jugadaConcreta != null) {
				jugadaConcreta.Ejecutar(this, Jugador);
				res = true;
			}

		}
		return res;
	}

	/**
	 * Picks who acts next. While a call is pending, this is the answerer from
	 * DeterminarJugadorPorCantos. Otherwise J1 stays, unless J1 has played more cards, or both
	 * have played one card each or two each and J2's latest card weighs more; ties keep J1.
	 * Example: J1 played weight 7 and J2 weight 9, once each, so J2 plays next. With no card
	 * played, J1 is returned.
	 */
	public Jugador DeterminarJugador(Jugador J1, Jugador J2) {
		if (!IsInCanto()) {
			if (!cartasJugadas.isEmpty()) {
				int cantJ1 = GetCantidadJugadas(J1);
				int cantJ2 = GetCantidadJugadas(J2);
				if (cantJ1 > cantJ2)
					J1 = J2;
				else {

					if (cantJ1 == 1 && cantJ2 == 1) {
						Carta CJ1 = GetCartaJugada(J1, 1);
						Carta CJ2 = GetCartaJugada(J2, 1);
						if (CJ1.GetPeso() < CJ2.GetPeso()) {
							J1 = J2;
						}
					} else {

						if (cantJ1 == 2 && cantJ2 == 2) {
							Carta CJ1 = GetCartaJugada(J1, 2);
							Carta CJ2 = GetCartaJugada(J2, 2);
							if (CJ1.GetPeso() < CJ2.GetPeso()) {
								J1 = J2;
							}
						}
					}

				}
			}
		} else
			J1 = DeterminarJugadorPorCantos(J1, J2);
		return J1;
	}

	/**
	 * Builds the commands open to JugadorActual from the pending calls and the number of cards
	 * played, then removes those whose codes are listed in jugadasNoDisponibles.
	 */
	public Vector<ComandoTipo> DeterminarComandos(Jugador JugadorActual) {
		Vector<ComandoTipo> res = new Vector<ComandoTipo>();
		if (!this.IsInCanto()) {
			res.addElement(new ComandoTipo(Comando.JugarCarta, TipoComando.Genericas));
			res.addElement(new ComandoTipo(Comando.CantarTruco, TipoComando.Truco));
			// The envido calls are offered only before the second card is played.
			if (cartasJugadas.size() < 2) {
				res.addElement(new ComandoTipo(Comando.CantarEnvido, TipoComando.Envido));
				res.addElement(new ComandoTipo(Comando.CantarRealEnvido, TipoComando.Envido));
				res.addElement(new ComandoTipo(Comando.CantarFaltaEnvido, TipoComando.Envido));
			}
			// ReTruco needs Truco already called and is not offered to whoever called truco last.
			// Vale4 also needs ReTruco called.
			if (jugadasNoDisponibles.indexOf(Integer.valueOf(Comando.CantarTruco)) != -1 && JugadorActual != ultimoQueCantoTruco) {
				res.addElement(new ComandoTipo(Comando.CantarReTruco, TipoComando.Truco));
				if (jugadasNoDisponibles.indexOf(Integer.valueOf(Comando.CantarReTruco)) != -1) {
					res.addElement(new ComandoTipo(Comando.CantarVale4, TipoComando.Truco));
				}
			}
			res.addElement(new ComandoTipo(Comando.IrseAlMazo, TipoComando.Genericas));
		} else {
			res.addElement(new ComandoTipo(Comando.Aceptar, TipoComando.Genericas));
			res.addElement(new ComandoTipo(Comando.Declinar, TipoComando.Genericas));
			// While envido is pending, ReTruco and Vale4 are withheld.
			if (!envidoCantado)
				if (jugadasNoDisponibles.indexOf(Integer.valueOf(Comando.CantarTruco)) != -1 && JugadorActual != ultimoQueCantoTruco) {
					res.addElement(new ComandoTipo(Comando.CantarReTruco, TipoComando.Truco));
					if (jugadasNoDisponibles.indexOf(Integer.valueOf(Comando.CantarReTruco)) != -1) {
						res.addElement(new ComandoTipo(Comando.CantarVale4, TipoComando.Truco));
					}
				}
			// The envido calls are offered only while Truco is still uncalled.
			if (jugadasNoDisponibles.indexOf(Integer.valueOf(Comando.CantarTruco)) == -1) {

				if (cartasJugadas.size() < 2) {
					res.addElement(new ComandoTipo(Comando.CantarEnvido, TipoComando.Envido));
					res.addElement(new ComandoTipo(Comando.CantarRealEnvido, TipoComando.Envido));
					res.addElement(new ComandoTipo(Comando.CantarFaltaEnvido, TipoComando.Envido));
				}

			}
		}

		// Entries are compared through their text parsed as an int, so each must print as an
		// integer.
		if (jugadasNoDisponibles != null) {
			{
				if (jugadasNoDisponibles.size() > 0) {
					for (int x = 0; x < jugadasNoDisponibles.size(); x++) {
						for (int y = 0; y < res.size(); y++) {
							ComandoTipo ct = res.elementAt(y);
							int c = ct.Comando;
							if (c == Integer.parseInt(jugadasNoDisponibles.elementAt(x).toString()))
								res.removeElementAt(y);
						}
					}
				}
			}
		}
		return res;
	}

	/**
	 * Marks the hand finished with the given player as loser and clears the truco flag before
	 * juego.update runs, so the game sees the final state.
	 */
	public void TerminarMano(Jugador Jugador) {
		this.trucoCantado = false;
		this.finalizada = true;
		perdedor = Jugador;
		AgregarAccion("Fin de Mano perdio: " + perdedor.GetNombre(), perdedor);

		juego.update();
	}

	/**
	 * Counts the cards played by J, matching players by GetNombre.
	 */
	private int GetCantidadJugadas(Jugador J) {
		int res = 0;
		for (int x = 0; x < cartasJugadas.size(); x++) {
			CartaJugada o = cartasJugadas.elementAt(x);
			if (o.Jugador.GetNombre().equals(J.GetNombre())) {
				res++;
			}
		}
		return res;
	}

	/**
	 * Returns J's i-th played card, counting from 1, or null when J has played fewer than i cards.
	 */
	private Carta GetCartaJugada(Jugador J, int i) {
		int index = 0;
		Carta res = null;
		for (int x = 0; x < cartasJugadas.size(); x++) {
			CartaJugada o = cartasJugadas.elementAt(x);
			if (o.Jugador.GetNombre().equals(J.GetNombre()))
				index++;
			if (index == i)
				if (o.Jugador.GetNombre().equals(J.GetNombre())) {
					res = o.Carta;
					break;
				}

		}
		return res;
	}

	/**
	 * Clears the pending envido and scores it. If accepted, the higher tanto wins puntosEnvido and
	 * is stored as ganadorEnvido. If declined, puntosEnvidoNoQuerido go to whichever of the two
	 * players is not the game's current player, and ganadorEnvido is left unchanged.
	 */
	public void TerminarEnvido(boolean aceptado) {
		envidoCantado = false;
		if (aceptado) {
			GanadorEnvido winner = DeterminarGanadorEnvido();
			setGanadorEnvido(winner.Ganador);
			AgregarAccion(winner.Ganador.GetNombre() + " Gano el Envido con " + winner.Tantos, winner.Ganador);
			juego.getPuntajeActual().AnotarPuntos(winner.Ganador.GetNombre(), puntosEnvido);
		} else {
			GanadorEnvido winner = new GanadorEnvido();
			if (juego.getJugadorActual() == juego.getJugador1())
				winner.Ganador = juego.getJugador2();
			if (juego.getJugadorActual() == juego.getJugador2())
				winner.Ganador = juego.getJugador1();
			juego.getPuntajeActual().AnotarPuntos(winner.Ganador.GetNombre(), puntosEnvidoNoQuerido);
		}
	}

	/**
	 * Scores the three two-card pairs of each player's cards from GetTodasLasCartas, so each
	 * player needs at least three cards, and keeps each player's best. A strict comparison keeps
	 * the earlier pair on equal scores, and when all pairs score 0 the chosen cards stay null.
	 * Example: pairs worth 27, 7 and 30 give 30, from cards 0 and 2. When both bests are equal,
	 * the game's mano player wins with that score.
	 */
	private GanadorEnvido DeterminarGanadorEnvido() {
		int maxJ1 = 0;
		int maxJ2 = 0;
		GanadorEnvido res = new GanadorEnvido();
		Vector<Carta> best1 = null;
		Vector<Carta> best2 = null;

		// J1 - C12
		Vector<Carta> j112 = new Vector<>();
		j112.add((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(0));
		j112.add((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(1));
		int J1c12 = EnvidoHelper.GetTanto((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(0),
				(Carta) juego.getJugador1().GetTodasLasCartas().elementAt(1));
		// J1 - C23
		Vector<Carta> j123 = new Vector<>();
		j123.add((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(1));
		j123.add((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(2));
		int J1c23 = EnvidoHelper.GetTanto((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(1),
				(Carta) juego.getJugador1().GetTodasLasCartas().elementAt(2));
		// J1 - C13
		Vector<Carta> j113 = new Vector<>();
		j113.add((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(0));
		j113.add((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(2));
		int J1c13 = EnvidoHelper.GetTanto((Carta) juego.getJugador1().GetTodasLasCartas().elementAt(0),
				(Carta) juego.getJugador1().GetTodasLasCartas().elementAt(2));

		if (J1c12 > maxJ1) {
			best1 = j112;
			maxJ1 = J1c12;
		}
		if (J1c23 > maxJ1) {
			best1 = j123;
			maxJ1 = J1c23;
		}
		if (J1c13 > maxJ1) {
			best1 = j113;
			maxJ1 = J1c13;
		}

		// J2 - C12
		Vector<Carta> j212 = new Vector<>();
		j212.add((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(0));
		j212.add((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(1));
		int J2c12 = EnvidoHelper.GetTanto((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(0),
				(Carta) juego.getJugador2().GetTodasLasCartas().elementAt(1));
		// J2 - C23
		Vector<Carta> j223 = new Vector<>();
		j223.add((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(1));
		j223.add((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(2));
		int J2c23 = EnvidoHelper.GetTanto((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(1),
				(Carta) juego.getJugador2().GetTodasLasCartas().elementAt(2));
		// J2 - C13
		Vector<Carta> j213 = new Vector<>();
		j213.add((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(0));
		j213.add((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(2));
		int J2c13 = EnvidoHelper.GetTanto((Carta) juego.getJugador2().GetTodasLasCartas().elementAt(0),
				(Carta) juego.getJugador2().GetTodasLasCartas().elementAt(2));
		if (J2c12 > maxJ2) {
			maxJ2 = J2c12;
			best2 = j212;
		}
		if (J2c23 > maxJ2) {
			maxJ2 = J2c23;
			best2 = j223;
		}
		if (J2c13 > maxJ2) {
			maxJ2 = J2c13;
			best2 = j213;
		}
		int max;
		if (maxJ1 > maxJ2) {
			res.Ganador = juego.getJugador1();
			max = maxJ1;
			cartasGanadorasEnvido=best1;
		} else if (maxJ2 > maxJ1) {
			res.Ganador = juego.getJugador2();
			max = maxJ2;
			cartasGanadorasEnvido=best2;
		} else {
			res.Ganador = juego.getJugadorMano();
			max = maxJ1;
			cartasGanadorasEnvido=best1;
		}
		res.Tantos = max;

		return res;
	}

	public boolean GetEnvidoCantado() {
		return envidoCantado;
	}

	/**
	 * Returns the live vector, so additions made through it change what DeterminarComandos offers.
	 */
	public Vector<Object> GetJugadasNoDisponibles() {
		return jugadasNoDisponibles;
	}

	public int GetPuntosEnvido() {
		return puntosEnvido;
	}

	public void SetPuntosEnvido(int i) {
		puntosEnvido = i;
	}

	public void SetUltimoQueCantoEnvido(Jugador Jugador) {
		this.ultimoQueCantoEnvido = Jugador;
	}

	public boolean GetTrucoCantado() {
		return trucoCantado;
	}

	public void SetTrucoCantado(boolean b) {
		this.trucoCantado = b;
	}

	public int GetPuntosEnJuego() {
		return puntosEnJuego;
	}

	public void SetPuntosEnJuego(int i) {
		this.puntosEnJuego = i;
	}

	public void SetEnvidoCantado(boolean b) {
		this.envidoCantado = b;
	}

	public int GetPuntosEnvidoNoQuerido() {
		return puntosEnvidoNoQuerido;
	}

	public void SetPuntosEnvidoNoQuerido(int i) {
		this.puntosEnvidoNoQuerido = i;
	}

	public void SetUltimoQueCantoTruco(Jugador Jugador) {
		this.ultimoQueCantoTruco = Jugador;
	}

	public boolean GetFinalizada() {
		return finalizada;
	}

	/**
	 * Null until TerminarMano runs.
	 */
	Jugador GetPerdedor() {

		return perdedor;
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	public Vector<CartaJugada> GetCartasJugadas() {
		return cartasJugadas;
	}

	public Vector<Carta> GetCartasJugadasPor(Jugador J) {
		Vector<Carta> res = new Vector<Carta>();
		for (int x = 0; x < cartasJugadas.size(); x++) {
			CartaJugada o = cartasJugadas.elementAt(x);
			if (o.Jugador.GetNombre().equals(J.GetNombre())) {
				res.addElement(o.Carta);
			}
		}
		return res;
	}

	/**
	 * Copies out only the action texts, dropping the player of each entry.
	 */
	public Vector<String> GetAcciones() {
		Vector<String> res = new Vector<String>();
		for (int x = 0; x < acciones.size(); x++) {
			String a = acciones.elementAt(x).Accion;
			res.addElement(a);
		}
		return res;
	}
	public Vector<Carta> getCartasGanadorasEnvido() {
		return cartasGanadorasEnvido;
	}
	public void setCartasGanadorasEnvido(Vector<Carta> cartasGanadorasEnvido) {
		this.cartasGanadorasEnvido = cartasGanadorasEnvido;
	}
	public Jugador getGanadorEnvido() {
		return ganadorEnvido;
	}
	public void setGanadorEnvido(Jugador ganadorEnvido) {
		this.ganadorEnvido = ganadorEnvido;
	}

}
