/*
 * Runs the screen for one online two-player card game. It polls the shared client for the current
 * game string, parses it with InterfazHelper, and repaints from it the scores, the played cards,
 * the player's hand, the turn bar and the command buttons. Polling is a chain of one-second,
 * one-shot tasks: each successful refresh schedules the next, a finished hand pauses the chain for
 * three seconds (six when the envido winner's cards are shown), and a finished game stops it with
 * a final dialog. Input comes from card taps (select, then tap again to play) and from command
 * buttons whose label is the command itself; moves are Base64-encoded, sent on a background
 * thread, and the screen is then redrawn from the client's game string. State shared across these
 * paths lives in MainController.Cliente and in this activity's timers, selection flags, turn
 * countdown and last drawn hand.
 */
package obnotix.trucoargentino;

import V3.Jugadas.JugadaFactory;
import V3.Jugador.Comando;
import V3.Mazo.Carta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import helpers.Base64;
import helpers.InterfazHelper;
import helpers.SoundHelper.Sounds;
import helpers.StringSplit;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class GameplayOnline extends Activity {
	/*************** Variable Declaration * ***************/
	private boolean												c1sel, c2sel, c3sel;
	/**
	 * Background colour for the selected hand card. SetearCartasTransparentes resets all three
	 * slots to transparent before one is highlighted.
	 */
	private String												Orange					= "#FFA500";
	/**
	 * Each timer runs a single scheduled task and is then replaced rather than reused, because a
	 * cancelled java.util.Timer refuses new tasks. timerGetCurrent drives polling, and the other
	 * two time the pauses after a finished hand.
	 */
	Timer														timerGetCurrent;
	Timer														timerShowTantos;
	Timer														timerStartNext;
	boolean														jugando;
	/**
	 * Set in onDestroy, so that no answer still on its way starts polling again.
	 */
	boolean														destruida;
	/**
	 * Turn countdown, where -1 means not counting. RefrescarJuegoActual sets it to 30 when the
	 * player's turn is first seen and lowers it once per refresh; HacerJugada puts it back to -1.
	 */
	int															conTurno				= -1;
	/**
	 * Holds the last state whose hand had ended, so the pause after that hand can show the envido
	 * winner's cards from it.
	 */
	InterfazHelper 												anterior; 
	/**
	 * The hand as last drawn. Each new hand is compared with it, so the images and the selection
	 * are rebuilt only when the cards change.
	 */
	private Vector<String>										cartasDibujadas;

	/*************** * Methods **************** */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gameplay_online);
		addListenerOnButtons();
		Iniciar();
	}

	private void addListenerOnButtons() {
		AddListenerCartasMano();
		AddListenerComandos();

		ImageView btnMusic = (ImageView) findViewById(R.id.btnMusic);
		btnMusic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flips MainController.MusicOff and then redraws the icon through Refresh so it
				// matches the new value.
				MainController.Sound.PlaySound(Sounds.Back);
				if (MainController.MusicOff)
					MainController.MusicOff = false;
				else
					MainController.MusicOff = true;
				Refresh();
			}
		});

		Button btnSalir = (Button) findViewById(R.id.btnSalir);
		btnSalir.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The back key, the menu exit item and this button each send "Salir" through
				// ProcesarComando, so leaving always asks for confirmation first.
				InterfazHelper actual = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
				MainController.Sound.PlaySound(Sounds.Back);
				ProcesarComando("Salir", actual);
			}
		});
	}
	
	private void Refresh() {
		ImageView btnMusic = (ImageView) findViewById(R.id.btnMusic);
		btnMusic.setImageDrawable(DeterminarImagenSonido());
	}
	
	/**
	 * When getIdentifier finds no drawable with the given name it returns 0, and getDrawable then
	 * throws.
	 */
	private Drawable DeterminarImagenSonido() {
		String uri;
		if (MainController.MusicOff)
			uri = "musicoff"; 
		else
			uri = "musicon";
		int id = getResources().getIdentifier(uri, "drawable", getPackageName());
		Drawable image = getResources().getDrawable(id);
		return image;
	}

	private void AddListenerComandos() {
		Button cmd1 = (Button) findViewById(R.id.btnCmd1);
		Button cmd2 = (Button) findViewById(R.id.btnCmd2);
		Button cmd3 = (Button) findViewById(R.id.btnCmd3);
		Button cmd4 = (Button) findViewById(R.id.btnCmd4);
		Button cmd5 = (Button) findViewById(R.id.btnCmd5);

		// One listener serves all five buttons and tells them apart only by their text.
		CmdListener list = new CmdListener();

		cmd1.setOnClickListener(list);
		cmd2.setOnClickListener(list);
		cmd3.setOnClickListener(list);
		cmd4.setOnClickListener(list);
		cmd5.setOnClickListener(list);
	}

	public class CmdListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// DibujarComandos sets the label to the command string itself. The text therefore goes
			// to ProcesarComando unchanged and, if sent, is what ConvertirJugadaOnline encodes.
			Button b = (Button) v;
			MainController.Sound.PlaySound(Sounds.Next);
			InterfazHelper actual = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
			ProcesarComando((String) b.getText(), actual);
		}
	}

	/**
	 * CantarFaltaEnvido, IrseAlMazo and "Salir" go through a confirmation dialog. Everything else is sent at
	 * once.
	 */
	private void ProcesarComando(String cmd, InterfazHelper actual) {
		if (RequiereConfirmacion(cmd))
			ConfirmarAccion(cmd, actual);
		else
			HacerJugada(cmd, MainController.Cliente.PlayerId, actual);
	}

	/**
	 * The dialog cannot be dismissed by back or by outside taps, so one of its two buttons must
	 * close it. For "Salir", Aceptar leaves the game; for the other two commands it sends the
	 * move. Cancelar only plays a sound. ProcesarComando brings only the three confirmed commands
	 * here, so mensaje is always set.
	 */
	private void ConfirmarAccion(String cmd, InterfazHelper actual) {
		MainController.Sound.PlaySound(Sounds.Alert);
		String mensaje = "";
		if (cmd.equals("Salir"))
			mensaje = "Desea terminar la partida? Se perderan todos los puntos.";
		if (cmd.equals(Comando.AsString(Comando.CantarFaltaEnvido)))
			mensaje = "Cantar Falta Envido? Estas jugando por todo el partido.";
		if (cmd.equals(Comando.AsString(Comando.IrseAlMazo)))
			mensaje = "Desea Irse al Mazo?";
		
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false);
		ad.setMessage(mensaje);
		ad.setButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (cmd.equals("Salir"))
					AbandonarPartido();
				else if (cmd.equals(Comando.AsString(Comando.CantarFaltaEnvido)) || cmd.equals(Comando.AsString(Comando.IrseAlMazo)))
					HacerJugada(cmd, MainController.Cliente.PlayerId, actual);
				MainController.Sound.PlaySound(Sounds.Next);
				dialog.dismiss();
			}
		});
		ad.setButton2("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MainController.Sound.PlaySound(Sounds.Back);
				dialog.dismiss();
			}
		});
		ad.show();
	}

	/**
	 * Polling and the pauses after a hand are cancelled before Cliente is set to null. The online
	 * menu is reopened on top of a cleared stack.
	 */
	private void AbandonarPartido() {
		final GameplayOnline online = this;
		runOnUiThread(new Runnable() {
			public void run() {
				timerGetCurrent.cancel();
				timerShowTantos.cancel();
				timerStartNext.cancel();
				// AbandonarPartida is called while Cliente is still set. Clearing Cliente
				// afterwards makes any poll that still reaches its UI step open the menu instead
				// of refreshing.
				MainController.Cliente.AbandonarPartida();
				MainController.Cliente = null;
				Intent intent = new Intent(online, MainOnlineActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}

	private boolean RequiereConfirmacion(String cmd) {
		return cmd.equals(Comando.AsString(Comando.CantarFaltaEnvido)) || cmd.equals(Comando.AsString(Comando.IrseAlMazo)) || cmd.equals("Salir");
	}

	/**
	 * When a client exists, the timers must be created before ActualizarInterfazOnline, because
	 * its answer can reach IniciarTimerGetCurrent or FinPartido, and both cancel them. Without a
	 * client the screen only opens the online menu and creates no timers, which is why onDestroy
	 * checks timerGetCurrent for null.
	 */
	private void Iniciar() {
		Refresh();
		if (MainController.Cliente == null) {
			Intent intent = new Intent(this, MainOnlineActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);			
		} else {
			CrearTimers();
			ActualizarInterfazOnline();
			// LimpiarTodo runs on the UI thread inside onCreate. The background fetch posts its
			// drawing to the UI thread, so that drawing runs afterwards, onto the cleared board.
			LimpiarTodo();
			IniciarTimerGetCurrent();
		}
	}
	
	/**
	 * Polling is a chain of one-shot tasks, not a repeating timer: each run fetches once and the
	 * refresh path schedules the next, or the run itself when the answer is empty or fails to draw.
	 * A cancelled java.util.Timer cannot schedule again, so a fresh Timer is built every time.
	 */
	private void IniciarTimerGetCurrent() {
		if (destruida)
			return;
		try {
			// Cancelling first drops any poll still pending. Callers on several paths can
			// therefore call this and still leave only one poll scheduled.
			timerGetCurrent.cancel();
			timerGetCurrent = new Timer();
			final GameplayOnline online = this;
			timerGetCurrent.schedule(new TimerTask() { 
				public void run() {
					// The fetch runs on the Timer's own thread, off the UI thread; only the
					// drawing is posted back with runOnUiThread.
					MainController.Cliente.GetCurrentGame();
					runOnUiThread(new Runnable() {
						public void run() {
							// A poll that reaches the UI ends any pending pause from a finished
							// hand. That pause can then no longer repaint the old hand or restart
							// polling on top of this one.
							timerShowTantos.cancel();
							timerStartNext.cancel();
							if (MainController.Cliente != null) {
								// A failed fetch or refresh polls again, so one bad answer does not
								// freeze the game.
								if (MainController.Cliente.CurrentGame != null && !MainController.Cliente.CurrentGame.equals("")) {
									try {
										ActualizarJuego();
									} catch (Exception ex) {
										IniciarTimerGetCurrent();
									}
								} else
									IniciarTimerGetCurrent();
							} else {
								Intent intent = new Intent(online, MainOnlineActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);			
							}
						}
					});
				}
			}, 1000);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Parses the client's current game string afresh. Refreshes and tap handlers each work on
	 * their own parsed InterfazHelper rather than on a stored one.
	 */
	private void ActualizarJuego() {
		InterfazHelper interfaz = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
		RefrescarJuegoActual(interfaz);
	}

	/**
	 * On the player's turn the countdown starts at 30 and drops by one per refresh. The first
	 * refresh shows 29; the thirtieth reaches 0 and shows the waiting spinner; the next finds 0
	 * and makes the default move instead. Off turn the bar gives way to the spinner. The next poll
	 * is scheduled only if RefrescarInterfazActual says play goes on, since a finished hand starts
	 * its own pause and a finished game stops.
	 */
	private void RefrescarJuegoActual(InterfazHelper actual) {
		String turno;
		if(EsTurnoDelJugador(MainController.Cliente.PlayerId))
			turno = "Te Toca!";
		else
			turno = "Esperando";
		if(EsTurnoDelJugador(MainController.Cliente.PlayerId)) {
			if(conTurno == -1)
				conTurno = 30;
			if(conTurno > 0) {
				conTurno--;
				ActualizarTurno(turno, conTurno);
			} else {
				HacerJugadaDefault(actual);
			}
		} else {
			ActualizarTurno(turno, 0);
		}
		boolean continuar = RefrescarInterfazActual(actual);
		if(continuar)
			IniciarTimerGetCurrent();
	}

	/**
	 * Returns whether polling should go on. An empty Estado, or any value other than "Jugando" and
	 * "Terminado", repaints nothing but keeps polling. A finished hand is painted without the hand
	 * and the commands, and control passes to the three-second pause; "Terminado" ends the game.
	 */
	private boolean RefrescarInterfazActual(InterfazHelper actual) {
		boolean continuar = true;
		if(!actual.Estado.equals("")) {
			if(actual.Estado.equals("Jugando")) {
				if(!actual.ManoFinalizada) {
					Paint(actual, true);
					DibujarComandos(actual);
				}else {
					// The finished state is kept for IniciarTimerStartNext, which checks its
					// envido fields to decide whether to show the winning cards.
					anterior = actual;
					Paint(anterior, false);
					LimpiarCartasMano();
					LimpiarComandos();
					IniciarTimerStartNext();
					continuar = false;					
				}
			} else if(actual.Estado.equals("Terminado")){
				FinPartido(actual);
				continuar = false;
			}
		}
		return continuar;
	}

	/**
	 * Puntos holds two id.score entries joined by '-', and the entry whose id matches PlayerId
	 * gives p1, the local score. For example, "7.12-9.4" with PlayerId 9 gives j1 "7", so p1 = 4
	 * and p2 = 12. Any parse failure, such as a missing entry or a non-number, skips only the
	 * score drawing; the rest of the board is still painted. The hand is drawn only when
	 * MostrarControles is set, so after a finished hand the hand area stays as
	 * RefrescarInterfazActual cleared it.
	 */
	private void Paint(InterfazHelper actual, boolean MostrarControles) {
		try {
			int p1, p2;
			String[] ptos = StringSplit.Split(actual.Puntos, "-");
			String j1 = StringSplit.Split(ptos[0], ".")[0];
			if(j1.equals(String.valueOf(MainController.Cliente.PlayerId))) { 
				p1 = Integer.valueOf(StringSplit.Split(ptos[0], ".")[1]);
				p2 = Integer.valueOf(StringSplit.Split(ptos[1], ".")[1]);
			} else {
				p1 = Integer.valueOf(StringSplit.Split(ptos[1], ".")[1]);
				p2 = Integer.valueOf(StringSplit.Split(ptos[0], ".")[1]);
			}
			DibujarPuntos(p1, p2);
		} catch (Exception ex) { 
		} 
		MostrarCartasJugadasOnline(actual);			
		if(MostrarControles) {
			Vector<String> cartas;
			// The host sees CartasJ1 and the guest sees CartasJ2.
			if(MainController.Cliente.IsHost)
				cartas = actual.CartasJ1;
			else
				cartas = actual.CartasJ2;
			DibujarCartasManoOnline(cartas);
		}
		// Example: with PlayerId 7 and OtherId 9, "7 played, 9 answered" becomes "Ud played, El
		// answered". A 17 or 79 in the text is left as it is, because of the word boundaries.
		String ultima = actual.Ultima;
		// Player ids in the text become "Ud" (you) and "El" (him), as whole words only. PlayerId is
		// replaced first.
		ultima = ultima.replaceAll("\\b" + MainController.Cliente.PlayerId + "\\b", "Ud");
		ultima = ultima.replaceAll("\\b" + MainController.Cliente.OtherId + "\\b", "El");
		DibujarUltima(ultima);
	}

	/**
	 * Also makes the text visible, since LimpiarTodo hides it at start.
	 */
	private void DibujarUltima(String text) {
		TextView ultima = (TextView) findViewById(R.id.txtUltima);
		ultima.setText(text);
		ultima.setVisibility(View.VISIBLE);
	}

	/**
	 * A redraw happens when no hand has been drawn yet or when CartasNuevas finds a change.
	 * Redrawing clears the selection, so skipping it for an unchanged hand keeps a highlighted
	 * card highlighted across the one-second polls.
	 */
	private void DibujarCartasManoOnline(Vector<String> cartas) {
		boolean dibujar = (cartasDibujadas == null || cartasDibujadas.size() == 0);
		dibujar = (CartasNuevas(cartas) || dibujar);
		if(dibujar) {
			LimpiarCartasMano();
			// LimpiarCartasMano hid all three slots first, so a hand of two cards leaves the third
			// slot hidden.
			if(cartas != null) {
				PonerCarta1(cartas);
				PonerCarta2(cartas);
				PonerCarta3(cartas);
			}
			DeseleccionarCartas();
			cartasDibujadas = cartas;
		}
	}

	/**
	 * Compares the hands as sets and ignores order. It returns true when nothing was drawn before,
	 * when the sizes differ, or when any new card is absent from the drawn hand. For example, [c,
	 * b, a] after [a, b, c] counts as no change.
	 */
	private boolean CartasNuevas(Vector<String> cartas) {
		boolean res = false;
		if(cartasDibujadas != null && cartas.size() == cartasDibujadas.size()) {
			for(String cs: cartas) {
				boolean exists = false;
				for(String cd: cartasDibujadas)
					if(cs.equals(cd))
						exists = true;
				if(!exists)
					res = true;
			}			
		} else {
			res = true;
		}
		return res;
	}
	
	/**
	 * Resets both the flags and the orange highlight. DeseleccionarCartasMano alone, used after a
	 * play, resets only the flags.
	 */
	private void DeseleccionarCartas() {
		DeseleccionarCartasMano();
		SetearCartasTransparentes();
	}

	/**
	 * Each slot takes two taps. The first selects it and clears the other flags and highlights;
	 * the second, while the slot is still selected, plays the Carta stored in its tag against a
	 * freshly parsed game state. After a play only the flags are cleared, so the highlight stays
	 * until the hand is redrawn or another card is selected.
	 */
	private void AddListenerCartasMano() {
		final ImageView img1 = (ImageView) findViewById(R.id.imgCarta1);
		final ImageView img2 = (ImageView) findViewById(R.id.imgCarta2);
		final ImageView img3 = (ImageView) findViewById(R.id.imgCarta3);

		img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!c1sel) {
					c1sel = true;
					c2sel = false;
					c3sel = false;
					SetearCartasTransparentes();
					MainController.Sound.PlaySound(Sounds.CardSelect);
					img1.setBackgroundColor(Color.parseColor(Orange));
				} else {
					InterfazHelper actual = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
					MainController.Sound.PlaySound(Sounds.Card);
					JugarCarta(img1.getTag(), actual);
					DeseleccionarCartasMano();
				}
			}
		});

		img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!c2sel) {
					c2sel = true;
					c1sel = false;
					c3sel = false;
					SetearCartasTransparentes();
					MainController.Sound.PlaySound(Sounds.CardSelect);
					img2.setBackgroundColor(Color.parseColor(Orange));
				} else {
					InterfazHelper actual = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
					JugarCarta(img2.getTag(), actual);
					MainController.Sound.PlaySound(Sounds.Card);
					DeseleccionarCartasMano();
				}
			}
		});

		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!c3sel) {
					c3sel = true;
					c2sel = false;
					c1sel = false;
					SetearCartasTransparentes();
					img3.setBackgroundColor(Color.parseColor(Orange));
				} else {
					InterfazHelper actual = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
					JugarCarta(img3.getTag(), actual);
					DeseleccionarCartasMano();
				}
			}
		});
	}

	/**
	 * The view tag holds the Carta set when the hand was drawn. A card can be played only on the
	 * player's turn and only when JugarCarta is offered. Otherwise the device vibrates for 500 ms.
	 */
	private void JugarCarta(Object carta, InterfazHelper actual) {
		Carta c = (Carta)carta;
		if (PuedeJugarCarta(actual)) {
			// JugadaFactory turns the Carta into a move string, which then goes through the same
			// HacerJugada path as the command buttons.
			String jugada = JugadaFactory.CrearJugadaCarta(c);
			HacerJugada(jugada, MainController.Cliente.PlayerId, actual);
		} else {
        	Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        	v.vibrate(500);
		}
	}

	/**
	 * Returns true only when it is the player's turn and JugarCarta is among the offered commands.
	 * If it is the player's turn but JugarCarta is not offered, this returns false without
	 * vibrating here.
	 */
	private boolean PuedeJugarCarta(InterfazHelper actual) {
		if (EsTurnoDelJugador(MainController.Cliente.PlayerId)) {
			for (String s : actual.Comandos)
				if (s.equals(Comando.AsString(Comando.JugarCarta)))
					return true;
		} else {
	    	Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
	    	v.vibrate(500);
			return false;		
		}
		return false;
	}

	private void DeseleccionarCartasMano() {
		c1sel = false;
		c2sel = false;
		c3sel = false;
	}

	private void SetearCartasTransparentes() {
		ImageView img1 = (ImageView) findViewById(R.id.imgCarta1);
		ImageView img2 = (ImageView) findViewById(R.id.imgCarta2);
		ImageView img3 = (ImageView) findViewById(R.id.imgCarta3);

		img1.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		img2.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		img3.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	/**
	 * Hand cards arrive with '+' in place of '.', the reverse of what ConvertirJugadaOnline does
	 * when sending. MostrarCartasJ1 and MostrarCartasJ2 parse played cards without this step.
	 */
	private Drawable ObtenerImagenCarta(String carta) {
		Carta c = Carta.FromString(carta.replace("+", "."));
		return ObtenerImagenCarta(c);
	}

	/**
	 * The drawable name is the lower-cased suit, an underscore and the number. For example, a
	 * Carta with GetPalo "Basto" and Numero 7 gives "basto_7".
	 */
	private Drawable ObtenerImagenCarta(Carta c) {
		String uri = c.GetPalo().toLowerCase() + "_" + c.Numero();
		int id = getResources().getIdentifier(uri, "drawable", getPackageName());
		Drawable image = getResources().getDrawable(id);
		return image;
	}

	/**
	 * Slot 1 shows element 0. An absent, null or empty entry leaves the slot as LimpiarCartasMano
	 * left it. The tag keeps the parsed Carta for JugarCarta.
	 */
	private void PonerCarta1(Vector<String> Cartas) {
		ImageView img1 = (ImageView) findViewById(R.id.imgCarta1);
		if (Cartas.size() > 0 && Cartas.elementAt(0) != null && !Cartas.elementAt(0).equals("")) {
			img1.setVisibility(View.VISIBLE);
			img1.setImageDrawable(ObtenerImagenCarta(Cartas.elementAt(0)));
			img1.setTag(Carta.FromString(Cartas.elementAt(0).replace("+", ".")));
		}
	}

	/**
	 * Same as PonerCarta1, for element 1 and the second slot.
	 */
	private void PonerCarta2(Vector<String> Cartas) {
		ImageView img2 = (ImageView) findViewById(R.id.imgCarta2);
		if (Cartas.size() > 1 && Cartas.elementAt(1) != null && !Cartas.elementAt(1).equals("")) {
			img2.setVisibility(View.VISIBLE);
			img2.setImageDrawable(ObtenerImagenCarta(Cartas.elementAt(1)));
			img2.setTag(Carta.FromString(Cartas.elementAt(1).replace("+", ".")));
		}
	}

	/**
	 * Same as PonerCarta1, for element 2 and the third slot.
	 */
	private void PonerCarta3(Vector<String> Cartas) {
		ImageView img3 = (ImageView) findViewById(R.id.imgCarta3);
		if (Cartas.size() > 2 && Cartas.elementAt(2) != null && !Cartas.elementAt(2).equals("")) {
			img3.setVisibility(View.VISIBLE);
			img3.setImageDrawable(ObtenerImagenCarta(Cartas.elementAt(2)));
			img3.setTag(Carta.FromString(Cartas.elementAt(2).replace("+", ".")));
		}
	}

	/**
	 * Hides all six played-card slots first, so a round with fewer cards leaves no old images
	 * visible. The local player's cards go to the j1 row and the other player's cards to the j2
	 * row.
	 */
	private void MostrarCartasJugadasOnline(InterfazHelper actual) {
		LimpiarCartasJugadas();
		MostrarCartasJ1(actual.CartasJugadasYo);
		MostrarCartasJ2(actual.CartasJugadasEl);
		EstablecerIndiceZ();
	}

	/**
	 * For each of the three rounds where both rows hold a tagged card, the card with the higher
	 * GetPeso is brought to the front; on equal weight the j2 card wins. For example, weights 10
	 * and 12 in round one bring j2c1 to the front.
	 */
	private void EstablecerIndiceZ() {
		ImageView j1c1 = (ImageView) findViewById(R.id.imgj1c1);
		ImageView j1c2 = (ImageView) findViewById(R.id.imgj1c2);
		ImageView j1c3 = (ImageView) findViewById(R.id.imgj1c3);
		ImageView j2c1 = (ImageView) findViewById(R.id.imgj2c1);
		ImageView j2c2 = (ImageView) findViewById(R.id.imgj2c2);
		ImageView j2c3 = (ImageView) findViewById(R.id.imgj2c3);		
		if(j1c1.getTag() != null && j2c1.getTag() != null) {
			Carta c11 = (Carta) j1c1.getTag();
			Carta c21 = (Carta) j2c1.getTag();
			if(c11.GetPeso() > c21.GetPeso())
				j1c1.bringToFront();
			else
				j2c1.bringToFront();
		}
		if(j1c2.getTag() != null && j2c2.getTag() != null) {
			Carta c12 = (Carta) j1c2.getTag();
			Carta c22 = (Carta) j2c2.getTag();
			if(c12.GetPeso() > c22.GetPeso())
				j1c2.bringToFront();
			else
				j2c2.bringToFront();
		}
		if(j1c3.getTag() != null && j2c3.getTag() != null) {
			Carta c13 = (Carta) j1c3.getTag();
			Carta c23 = (Carta) j2c3.getTag();
			if(c13.GetPeso() > c23.GetPeso())
				j1c3.bringToFront();
			else
				j2c3.bringToFront();
		}	
	}
	
	/**
	 * The n-th played card goes to the n-th slot. Entries past the third are parsed but shown
	 * nowhere.
	 */
	private void MostrarCartasJ1(Vector<String> cartasJugadas1) {
		ImageView j1c1 = (ImageView) findViewById(R.id.imgj1c1);
		ImageView j1c2 = (ImageView) findViewById(R.id.imgj1c2);
		ImageView j1c3 = (ImageView) findViewById(R.id.imgj1c3);
		int ij1 = 0;
		for(String s: cartasJugadas1){
			Carta carta = Carta.FromString(s);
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
			default:
				break;
			}
			ij1++;
		}
	}
	
	/**
	 * Mirror of MostrarCartasJ1 for the other player's j2 row.
	 */
	private void MostrarCartasJ2(Vector<String> cartasJugadas2) {
		ImageView j2c1 = (ImageView) findViewById(R.id.imgj2c1);
		ImageView j2c2 = (ImageView) findViewById(R.id.imgj2c2);
		ImageView j2c3 = (ImageView) findViewById(R.id.imgj2c3);
		int ij2 = 0; 
		for (String s : cartasJugadas2) {
			Carta carta2 = Carta.FromString(s);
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
			default:
				break;
			}
			ij2++;
		}
	}

	/**
	 * Shows only the envido winner's cards on the board: in the local player's row when
	 * GanadorEnvido is this PlayerId, and in the other row otherwise.
	 */
	private void MostrarCartasEnvido(InterfazHelper actual) {
		LimpiarCartasJugadas();
		if (actual.GanadorEnvido.equals(String.valueOf(MainController.Cliente.PlayerId))) {
			MostrarCartasJ1(actual.CartasGanadorasEnvido);
		} else {
			MostrarCartasJ2(actual.CartasGanadorasEnvido);
		}
	}

	/**
	 * Each player has six tally images of up to five points each, filled left to right. For
	 * example, p1 = 12 shows 5, 5 and 2 in the first three slots, and p1 = 0 shows none. A score
	 * above 30 still shows only six full groups of five.
	 */
	private void DibujarPuntos(int p1, int p2) {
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
		if (p1 > 0) {
			if (p1 <= 5)
				ptosj11.setImageDrawable(DeterminarImagen(p1));
			else
				ptosj11.setImageDrawable(DeterminarImagen(5));
			ptosj11.setVisibility(View.VISIBLE);
			// i is what remains after the previous group of five; each nested level draws one more
			// group while some of it is left.
			int i = p1 - 5;
			if (i > 0) {
				if (i <= 5)
					ptosj12.setImageDrawable(DeterminarImagen(i));
				else
					ptosj12.setImageDrawable(DeterminarImagen(5));
				ptosj12.setVisibility(View.VISIBLE);
				i = i - 5;
				if (i > 0) {
					if (i <= 5)
						ptosj13.setImageDrawable(DeterminarImagen(i));
					else
						ptosj13.setImageDrawable(DeterminarImagen(5));
					ptosj13.setVisibility(View.VISIBLE);
					i = i - 5;
					if (i > 0) {
						if (i <= 5)
							ptosj14.setImageDrawable(DeterminarImagen(i));
						else
							ptosj14.setImageDrawable(DeterminarImagen(5));
						ptosj14.setVisibility(View.VISIBLE);
						i = i - 5;
						if (i > 0) {
							if (i <= 5)
								ptosj15.setImageDrawable(DeterminarImagen(i));
							else
								ptosj15.setImageDrawable(DeterminarImagen(5));
							ptosj15.setVisibility(View.VISIBLE);
							i = i - 5;
							if (i > 0) {
								if (i <= 5)
									ptosj16.setImageDrawable(DeterminarImagen(i));
								else
									ptosj16.setImageDrawable(DeterminarImagen(5));
								ptosj16.setVisibility(View.VISIBLE);
								i = i - 5;
							}
						}
					}
				}
			}
		}
		if (p2 > 0) {
			if (p2 <= 5)
				ptosj21.setImageDrawable(DeterminarImagen(p2));
			else
				ptosj21.setImageDrawable(DeterminarImagen(5));
			ptosj21.setVisibility(View.VISIBLE);
			int i = p2 - 5;
			if (i > 0) {
				if (i <= 5)
					ptosj22.setImageDrawable(DeterminarImagen(i));
				else
					ptosj22.setImageDrawable(DeterminarImagen(5));
				ptosj22.setVisibility(View.VISIBLE);
				i = i - 5;
				if (i > 0) {
					if (i <= 5)
						ptosj23.setImageDrawable(DeterminarImagen(i));
					else
						ptosj23.setImageDrawable(DeterminarImagen(5));
					ptosj23.setVisibility(View.VISIBLE);
					i = i - 5;
					if (i > 0) {
						if (i <= 5)
							ptosj24.setImageDrawable(DeterminarImagen(i));
						else
							ptosj24.setImageDrawable(DeterminarImagen(5));
						ptosj24.setVisibility(View.VISIBLE);
						i = i - 5;
						if (i > 0) {
							if (i <= 5)
								ptosj25.setImageDrawable(DeterminarImagen(i));
							else
								ptosj25.setImageDrawable(DeterminarImagen(5));
							ptosj25.setVisibility(View.VISIBLE);
							i = i - 5;
							if (i > 0) {
								if (i <= 5)
									ptosj26.setImageDrawable(DeterminarImagen(i));
								else
									ptosj26.setImageDrawable(DeterminarImagen(5));
								ptosj26.setVisibility(View.VISIBLE);
								i = i - 5;
							}
						}
					}
				}
			}
		}
		TextView txtEl = (TextView) findViewById(R.id.txtEl);
		TextView txtYo = (TextView) findViewById(R.id.txtYo);
		ImageView imgHorz = (ImageView) findViewById(R.id.imgHorizontal);
		txtEl.setVisibility(View.VISIBLE);
		txtYo.setVisibility(View.VISIBLE);
		imgHorz.setVisibility(View.VISIBLE);
	}

	/**
	 * Picks a tally image by the name "ptos" + p + "hq". Callers pass only values from 1 to 5.
	 */
	private Drawable DeterminarImagen(int p) {
		String uri = "ptos" + String.valueOf(p) + "hq";
		int id = getResources().getIdentifier(uri, "drawable", getPackageName());
		Drawable image = getResources().getDrawable(id);
		return image;
	}

	/**
	 * Commands are drawn only on the player's turn; off turn, all five buttons stay hidden after
	 * LimpiarComandos.
	 */
	private void DibujarComandos(InterfazHelper actual) {
		LimpiarComandos();
		if(EsTurnoDelJugador(MainController.Cliente.PlayerId))
			DibujarComandos(actual.Comandos);
	}

	/**
	 * Works on a clone, so nulling entries as they are placed leaves actual.Comandos intact.
	 * Example, with X any other command: [X, Aceptar, IrseAlMazo] first puts X on button 1.
	 * Aceptar then takes button 1 and moves X to button 2, and IrseAlMazo takes the still hidden
	 * button 5.
	 */
	private void DibujarComandos(Vector<String> ComandosPosibles) { 
		Button btn1 = (Button) findViewById(R.id.btnCmd1);
		Button btn5 = (Button) findViewById(R.id.btnCmd5);
		Vector<String> temp = (Vector<String>) ComandosPosibles.clone();
		int i = 0;
		try {
			while (HayComandos(temp)) {
				// JugarCarta never gets a button, because cards are played by tapping them.
				if (!temp.elementAt(i).equals(Comando.AsString(Comando.JugarCarta))) {
					if (temp.elementAt(i) != null && temp.elementAt(i).equals(Comando.AsString(Comando.Aceptar))) {
						// Aceptar always takes the first button. Whatever was there moves to the
						// next free slot.
						if (btn1.getVisibility() == View.VISIBLE)
							PosicionarComando(btn1.getText().toString());
						btn1.setVisibility(View.VISIBLE);
						btn1.setText(temp.elementAt(i));
						temp.setElementAt(null, i);
					}
					// Declinar always takes the last button. IrseAlMazo takes it only if it is
					// still free, and otherwise joins the other commands in order.
					if (temp.elementAt(i) != null && temp.elementAt(i).equals(Comando.AsString(Comando.Declinar))) {
						btn5.setVisibility(View.VISIBLE);
						btn5.setText(temp.elementAt(i));
						temp.setElementAt(null, i);
					}
					if (temp.elementAt(i) != null && temp.elementAt(i).equals(Comando.AsString(Comando.IrseAlMazo))) {
						if (btn5.getVisibility() == View.INVISIBLE) {
							btn5.setVisibility(View.VISIBLE);
							btn5.setText(temp.elementAt(i));
							temp.setElementAt(null, i);
						}
					}
					if (temp.elementAt(i) != null) {
						PosicionarComando(temp.elementAt(i));
						temp.setElementAt(null, i);
					}
				} 
				// Every index is nulled once it is visited, JugarCarta included. HayComandos
				// therefore turns false after the last entry, before i passes the end.
				temp.setElementAt(null, i);
				i++;
			}
		} catch (Exception ex) {
		}
	}

	private boolean HayComandos(Vector<String> temp) {
		boolean hay =  false;
		for (int i = 0; i < temp.size(); i++)
			if (temp.elementAt(i) != null)
				return true;
		return hay;
	}

	/**
	 * Places the command on the first hidden button, from 1 to 5. When all five are already shown,
	 * the command is not drawn.
	 */
	private void PosicionarComando(String text) {
		Button btn1 = (Button) findViewById(R.id.btnCmd1);
		Button btn2 = (Button) findViewById(R.id.btnCmd2);
		Button btn3 = (Button) findViewById(R.id.btnCmd3);
		Button btn4 = (Button) findViewById(R.id.btnCmd4);
		Button btn5 = (Button) findViewById(R.id.btnCmd5);
		if (btn1.getVisibility() == View.INVISIBLE) {
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(text);
		} else if (btn2.getVisibility() == View.INVISIBLE) {
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(text);
		} else if (btn3.getVisibility() == View.INVISIBLE) {
			btn3.setVisibility(View.VISIBLE);
			btn3.setText(text);
		} else if (btn4.getVisibility() == View.INVISIBLE) {
			btn4.setVisibility(View.VISIBLE);
			btn4.setText(text);
		} else if (btn5.getVisibility() == View.INVISIBLE) {
			btn5.setVisibility(View.VISIBLE);
			btn5.setText(text);
		}
		
	}

	/**
	 * After a finished hand, the last board stays on screen for three seconds. If that hand had an
	 * envido winner with cards to show, those cards are painted next and IniciarTimerShowTantos
	 * adds three more seconds; otherwise polling resumes at once.
	 */
	private void IniciarTimerStartNext() {
		try {
			timerStartNext.cancel();
			timerStartNext = new Timer();
			timerStartNext.schedule(new TimerTask() { 
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							if(anterior != null && anterior.CartasGanadorasEnvido != null && anterior.CartasGanadorasEnvido.size() > 0 && !anterior.GanadorEnvido.equals("")) {
								PaintTantos(anterior);
								IniciarTimerShowTantos();
							} else {
								anterior = null;
								IniciarTimerGetCurrent();
							}
						}
					});
				}
			}, 3000);
		} catch (Exception ex) {
		}
	}

	private void PaintTantos(InterfazHelper juego) {
		String mensaje;
		if(juego.GanadorEnvido.equals(String.valueOf(MainController.Cliente.PlayerId)))
			mensaje = "Mostrando Tantos, Ud. Gano!";
		else
			mensaje = "Mostrando Tantos, El Gano!";
		DibujarUltima(mensaje);
		MostrarCartasEnvido(juego);
	}
 
	/**
	 * A second three-second pause that keeps the envido cards on screen before polling resumes.
	 */
	private void IniciarTimerShowTantos() {
		try {
			timerShowTantos.cancel();
			timerShowTantos = new Timer();
			timerShowTantos.schedule(new TimerTask() { 
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							IniciarTimerGetCurrent();
						}
					});
				}
			}, 3000);
		} catch (Exception ex) {
		}
	}
 
	/**
	 * Stops every timer first, so no poll or pause can repaint behind the final dialog.
	 */
	private void FinPartido(InterfazHelper actual) {
		timerGetCurrent.cancel();
		timerShowTantos.cancel();
		timerStartNext.cancel();
		String ganador;
		if(actual.Ganador.equals(String.valueOf(MainController.Cliente.PlayerId)))
			ganador = "Ud. es el Ganador!";
		else
			ganador = "El es el Ganador!";
		MostrarMensajeFinal(ganador);
	}

	/**
	 * Only Aceptar closes this dialog. It drops the client and returns to the online menu.
	 */
	private void MostrarMensajeFinal(String ganador) {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false);
		ad.setMessage(ganador);
		final GameplayOnline online = this;
		ad.setButton("Aceptar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				MainController.Cliente = null;
				Intent intent = new Intent(online, MainOnlineActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);				
				startActivity(intent);
				dialog.dismiss();
			}
		});
 
		ad.show();
	}

	/**
	 * IrseAlMazo and Declinar are the only fallbacks. If both are offered, the one later in the list
	 * wins. If neither is offered, nothing is sent.
	 */
	private void HacerJugadaDefault(InterfazHelper actual) {
		String jugada = "";
		for(String c: actual.Comandos) {
			if(c.equals(Comando.AsString(Comando.IrseAlMazo)))
				jugada = c;
			if(c.equals(Comando.AsString(Comando.Declinar)))
				jugada = c;
		}
		if(!jugada.equals("")) {
			HacerJugada(jugada, MainController.Cliente.PlayerId, actual); 
		}
	}

	/**
	 * Cancels the pending poll first, so it cannot repaint during the send. On the player's turn,
	 * the passed state is marked as the other player's, the bar switches to waiting and the
	 * countdown resets. The send then runs on a new thread, and its result is drawn from the
	 * client's game string on the UI thread, falling back to polling if the redraw fails. When it
	 * is not the player's turn, nothing is sent and polling resumes.
	 */
	private void HacerJugada(String cmd, int playerId, InterfazHelper actual) {
		timerGetCurrent.cancel();
		if (EsTurnoDelJugador(playerId)) {
			jugando = true;
			actual.JugadorActual = String.valueOf(MainController.Cliente.OtherId);
			ActualizarTurno("Esperando", 0);
			conTurno = -1;
			// The move is encoded before the thread starts, so the thread works with a fixed
			// string.
			final String jugada = ConvertirJugadaOnline(cmd);
			new Thread(new Runnable() {
				public void run() {
					MainController.Cliente.EnviarJugada(jugada);
					runOnUiThread(new Runnable() {
						public void run() {
							try {
								InterfazHelper interfaz = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);				
								RefrescarJuegoActual(interfaz);
							} catch (Exception ex) {
								IniciarTimerGetCurrent();
							}
						}
					});
				}
			}).start(); 
			jugando = false;
		} else 
			IniciarTimerGetCurrent();
	}

	/**
	 * Each '-' becomes '/' and each '.' becomes '+' before Base64 encoding. For example, "a-b.c"
	 * is encoded as "a/b+c".
	 */
	private String ConvertirJugadaOnline(String jugada) {
		return Base64.encode(jugada.replace('-', '/').replace('.', '+'));
	}

	/**
	 * A positive counter sets the turn bar to that value and hides the waiting spinner. Zero or
	 * less shows the spinner instead, which is how the off-turn and just-sent states look.
	 */
	private void ActualizarTurno(String turno, int contador) {
		TextView txtTurno = (TextView) findViewById(R.id.txtTurno);
		txtTurno.setText(turno);
		txtTurno.setVisibility(View.VISIBLE);
		ProgressBar pb = (ProgressBar) findViewById(R.id.pbTurno);
		ProgressBar pbw = (ProgressBar) findViewById(R.id.pbWaiting);
		if(contador > 0) {
			pb.setProgress(contador);
			pb.setVisibility(View.VISIBLE);
			pbw.setVisibility(View.INVISIBLE);
		} else {
			pb.setVisibility(View.INVISIBLE);
			pbw.setVisibility(View.VISIBLE);			
		}
	}

	/**
	 * Parses CurrentGame on every call and compares JugadorActual, a string, with the id as text.
	 * An empty game string, a null parse or no current player all count as not this player's turn.
	 */
	private boolean EsTurnoDelJugador(int playerId) {
		if (!MainController.Cliente.CurrentGame.equals("")) {
			InterfazHelper interfaz = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
			if(interfaz != null && interfaz.JugadorActual != null)
				return interfaz.JugadorActual.equals(String.valueOf(playerId));
			else
				return false;
		}
		return false;
	}

	/**
	 * Makes one extra fetch on a plain thread, outside the polling chain. If that fetch draws,
	 * ActualizarJuego can reach IniciarTimerGetCurrent, which cancels the poll Iniciar scheduled
	 * and schedules a fresh one, so both paths end up on one chain.
	 */
	private void ActualizarInterfazOnline() {
		if(MainController.Cliente != null) {
			new Thread(new Runnable() {
				public void run() {
					MainController.Cliente.GetCurrentGame();
					runOnUiThread(new Runnable() {
						public void run() {
							// An empty first answer draws nothing; polling draws the game once it comes.
							if (!MainController.Cliente.CurrentGame.equals(""))
								ActualizarJuego();
						}
					});
				}
			}).start();
		}  else {
			Intent intent = new Intent(this, MainOnlineActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);			
		}
	}

	private void CrearTimers() {
		timerGetCurrent = new Timer();
		timerShowTantos = new Timer();
		timerStartNext = new Timer();
	}

	/**
	 * Resets the board at start: played cards, scores, commands, turn text and both progress bars
	 * are hidden, and imgMadera is shown.
	 */
	private void LimpiarTodo() {
		LimpiarCartasJugadas();
		LimpiarPuntos();
		LimpiarComandos();
		LimpiarBarraTurno();
		((TextView) findViewById(R.id.txtUltima)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgMadera)).setVisibility(View.VISIBLE);
		((ProgressBar) findViewById(R.id.pbTurno)).setVisibility(View.INVISIBLE);	
		((ProgressBar) findViewById(R.id.pbWaiting)).setVisibility(View.INVISIBLE);	
	}

	private void LimpiarBarraTurno() {
		((TextView) findViewById(R.id.txtTurno)).setVisibility(View.INVISIBLE);		
	}

	private void LimpiarCartasJugadas() {
		((ImageView) findViewById(R.id.imgj1c1)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj1c2)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj1c3)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj2c1)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj2c2)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgj2c3)).setVisibility(View.INVISIBLE);
	}

	private void LimpiarPuntos() {
		((ImageView) findViewById(R.id.ptosj11)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj12)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj13)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj14)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj15)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj16)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj21)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj22)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj23)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj24)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj25)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.ptosj26)).setVisibility(View.INVISIBLE);
	} 

	private void LimpiarCartasMano() {
		((ImageView) findViewById(R.id.imgCarta1)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgCarta2)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.imgCarta3)).setVisibility(View.INVISIBLE);
	}

	private void LimpiarComandos() {
		((Button) findViewById(R.id.btnCmd1)).setVisibility(View.INVISIBLE);
		((Button) findViewById(R.id.btnCmd2)).setVisibility(View.INVISIBLE);
		((Button) findViewById(R.id.btnCmd3)).setVisibility(View.INVISIBLE);
		((Button) findViewById(R.id.btnCmd4)).setVisibility(View.INVISIBLE);
		((Button) findViewById(R.id.btnCmd5)).setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_gameplay_online, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_exit:
			InterfazHelper actual = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
			MainController.Sound.PlaySound(Sounds.Back);
			ProcesarComando("Salir", actual);
			break;
		}
		return true;
	}
	
	/**
	 * However the screen goes, rotated or closed, its polling and pauses stop with it.
	 */
	@Override
	protected void onDestroy() {
		destruida = true;
		// The timers exist only if Iniciar found a client; without one it created none, so this
		// check keeps onDestroy from cancelling null timers.
		if (timerGetCurrent != null) {
			timerGetCurrent.cancel();
			timerShowTantos.cancel();
			timerStartNext.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Back does not close the screen directly; like the exit button and the menu item, it asks for
	 * confirmation first.
	 */
	@Override
	public void onBackPressed() {
		InterfazHelper actual = InterfazHelper.ObtenerInterfaz(MainController.Cliente.CurrentGame);
		MainController.Sound.PlaySound(Sounds.Back);
		ProcesarComando("Salir", actual);
	}
}
