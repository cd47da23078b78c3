/*
 * Runs one offline Truco match between a human and a machine player on one Android screen, turning
 * taps into move strings for the shared game object and redrawing the table after each move.
 * Control flows from a tap or a timer into HacerJugada, which sends the move to
 * MainController.juego and repaints. DeterminarProximaJugada then picks the next step from the
 * game state: schedule the machine's move, close the hand, or end the match. Between hands,
 * java.util.Timer tasks pause a few seconds, may show the winning envido cards, and deal again,
 * each task hopping back to the UI thread before touching views. Widget visibility doubles as
 * state, with hidden buttons counting as free slots, and image tags carry the Carta each view
 * shows.
 */
package obnotix.trucoargentino;

import V3.Juego.EstadoJuego;
import V3.Juego.JuegoTruco;
import V3.Juego.Mano;
import V3.Juego.Puntos;
import V3.Jugadas.JugadaFactory;
import V3.Jugador.Comando;
import V3.Jugador.ComandoTipo;
import V3.Jugador.Jugador;
import V3.Jugador.JugadorHumano;
import V3.Jugador.JugadorMaquina;
import V3.Mazo.Carta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import helpers.SoundHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameplayOffline extends Activity {
	/**
	 * Selection flags for the three hand-card images. At most one is true, and a second tap on the
	 * selected card plays it.
	 */
	private boolean c1sel;
	private boolean c2sel;
	private boolean c3sel;
	/**
	 * Highlight color for the selected hand card, parsed again on each selection.
	 */
	private String Orange = "#FFA500";
	/**
	 * When true, Paint draws the winning envido cards and the envido result instead of the normal
	 * table. MuestraTantos sets it and each new deal clears it.
	 */
	private boolean mostrarEnvido;

	/**
	 * Human player. Turn checks compare GetNombre() with the game's current player, so the two
	 * names ("Ud." and "El") must differ.
	 */
	private Jugador j1;
	private Jugador j2;
	/**
	 * Each Timer runs its tasks on its own background thread, so every task posts its work back
	 * with runOnUiThread before touching views or the game. timerPc delays the machine's move,
	 * timerMostrarTantos the envido display, and timerNuevaMano the next deal.
	 */
	private Timer timerPc;
	private Timer timerMostrarTantos;
	private Timer timerNuevaMano;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gameplay_offline);

		// Listeners are attached before the first deal, so the card and command views are wired
		// once for the life of the screen.
		addListenerOnButtons();

		Iniciar();

	}

	private void Iniciar() {
		// The game lives in the static MainController.juego, which every method here reads instead
		// of a local reference.
		JuegoTruco juego = new JuegoTruco();
		MainController.juego = juego;

		j1 = new JugadorHumano("Ud.", "Red");
		j2 = new JugadorMaquina("El", "Red");

		// A point target of 15 plays to Quince, and any other value to Treinta.
		if (App.Controller().Puntos == 15)
			MainController.juego.Inicializar(j1, j2, Puntos.Quince);
		else
			MainController.juego.Inicializar(j1, j2, Puntos.Treinta);

		// Sets the music icon to match MainController.MusicOff.
		Refresh();

		// The timers must exist before IniciarMano, because the first deal may make it the
		// machine's turn and schedule on timerPc at once.
		CrearTimers();

		// Hides every table element so only the wood background shows before the cards are dealt.
		LimpiarTodo();

		IniciarMano();
	}

	/**
	 * Reached at match start, and from timerNuevaMano after every finished hand.
	 */
	private void IniciarMano() {
		// Reset before dealing so the next Paint draws the normal table and not the previous
		// hand's envido cards.
		mostrarEnvido = false;
		MainController.juego.Repartir();
		DeterminarProximaJugada();
	}

	/**
	 * Jugando continues the hand, Terminado ends the match and Repartiendo closes the hand. Any
	 * other state leaves the screen as it is.
	 */
	private void DeterminarProximaJugada() {
		switch (MainController.juego.getEstado()) {
		case EstadoJuego.Jugando:
			// On the machine's turn its move is scheduled 2 s ahead, and the screen is refreshed
			// now. JuegaPc comes back through HacerJugada and then here again, so consecutive
			// machine turns chain. On the human's turn nothing is scheduled and the next step
			// waits for a tap.
			if (!EsTurnoDelJugador(j1))
				IniciarTimerPc();
			RefrescarInterfaz();
			break;
		case EstadoJuego.Terminado:
			FinPartido();
			break;
		case EstadoJuego.Repartiendo:
			TerminarMano();
			break;
		}
	}

	private void FinPartido() {
		String ganador;
		// The winner is identified by comparing names with the human player.
		if (MainController.juego.getGanador().GetNombre().equals(j1.GetNombre()))
			ganador = "Ganaste!!";
		else
			ganador = "Volve a Intentarlo!";
		ShowDialog(ganador);

	}

	private void CerrarPartido() {
		Intent intent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it, this
		// one included, are finished. Nothing here calls finish().
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void ShowDialog(String mensaje) {
		AlertDialog ad = new AlertDialog.Builder(GameplayOffline.this).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(mensaje);
		// OK dismisses and returns to the main screen. Since the dialog can't be cancelled, this
		// is the only way out of a finished match.
		ad.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				CerrarPartido();
			}
		});
		ad.show();

	}

	private void TerminarMano() {
		// Hand, commands and turn bar are hidden first, so the human can't act while the pause
		// before the next deal runs.
		LimpiarCartasMano();
		LimpiarComandos();
		LimpiarBarraTurno();
		Mano mano = MainController.juego.getMano();
		// With no current hand, nothing is scheduled and no new deal starts.
		if (mano != null) {
			Vector<Carta> cartas = mano.getCartasGanadorasEnvido();
			// A non-empty list of winning envido cards makes the pause two-staged. After 3 s the
			// cards are shown, then after another 3 s the next hand is dealt, about 6 s in all.
			// Otherwise the next deal comes after a single 3 s wait.
			if (cartas != null && cartas.size() > 0)
				MostrarTantos();
			else
				IniciarNuevaMano();
		}
	}

	private void IniciarNuevaMano() {
		// Reached directly from TerminarMano and after the envido display. In both cases the hand
		// images stay hidden during the 3 s wait.
		LimpiarCartasMano();
		IniciarTimerNuevaMano();
	}

	private void IniciarTimerNuevaMano() {
		// Timer.schedule throws IllegalStateException once the Timer has been cancelled, as
		// onDestroy does. The empty catch then drops the task and no deal happens.
		try {
			timerNuevaMano.schedule(new TimerTask() {
				@Override
				public void run() {
					// The task runs on the timer thread, so the deal is posted to the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							IniciarMano();
						}
					});
				}
			}, 3000);
		} catch (Exception ex) {
		}

	}

	private void MostrarTantos() {
		IniciarTimerMostrarTantos();
	}

	private void IniciarTimerMostrarTantos() {
		// Each call cancels the Timer before and replaces the field with a new one, and its task
		// runs on that new Timer's thread.
		timerMostrarTantos.cancel();
		timerMostrarTantos = new Timer();
		try {
			timerMostrarTantos.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							MuestraTantos();
						}
					});
				}
			}, 3000);
		} catch (Exception ex) {
		}
	}

	private void MuestraTantos() {
		// Set before Paint so Paint takes the envido branch. IniciarMano clears it again when the
		// next hand is dealt.
		mostrarEnvido = true;
		Paint();
		IniciarNuevaMano();
	}

	private void RefrescarInterfaz() {
		// Paint runs first so the command buttons are laid out on the refreshed state.
		Paint();
		DibujarComandos();
	}

	private void Paint() {
		// Any exception while reading the game or drawing silently aborts the rest of this paint.
		// Points are drawn first, so they update even if a later step fails.
		try {
			DibujarPuntos(MainController.juego.getPuntajeActual()
					.ObtenerPuntosDeJugador(j1.GetNombre()), MainController.juego
					.getPuntajeActual().ObtenerPuntosDeJugador(
							j2.GetNombre()));
			// The envido branch shows only the points, the winning envido cards and the winner
			// line. The turn bar and hand cards stay hidden, as TerminarMano left them.
			if (mostrarEnvido) {
				MostrarCartasEnvido();
				DibujarUltima("Tantos Mostrados, "
						+ MainController.juego.getMano().getGanadorEnvido()
								.GetNombre() + " gano.");
			} else {
				MostrarCartasJugadas();
				Vector<String> acciones = MainController.juego.getMano()
						.GetAcciones();
				// An empty action list leaves the previous text in the last-action line.
				if (acciones != null && acciones.size() > 0)
					DibujarUltima(acciones.lastElement());
				DibujarTurno();
				// Drawn last, because its unguarded lastElement() throws on an empty action list.
				// The catch above then skips only the hand cards.
				DibujarCartasMano();
			}
		} catch (Exception e) {
		}
	}

	private void addListenerOnButtons() {
		AddListenerCartasMano();
		AddListenerComandos();

		ImageView btnMusic = (ImageView) findViewById(R.id.btnMusic);
		btnMusic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
				// Only the shared flag in MainController and the icon change here.
				if (MainController.MusicOff)
					MainController.MusicOff = false;
				else
					MainController.MusicOff = true;
				Refresh();
			}
		});

		Button btnSalir = (Button) findViewById(R.id.btnSalir);
		btnSalir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
				// Exit goes through the same confirmation as the Back key and the menu item.
				ProcesarComando("Salir");
			}
		});
	}

	private void Refresh() {
		ImageView btnMusic = (ImageView) findViewById(R.id.btnMusic);
		btnMusic.setImageDrawable(DeterminarImagenSonido());

	}

	private Drawable DeterminarImagenSonido() {
		Drawable image;
		int id;
		String uri;
		if (MainController.MusicOff) {
			uri = "musicoff";
		} else {
			uri = "musicon";
		}
		// getIdentifier returns 0 for a name with no drawable, and getDrawable(0) then throws
		// Resources.NotFoundException.
		id = getResources().getIdentifier(uri, "drawable", getPackageName());
		image = getResources().getDrawable(id);
		return image;
	}

	private void AddListenerComandos() {
		Button cmd1 = (Button) findViewById(R.id.btnCmd1);
		Button cmd2 = (Button) findViewById(R.id.btnCmd2);
		Button cmd3 = (Button) findViewById(R.id.btnCmd3);
		Button cmd4 = (Button) findViewById(R.id.btnCmd4);
		Button cmd5 = (Button) findViewById(R.id.btnCmd5);

		// All five buttons behave alike: each sends its own current label as the command.
		cmd1.setOnClickListener(new CmdListener());
		cmd2.setOnClickListener(new CmdListener());
		cmd3.setOnClickListener(new CmdListener());
		cmd4.setOnClickListener(new CmdListener());
		cmd5.setOnClickListener(new CmdListener());
	}

	private void ProcesarComando(String cmd) {
		// Falta envido, going to the deck and leaving ask first through a dialog. Every other
		// label is sent straight as the human's move.
		if (RequiereConfirmacion(cmd))
			ConfirmarAccion(cmd);
		else
			HacerJugada(cmd, j1);
	}

	public class CmdListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			MainController.Sound.PlaySound(SoundHelper.Sounds.Next);
			final Button b = (Button) arg0;
			// The label set by DibujarComandos is passed on unchanged as the move string, so the
			// labels must be exactly what Comando.AsString produced.
			String cmd = (String) b.getText();

			ProcesarComando(cmd);
		}
	}

	private void ConfirmarAccion(final String cmd) {
		MainController.Sound.PlaySound(SoundHelper.Sounds.Alert);
		// RequiereConfirmacion admits only these three commands, so one of the messages below is
		// always chosen.
		String mensaje = "";
		if (cmd.equals("Salir"))
			mensaje = "Desea terminar la partida? Se perderan todos los puntos.";
		if (cmd.equals(Comando.AsString(Comando.CantarFaltaEnvido)))
			mensaje = "Cantar Falta Envido? Estas jugando por todo el partido.";
		if (cmd.equals(Comando.AsString(Comando.IrseAlMazo)))
			mensaje = "Desea Irse al Mazo?";

		AlertDialog ad = new AlertDialog.Builder(GameplayOffline.this).create();
		ad.setCancelable(false); // This blocks the 'BACK' button
		ad.setMessage(mensaje);
		ad.setButton("Aceptar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// "Salir" leaves the match without sending a move to the game. CantarFaltaEnvido and
				// IrseAlMazo are sent as the human's move.
				if (cmd.equals("Salir"))
					CerrarPartido();
				else if (cmd.equals(Comando.AsString(Comando.CantarFaltaEnvido)) ||
						 cmd.equals(Comando.AsString(Comando.IrseAlMazo)))
					HacerJugada(cmd, j1);
				MainController.Sound.PlaySound(SoundHelper.Sounds.Next);
				dialog.dismiss();
			}
		});
		// Cancelar only dismisses. Nothing is sent and the card selection is untouched.
		ad.setButton2("Cancelar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
				dialog.dismiss();
			}
		});
		ad.show();
	}

	/**
	 * Must list the same commands that ConfirmarAccion gives a message and an action for.
	 */
	private boolean RequiereConfirmacion(String cmd) {
		return cmd.equals(Comando.AsString(Comando.CantarFaltaEnvido)) ||
			   cmd.equals(Comando.AsString(Comando.IrseAlMazo)) ||
			   cmd.equals("Salir");
	}

	private void AddListenerCartasMano() {
		final ImageView img1 = (ImageView) findViewById(R.id.imgCarta1);
		final ImageView img2 = (ImageView) findViewById(R.id.imgCarta2);
		final ImageView img3 = (ImageView) findViewById(R.id.imgCarta3);

		// A first tap on a card selects it, clears the other two flags and highlights it in
		// orange. A second tap on the same card plays the Carta kept in its tag. Tapping a
		// different card moves the selection instead of playing.
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!c1sel) {
					c1sel = true;
					c2sel = false;
					c3sel = false;
					SetearCartasTransparentes();
					MainController.Sound.PlaySound(SoundHelper.Sounds.CardSelect);
					img1.setBackgroundColor(Color.parseColor(Orange));
				} else {
					MainController.Sound.PlaySound(SoundHelper.Sounds.Card);
					JugarCarta(img1.getTag());
					// The selection is cleared whether or not the play was allowed, so the next
					// tap selects again.
					DeseleccionarCartasMano();
				}
			}
		});
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!c2sel) {
					c2sel = true;
					c1sel = false;
					c3sel = false;
					SetearCartasTransparentes();
					MainController.Sound.PlaySound(SoundHelper.Sounds.CardSelect);
					img2.setBackgroundColor(Color.parseColor(Orange));
				} else {
					MainController.Sound.PlaySound(SoundHelper.Sounds.Card);
					JugarCarta(img2.getTag());
					DeseleccionarCartasMano();
				}
			}
		});
		img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!c3sel) {
					c3sel = true;
					c2sel = false;
					c1sel = false;
					SetearCartasTransparentes();
					MainController.Sound.PlaySound(SoundHelper.Sounds.CardSelect);
					img3.setBackgroundColor(Color.parseColor(Orange));
				} else {
					MainController.Sound.PlaySound(SoundHelper.Sounds.Card);
					JugarCarta(img3.getTag());
					DeseleccionarCartasMano();
				}
			}
		});
	}

	private void JugarCarta(Object carta) {
		Carta c = (Carta) carta;
		if (PuedeJugarCarta()) {
			String jugada = JugadaFactory.CrearJugadaCarta(c);
			HacerJugada(jugada, j1);
		} else {
			// Vibrates for 500 ms as feedback when it isn't the human's turn or no card can be
			// played now.
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(500);
		}
	}

	private void HacerJugada(String jugada, Jugador j) {
		// Moves from a player whose turn it isn't are ignored, such as a tap during the machine's
		// turn or a machine task that fires after the turn changed.
		if (EsTurnoDelJugador(j)) {
			// An alert sound marks the machine's moves.
			if (j.GetNombre().equals(j2.GetNombre()))
				MainController.Sound.PlaySound(SoundHelper.Sounds.Alert);
			MainController.juego.HacerJugada(jugada);
			// Redraws before choosing the next step, so the screen shows this move even when the
			// hand or match ends right after.
			RefrescarInterfaz();
			DeterminarProximaJugada();
		}
	}

	/**
	 * A card may be played only on the human's turn and only while JugarCarta is among the
	 * offered commands. JugarCarta is the one that is never drawn as a button.
	 */
	private boolean PuedeJugarCarta() {
		if (EsTurnoDelJugador(j1)) {
			Vector<ComandoTipo> cmds = MainController.juego.getJugadorActual()
					.GetComandosPosibles();
			for (int i = 0; i < cmds.size(); i++) {
				ComandoTipo ct = cmds.elementAt(i);
				if (ct.Comando == Comando.JugarCarta) {
					return true;
				}
			}
		}
		return false;
	}

	private void DeseleccionarCartasMano() {
		c1sel = false;
		c2sel = false;
		c3sel = false;
	}

	private void DibujarCartasMano() {
		// All three are hidden first, and only non-null slots are shown again, so used cards stay
		// hidden.
		LimpiarCartasMano();

		// Final because the delayed runnables below read it later.
		final Vector<Object> cartas = MainController.juego.getJugador1()
				.GetCartas();

		String ultima = MainController.juego.getMano().GetAcciones().lastElement();
		// Right after a deal the cards appear one by one at 0.5, 1 and 1.5 s, each with a deal
		// sound. At any other time all three are shown at once.
		if (ultima.contains("Mano Iniciada")) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					PonerCarta1(cartas);
					MainController.Sound.PlaySound(SoundHelper.Sounds.Deal);
				}
			}, 500);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					PonerCarta2(cartas);
					MainController.Sound.PlaySound(SoundHelper.Sounds.Deal);
				}
			}, 1000);
			new Handler().postDelayed(new Runnable() {
				public void run() {
					PonerCarta3(cartas);
					MainController.Sound.PlaySound(SoundHelper.Sounds.Deal);
				}
			}, 1500);
		} else {
			PonerCarta1(cartas);
			PonerCarta2(cartas);
			PonerCarta3(cartas);
		}
		// Runs before the delayed cards appear, so selection and highlight are also reset for a
		// new hand.
		DeseleccionarCartas();
	}

	/**
	 * Clears both the selection flags and the orange highlight.
	 */
	private void DeseleccionarCartas() {
		DeseleccionarCartasMano();
		SetearCartasTransparentes();
	}

	private void SetearCartasTransparentes() {
		ImageView img1 = (ImageView) findViewById(R.id.imgCarta1);
		ImageView img2 = (ImageView) findViewById(R.id.imgCarta2);
		ImageView img3 = (ImageView) findViewById(R.id.imgCarta3);

		img1.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		img2.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		img3.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
	}

	private Drawable ObtenerImagenCarta(Object carta) {
		Carta c = (Carta) carta;
		Drawable image;
		// The drawable name is the lowercased suit, an underscore and the number. For example,
		// GetPalo() "Copa" with Numero() 7 gives copa_7. A name with no drawable makes getDrawable
		// throw.
		String uri = c.GetPalo().toLowerCase() + "_" + c.Numero();
		int id = getResources().getIdentifier(uri, "drawable", getPackageName());
		image = getResources().getDrawable(id);
		return image;
	}

	private void PonerCarta1(Vector<Object> Cartas) {
		ImageView img1 = (ImageView) findViewById(R.id.imgCarta1);

		// Slot 0 of the hand vector. A missing or null slot leaves the image hidden and its tag
		// unchanged.
		if (Cartas.size() > 0) {
			if (Cartas.elementAt(0) != null) {
				img1.setVisibility(View.VISIBLE);
				img1.setImageDrawable(ObtenerImagenCarta(Cartas.elementAt(0)));
				// The tag is what JugarCarta later receives, so it must hold the Carta that is
				// shown.
				img1.setTag(Cartas.elementAt(0));
			}
		}
	}

	private void PonerCarta2(Vector<Object> Cartas) {
		ImageView img2 = (ImageView) findViewById(R.id.imgCarta2);

		if (Cartas.size() > 1) {
			if (Cartas.elementAt(1) != null) {
				img2.setVisibility(View.VISIBLE);
				img2.setImageDrawable(ObtenerImagenCarta(Cartas.elementAt(1)));
				img2.setTag(Cartas.elementAt(1));
			}
		}
	}

	private void PonerCarta3(Vector<Object> Cartas) {
		ImageView img3 = (ImageView) findViewById(R.id.imgCarta3);

		if (Cartas.size() > 2) {
			if (Cartas.elementAt(2) != null) {
				img3.setVisibility(View.VISIBLE);
				img3.setImageDrawable(ObtenerImagenCarta(Cartas.elementAt(2)));
				img3.setTag(Cartas.elementAt(2));
			}
		}
	}

	private void DibujarTurno() {
		String nombre = MainController.juego.getJugadorActual().GetNombre();
		TextView txtTurno = (TextView) findViewById(R.id.txtTurno);
		txtTurno.setText(nombre);
		txtTurno.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides all six played-card images, then fills each player's row by the order the cards were
	 * played.
	 */
	private void MostrarCartasJugadas() {
		LimpiarCartasJugadas();
		Vector<Carta> cartasJugadas1 = MainController.juego.getMano()
				.GetCartasJugadasPor(j1);
		Vector<Carta> cartasJugadas2 = MainController.juego.getMano()
				.GetCartasJugadasPor(j2);

		MostrarCartasJ1(cartasJugadas1);
		MostrarCartasJ2(cartasJugadas2);
		// Must run after both rows are set, since it reads the tags they just wrote.
		EstablecerIndiceZ();
	}

	private void EstablecerIndiceZ() {
		ImageView j1c1 = (ImageView) findViewById(R.id.imgj1c1);
		ImageView j1c2 = (ImageView) findViewById(R.id.imgj1c2);
		ImageView j1c3 = (ImageView) findViewById(R.id.imgj1c3);
		ImageView j2c1 = (ImageView) findViewById(R.id.imgj2c1);
		ImageView j2c2 = (ImageView) findViewById(R.id.imgj2c2);
		ImageView j2c3 = (ImageView) findViewById(R.id.imgj2c3);

		// For each round where both cards are tagged, the card with the higher GetPeso is brought
		// to the front so it overlaps the other. For example, weights 10 against 7 lift the
		// human's card. Equal weights lift the machine's card.
		if (j1c1.getTag() != null && j2c1.getTag() != null) {
			Carta c11 = (Carta) j1c1.getTag();
			Carta c21 = (Carta) j2c1.getTag();
			if (c11.GetPeso() > c21.GetPeso())
				j1c1.bringToFront();
			else
				j2c1.bringToFront();
		}
		if (j1c2.getTag() != null && j2c2.getTag() != null) {
			Carta c12 = (Carta) j1c2.getTag();
			Carta c22 = (Carta) j2c2.getTag();
			if (c12.GetPeso() > c22.GetPeso())
				j1c2.bringToFront();
			else
				j2c2.bringToFront();
		}
		if (j1c3.getTag() != null && j2c3.getTag() != null) {
			Carta c13 = (Carta) j1c3.getTag();
			Carta c23 = (Carta) j2c3.getTag();
			if (c13.GetPeso() > c23.GetPeso())
				j1c3.bringToFront();
			else
				j2c3.bringToFront();
		}
	}

	private void MostrarCartasJ1(Vector<Carta> cartasJugadas1) {
		ImageView j1c1 = (ImageView) findViewById(R.id.imgj1c1);
		ImageView j1c2 = (ImageView) findViewById(R.id.imgj1c2);
		ImageView j1c3 = (ImageView) findViewById(R.id.imgj1c3);
		int ij1 = 0;
		// The n-th played card goes to slot n. Cards beyond the third have no slot and are
		// skipped.
		for (Carta carta : cartasJugadas1) {
			switch (ij1) {
			case 0:
				j1c1.setImageDrawable(ObtenerImagenCarta(carta));
				j1c1.setVisibility(View.VISIBLE);
				j1c1.setTag(carta);
				break;
			case 1:
				j1c2.setImageDrawable(ObtenerImagenCarta(carta));
				j1c2.setVisibility(View.VISIBLE);
				j1c2.setTag(carta);
				break;
			case 2:
				j1c3.setImageDrawable(ObtenerImagenCarta(carta));
				j1c3.setVisibility(View.VISIBLE);
				j1c3.setTag(carta);
				break;
			}
			ij1++;
		}
	}

	private void MostrarCartasJ2(Vector<Carta> cartasJugadas2) {
		ImageView j2c1 = (ImageView) findViewById(R.id.imgj2c1);
		ImageView j2c2 = (ImageView) findViewById(R.id.imgj2c2);
		ImageView j2c3 = (ImageView) findViewById(R.id.imgj2c3);
		int ij2 = 0;
		for (Carta carta2 : cartasJugadas2) {
			switch (ij2) {
			case 0:
				j2c1.setImageDrawable(ObtenerImagenCarta(carta2));
				j2c1.setVisibility(View.VISIBLE);
				j2c1.setTag(carta2);
				break;

			case 1:
				j2c2.setImageDrawable(ObtenerImagenCarta(carta2));
				j2c2.setVisibility(View.VISIBLE);
				j2c2.setTag(carta2);
				break;

			case 2:
				j2c3.setImageDrawable(ObtenerImagenCarta(carta2));
				j2c3.setVisibility(View.VISIBLE);
				j2c3.setTag(carta2);
				break;
			}
			ij2++;
		}
	}

	/**
	 * Only the envido winner's row is filled, with the winning envido cards; the other row stays
	 * hidden.
	 */
	private void MostrarCartasEnvido() {
		LimpiarCartasJugadas();
		Mano mano = MainController.juego.getMano();
		if (mano.getGanadorEnvido().GetNombre().equals(j1.GetNombre())) {
			MostrarCartasJ1(mano.getCartasGanadorasEnvido());
		} else {
			MostrarCartasJ2(mano.getCartasGanadorasEnvido());
		}
	}

	private void DibujarUltima(String text) {
		TextView ultima = (TextView) findViewById(R.id.txtUltima);
		ultima.setText(text);
		ultima.setVisibility(View.VISIBLE);
	}

	private void DibujarPuntos(int p1, int p2) {
		// Hides all twelve score images first, so only the images for the current scores show.
		LimpiarPuntos();

		ImageView ptosj11 = (ImageView) findViewById(R.id.ptosj11);
		ImageView ptosj12 = (ImageView) findViewById(R.id.ptosj12);
		ImageView ptosj13 = (ImageView) findViewById(R.id.ptosj13);
		ImageView ptosj14 = (ImageView) findViewById(R.id.ptosj14);
		ImageView ptosj15 = (ImageView) findViewById(R.id.ptosj15);
		ImageView ptosj16 = (ImageView) findViewById(R.id.ptosj16);

		ImageView ptosj21 = (ImageView) findViewById(R.id.ptosj21);
		ImageView ptosj22 = (ImageView) findViewById(R.id.ptosj22);
		ImageView ptosj23 = (ImageView) findViewById(R.id.ptosj23);
		ImageView ptosj24 = (ImageView) findViewById(R.id.ptosj24);
		ImageView ptosj25 = (ImageView) findViewById(R.id.ptosj25);
		ImageView ptosj26 = (ImageView) findViewById(R.id.ptosj26);

		// Each score is spread over up to six images of at most 5 points. Each step draws min(p,
		// 5) and subtracts 5. For example, 13 draws 5, 5 and 3 in the first three images and stops
		// when p reaches -2. A score of 0 draws nothing, and anything above 30 shows as six full
		// images.
		if (p1 > 0) {
			if (p1 <= 5)
				ptosj11.setImageDrawable(DeterminarImagen(p1));
			else
				ptosj11.setImageDrawable(DeterminarImagen(5));
			ptosj11.setVisibility(View.VISIBLE);
			p1 -= 5;
			if (p1 > 0) {
				if (p1 <= 5)
					ptosj12.setImageDrawable(DeterminarImagen(p1));
				else
					ptosj12.setImageDrawable(DeterminarImagen(5));
				ptosj12.setVisibility(View.VISIBLE);
				p1 -= 5;
				if (p1 > 0) {
					if (p1 <= 5)
						ptosj13.setImageDrawable(DeterminarImagen(p1));
					else
						ptosj13.setImageDrawable(DeterminarImagen(5));
					ptosj13.setVisibility(View.VISIBLE);
					p1 -= 5;
					if (p1 > 0) {
						if (p1 <= 5)
							ptosj14.setImageDrawable(DeterminarImagen(p1));
						else
							ptosj14.setImageDrawable(DeterminarImagen(5));
						ptosj14.setVisibility(View.VISIBLE);
						p1 -= 5;
						if (p1 > 0) {
							if (p1 <= 5)
								ptosj15.setImageDrawable(DeterminarImagen(p1));
							else
								ptosj15.setImageDrawable(DeterminarImagen(5));
							ptosj15.setVisibility(View.VISIBLE);
							p1 -= 5;
							if (p1 > 0) {
								if (p1 <= 5)
									ptosj16.setImageDrawable(DeterminarImagen(p1));
								else
									ptosj16.setImageDrawable(DeterminarImagen(5));
								ptosj16.setVisibility(View.VISIBLE);
								p1 -= 5;
							}
						}
					}
				}
			}
		}
		// Same layout for the machine's score in its own six images.
		if (p2 > 0) {
			if (p2 <= 5)
				ptosj21.setImageDrawable(DeterminarImagen(p2));
			else
				ptosj21.setImageDrawable(DeterminarImagen(5));
			ptosj21.setVisibility(View.VISIBLE);
			p2 -= 5;
			if (p2 > 0) {
				if (p2 <= 5)
					ptosj22.setImageDrawable(DeterminarImagen(p2));
				else
					ptosj22.setImageDrawable(DeterminarImagen(5));
				ptosj22.setVisibility(View.VISIBLE);
				p2 -= 5;
				if (p2 > 0) {
					if (p2 <= 5)
						ptosj23.setImageDrawable(DeterminarImagen(p2));
					else
						ptosj23.setImageDrawable(DeterminarImagen(5));
					ptosj23.setVisibility(View.VISIBLE);
					p2 -= 5;
					if (p2 > 0) {
						if (p2 <= 5)
							ptosj24.setImageDrawable(DeterminarImagen(p2));
						else
							ptosj24.setImageDrawable(DeterminarImagen(5));
						ptosj24.setVisibility(View.VISIBLE);
						p2 -= 5;
						if (p2 > 0) {
							if (p2 <= 5)
								ptosj25.setImageDrawable(DeterminarImagen(p2));
							else
								ptosj25.setImageDrawable(DeterminarImagen(5));
							ptosj25.setVisibility(View.VISIBLE);
							p2 -= 5;
							if (p2 > 0) {
								if (p2 <= 5)
									ptosj26.setImageDrawable(DeterminarImagen(p2));
								else
									ptosj26.setImageDrawable(DeterminarImagen(5));
								ptosj26.setVisibility(View.VISIBLE);
								p2 -= 5;
							}
						}
					}
				}
			}
		}

		// The labels and divider are shown on every paint, even at 0-0.
		TextView txtEl = (TextView) findViewById(R.id.txtEl);
		TextView txtYo = (TextView) findViewById(R.id.txtYo);
		ImageView imgHorz = (ImageView) findViewById(R.id.imgHorizontal);
		txtEl.setVisibility(View.VISIBLE);
		txtYo.setVisibility(View.VISIBLE);
		imgHorz.setVisibility(View.VISIBLE);

	}

	private Drawable DeterminarImagen(int p) {
		Drawable image;
		int id;
		String uri;
		// For example, p = 3 gives "ptos3hq". DibujarPuntos passes only 1 to 5.
		uri = "ptos" + String.valueOf(p) + "hq";
		id = getResources().getIdentifier(uri, "drawable", getPackageName());
		image = getResources().getDrawable(id);
		return image;
	}

	private void DibujarComandos() {
		// Hiding all buttons first makes visibility mean "slot taken" for the layout below. On the
		// machine's turn the buttons stay hidden.
		LimpiarComandos();
		if (EsTurnoDelJugador(j1)) {
			DibujarComandos(MainController.juego.getJugador1()
					.GetComandosPosibles());
		}
	}

	/**
	 * Lays out the human's command buttons. Aceptar always takes button 1, and any label already
	 * there moves to the next free button. Declinar always takes button 5. IrseAlMazo takes button
	 * 5 only if it is still free. Every other command but JugarCarta fills the first free button
	 * from 1 to 5. JugarCarta is never drawn as a button.
	 */
	private void DibujarComandos(Vector<ComandoTipo> ComandosPosibles) {
		Button btn1 = (Button) findViewById(R.id.btnCmd1);
		Button btn5 = (Button) findViewById(R.id.btnCmd5);
		int i = 0;
		// Works on a copy, so nulling handled entries leaves the game's vector as it was.
		Vector<ComandoTipo> temp = (Vector<ComandoTipo>) ComandosPosibles
				.clone();
		try {
			// Each pass nulls entry i and moves on, and HayComandos ends the loop once every entry
			// is null. A null entry in the input makes the .Comando read throw, and the catch ends
			// the layout there.
			while (HayComandos(temp)) {
				if (temp.elementAt(i).Comando != Comando.JugarCarta) {
					if (temp.elementAt(i) != null &&
							temp.elementAt(i).Comando == Comando.Aceptar) {
						// For example, with Truco then Aceptar, Truco first goes to button 1.
						// Aceptar then finds button 1 taken, moves "Truco" to button 2 through
						// PosicionarComando, and takes button 1 itself.
						if (btn1.getVisibility() == View.VISIBLE) {
							PosicionarComando(btn1.getText()
									.toString());
						}
						btn1.setVisibility(View.VISIBLE);
						btn1.setText(Comando.AsString(temp.elementAt(i).Comando));
						temp.setElementAt(null, i);
					}
					if (temp.elementAt(i) != null &&
						temp.elementAt(i).Comando == Comando.Declinar) {
						btn5.setVisibility(View.VISIBLE);
						btn5.setText(Comando.AsString(temp.elementAt(i).Comando));
						temp.setElementAt(null, i);
					}
					if (temp.elementAt(i) != null &&
						temp.elementAt(i).Comando == Comando.IrseAlMazo) {
						// If button 5 is taken, IrseAlMazo is not nulled here. It falls to the
						// next step and takes the first free button.
						if (btn5.getVisibility() == View.INVISIBLE) {
							btn5.setVisibility(View.VISIBLE);
							btn5.setText(Comando.AsString(temp.elementAt(i).Comando));
							temp.setElementAt(null, i);
						}
					}
					if (temp.elementAt(i) != null) {
						PosicionarComando(Comando
								.AsString(temp.elementAt(i).Comando));
						temp.setElementAt(null, i);
					}
				}
				// Also clears JugarCarta entries, which skip all the placement above.
				temp.setElementAt(null, i);
				i++;
			}

		} catch (Exception ex) {
		}
	}

	private boolean HayComandos(Vector<ComandoTipo> temp) {
		boolean result = false;
		int i = 0;
		while (i < temp.size()) {
			// Returns at the first non-null entry; an empty or all-null vector gives false.
			if (temp.elementAt(i) != null) {
				result = true;
				return result;
			}
			i++;
		}
		return result;
	}

	private void PosicionarComando(String text) {
		Button btn1 = (Button) findViewById(R.id.btnCmd1);
		Button btn2 = (Button) findViewById(R.id.btnCmd2);
		Button btn3 = (Button) findViewById(R.id.btnCmd3);
		Button btn4 = (Button) findViewById(R.id.btnCmd4);
		Button btn5 = (Button) findViewById(R.id.btnCmd5);

		// The first hidden button from 1 to 5 gets the label. With all five shown, the label is
		// not placed.
		if (btn1.getVisibility() == android.view.View.INVISIBLE) {
			btn1.setVisibility(android.view.View.VISIBLE);
			btn1.setText(text);
		} else if (btn2.getVisibility() == android.view.View.INVISIBLE) {
			btn2.setVisibility(android.view.View.VISIBLE);
			btn2.setText(text);
		} else if (btn3.getVisibility() == android.view.View.INVISIBLE) {
			btn3.setVisibility(android.view.View.VISIBLE);
			btn3.setText(text);
		} else if (btn4.getVisibility() == android.view.View.INVISIBLE) {
			btn4.setVisibility(android.view.View.VISIBLE);
			btn4.setText(text);
		} else if (btn5.getVisibility() == android.view.View.INVISIBLE) {
			btn5.setVisibility(android.view.View.VISIBLE);
			btn5.setText(text);
		}
	}

	private void IniciarTimerPc() {
		try {
			// The machine waits 2 s before playing, then its move runs on the UI thread. If the
			// timer is cancelled, the exception is swallowed and no move is made.
			timerPc.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							JuegaPc();
						}
					});
				}
			}, 2000);
		} catch (Exception ex) {
		}
	}

	private boolean EsTurnoDelJugador(Jugador j) {
		return j.GetNombre().equals(MainController.juego.getJugadorActual()
				.GetNombre());
	}

	private void JuegaPc() {
		Mano mano = MainController.juego.getMano();
		// The move comes from the game's second player, decided from the current hand. HacerJugada
		// then checks that it is still that player's turn.
		String jugada = MainController.juego.getJugador2().DecidirJugada(mano);
		HacerJugada(jugada, j2);
	}

	/**
	 * Called once at match start, before the first deal.
	 */
	private void LimpiarTodo() {
		LimpiarCartasJugadas();
		LimpiarPuntos();
		LimpiarComandos();
		LimpiarCartasMano();
		LimpiarBarraTurno();

		((TextView) findViewById(R.id.txtUltima)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.imgMadera)).setVisibility(android.view.View.VISIBLE);

	}

	private void LimpiarBarraTurno() {
		TextView txtTurno = (TextView) findViewById(R.id.txtTurno);
		txtTurno.setVisibility(View.INVISIBLE);
	}

	private void LimpiarCartasJugadas() {
		((ImageView) findViewById(R.id.imgj1c1)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj1c2)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj1c3)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj2c1)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj2c2)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj2c3)).setVisibility(android.view.View.INVISIBLE);
	}

	private void LimpiarPuntos() {
		((ImageView) findViewById(R.id.ptosj11)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj12)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj13)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj14)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj15)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj16)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj21)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj22)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj23)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj24)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj25)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj26)).setVisibility(android.view.View.INVISIBLE);

	}

	private void LimpiarCartasMano() {
		((ImageView) findViewById(R.id.imgCarta1)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.imgCarta2)).setVisibility(android.view.View.INVISIBLE);
		((ImageView) findViewById(R.id.imgCarta3)).setVisibility(android.view.View.INVISIBLE);
	}

	/**
	 * INVISIBLE rather than GONE matters here, because PosicionarComando and the IrseAlMazo step
	 * treat only INVISIBLE as a free slot.
	 */
	private void LimpiarComandos() {
		((Button) findViewById(R.id.btnCmd1)).setVisibility(android.view.View.INVISIBLE);
		((Button) findViewById(R.id.btnCmd2)).setVisibility(android.view.View.INVISIBLE);
		((Button) findViewById(R.id.btnCmd3)).setVisibility(android.view.View.INVISIBLE);
		((Button) findViewById(R.id.btnCmd4)).setVisibility(android.view.View.INVISIBLE);
		((Button) findViewById(R.id.btnCmd5)).setVisibility(android.view.View.INVISIBLE);
	}

	private void CrearTimers() {
		// One Timer for each kind of delay. Each Timer has one thread, so tasks on the same Timer
		// run in order.
		timerPc = new Timer();
		timerMostrarTantos = new Timer();
		timerNuevaMano = new Timer();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_gameplay_offline, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only menu_exit does anything, but every item is reported as handled.
		switch (item.getItemId()) {
		case R.id.menu_exit:
			MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
			ProcesarComando("Salir");
		}
		return true;
	}

	/**
	 * A closed screen leaves no machine move or deal pending on the game of a later match.
	 */
	@Override
	protected void onDestroy() {
		// Cancelling discards pending tasks, though a task already running may still finish.
		timerPc.cancel();
		timerMostrarTantos.cancel();
		timerNuevaMano.cancel();
		super.onDestroy();
	}

	@Override
	  public void onBackPressed() {
		// super.onBackPressed is not called, so Back never closes the screen directly; it only
		// opens the exit confirmation.
		MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
		//If back pressed --> Exit game
	  	ProcesarComando("Salir");
	  }

}
