package obnotix.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import helpers.SoundHelper;

import java.util.Timer;
import java.util.TimerTask;

public class WaitActivity extends Activity {

	Timer timerCheckOpponent;
	int contadorCheckOpponent, contadorIntentos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait);
		
		Iniciar();
		addListenerOnButtons();
	}

	private void Iniciar(){
		ActualizarEstado("Buscando Sala...");
		TextView lblUsuario = (TextView) findViewById(R.id.lblUsuario);
		lblUsuario.setText("TU USUARIO ES: " + MainController.Cliente.PlayerId);
		contadorIntentos = 0;
		// The timer exists before any path can cancel it; joining a room never schedules one.
		CrearTimer();
		
		// Room calls run off the UI thread, so status text goes through runOnUiThread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				ConectarOCrear();
			}
		}).start();
	}
	
	public void addListenerOnButtons(){
		Button btnSalir = (Button) findViewById(R.id.btnSalir);
		btnSalir.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				CerrarSalaDesconectar();
			}
		});
	}
	
	private void ConectarOCrear(){
		if(MainController.Cliente == null) return;
		
		MainController.Cliente.CheckRoom();
		// Salir or Back during the look-up has already left.
		if(MainController.Cliente == null) return;
		
		// Joins only a free room with a nonzero id; otherwise creates one.
		if (MainController.Cliente.FreeRoom && MainController.Cliente.RoomId != 0){
			//hay sala abierta...
			ActualizarEstado("Conectando con Sala...");
			MainController.Cliente.ConnectRoom();
			CheckConnectRoom();
		}
		else {
			//no hay sala disponible...
			ActualizarEstado("Creando Sala...");
			MainController.Cliente.CreateRoom();
			CheckCreatedRoom();
		}
	}
	
	private void CheckCreatedRoom(){
		// With no room created (RoomId -1 or 0) the status stays at "Creando Sala..." with no polling.
		if(MainController.Cliente != null && MainController.Cliente.RoomId > 0){
			ActualizarEstado("Sala Creada, Esperando Oponente...");
			//esperar al contrincante...
			IniciarTimerCheckOpponent(this);
		}
	}
	
	private void CheckConnectRoom(){
		// A room taken by someone else in the meantime leaves the status at "Conectando con Sala...".
		if(MainController.Cliente != null && MainController.Cliente.Connected){
			IniciarJuegoOnline(this);
		}
	}
	
	/**
	 * The timer is cancelled first so no pending poll fires once the game starts.
	 */
	private void IniciarJuegoOnline(Context th){
		//detengo el timer..
		timerCheckOpponent.cancel();
		//inicio el juego...
		ActualizarEstado("Iniciando Partida...");
		Intent i = new Intent(th, GameplayOnline.class);
		startActivity(i);
	}
	
	private void ActualizarEstado(String show){
		final String status = show;
		runOnUiThread(new Runnable() {   
			@Override
			public void run() {
				TextView lblStatus = (TextView) findViewById(R.id.lblStatus);
				lblStatus.setText(status);
			}
		});
	}
	
	private void CrearTimer(){
		timerCheckOpponent = new Timer();
	}
	/**
	 * Each poll is a one-shot task run 2 s later that re-arms itself, so 30 retries after the
	 * first make up to 31 checks, about 62 s, per round.
	 */
	private void IniciarTimerCheckOpponent(Context context){
		final Context ctx = context;
		
		try {
			// The timer made in CrearTimer is not left with its thread running.
			timerCheckOpponent.cancel();
			// A cancelled Timer cannot schedule again, so every poll needs a fresh one.
			timerCheckOpponent = new Timer();
			
			TimerTask timerTaskCheckOpponent = new TimerTask() {
				@Override
				public void run() {
					//detengo el timer..
					timerCheckOpponent.cancel();
					
					if (MainController.Cliente != null)
						MainController.Cliente.CheckOpponent();
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The room may have been left while the poll was out.
							if (MainController.Cliente == null) return;
							if (MainController.Cliente.IsHost && MainController.Cliente.OtherId > 0){
								//tengo oponente...
								IniciarJuegoOnline(ctx);
							}
							else{
								if (MainController.Cliente.RequestId == 0)
									ActualizarEstado("Esperando Oponente...");
								else
									ActualizarEstado("Esperando al Jugador: " + MainController.Cliente.RequestId);
								
								if (contadorCheckOpponent < 30){
									contadorCheckOpponent++;	
									//vuelvo a iniciar otro timer..
									IniciarTimerCheckOpponent(ctx);
								}
								else{
									// After 30 retries, with no request, the first timeout alerts,
									// counts an attempt and goes on waiting; a later one offers a
									// practice game and polling stops.
									if (MainController.Cliente.RequestId == 0){
										//si no hay request...
										if (contadorIntentos >= 1){
											PromptJuego();
										}
										else{
											MostrarAlerta("Tiempo de Espera Agotado!");
											contadorCheckOpponent = 0;
											contadorIntentos++;
											IniciarTimerCheckOpponent(ctx);
										}										
									}
									else{
										// A nonzero RequestId means a specific player is awaited;
										// the alert's button closes the room.
										contadorCheckOpponent = 0;
										//hay request...
										MostrarAlerta("Tu Amigo no se conecto a la Partida!");
									}
								}
							}
						}
					});
				}
			};
			timerCheckOpponent.schedule(timerTaskCheckOpponent, 2000);
		} catch (Exception ex) {
		}
	}
	
	private void MostrarAlerta(final String mensaje){
		MainController.Sound.PlaySound(SoundHelper.Sounds.Alert);
		final Context activity = this;
		
		runOnUiThread(new Runnable() {
		   public void run() {
			   AlertDialog ad = new AlertDialog.Builder(activity).create();  
		       // Back cannot dismiss the dialog. Aceptar closes the room only when a friend was
		       // awaited; the first time-out of Play now goes on waiting.
		       ad.setCancelable(false); // This blocks the 'BACK' button  
		       ad.setMessage(mensaje);  
		       ad.setButton("Aceptar", new DialogInterface.OnClickListener() {  
		           @Override  
		           public void onClick(DialogInterface dialog, int which) {  
		               if (MainController.Cliente != null && MainController.Cliente.RequestId != 0)
		                   CerrarSalaDesconectar();
		               dialog.dismiss();                      
		           }  
		       });  
		       ad.show();
		   }
		});
	}
	
	private void PromptJuego(){
		final WaitActivity activity = this;

		runOnUiThread(new Runnable() {
		   public void run() {
			   AlertDialog ad = new AlertDialog.Builder(activity).create();  
		       ad.setCancelable(false); // This blocks the 'BACK' button  
		       ad.setMessage("Tiempo de Espera Agotado! Desea jugar una partida de practica?");  
		       ad.setButton("Si", new DialogInterface.OnClickListener() {  
		           @Override  
		           public void onClick(DialogInterface dialog, int which) {  
		        	   // Clearing the client drops the online session before the offline game
		        	   // starts.
		        	   MainController.Cliente = null;
		        	   
		        	   Intent i = new Intent(activity, GameplayOffline.class); 
		        	   i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        	   i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        	   
		        	   App.Controller().IniciarJuegoOffline(30);
		        	   
		        	   startActivity(i);
		               dialog.dismiss();
		           }  
		       });  
		       ad.setButton2("No", new DialogInterface.OnClickListener() {  
		           @Override  
		           public void onClick(DialogInterface dialog, int which) {  
		        	   CerrarSalaDesconectar();
		           }  
		       });
		       ad.show();
		   }
		});
	}
	
	private void CerrarSalaDesconectar(){
		// A second Back or Salir finds the room already left.
		if(MainController.Cliente == null) return;
		ActualizarEstado("Cerrando Sala...");
		
		contadorCheckOpponent = 0;
		// No poll of this room may run once it is left.
		timerCheckOpponent.cancel();
		
		// The room is closed through the client before the reference is cleared.
		MainController.Cliente.CloseRoom();
		
		MainController.Cliente = null;
		
		MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
		
		Intent i = new Intent(this, MainOnlineActivity.class); 
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override 
	public void onBackPressed(){
		// Back takes the same close path, so leaving never skips CloseRoom.
		CerrarSalaDesconectar();
	}

}
