/*
 * Shows the online lobby. On each resume it either connects a new shared MainController.Cliente
 * or, if one already exists, just fills in the player's statistics. Connecting runs on a worker
 * thread that pings the server, registers the device when no device id is stored, and then logs
 * in; every screen change from that thread goes through runOnUiThread helpers. The stored device
 * id in MainController settings carries over between runs. The exit button and the back key reset
 * the shared client to null, and both the worker thread and the next resume check for that.
 */
package obnotix.trucoargentino;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import helpers.Client;
import helpers.ImeiHelper;
import helpers.ServerStatus;
import helpers.SoundHelper;

public class MainOnlineActivity extends Activity {
	/**
	 * Passed to the Client constructor as the platform label; nothing in this activity changes it.
	 */
	private String Platform = "BlackBerry";
	/** Set once this connection has registered the device, so a failed login is not retried again. */
	private boolean Registrado;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_online);
	}
	
	/**
	 * Called on every resume, so returning from another screen only refreshes the numbers. A null
	 * client (first visit, or after exit) starts a full connection with the lobby hidden.
	 * Listeners are attached on both paths, and attaching again replaces the previous ones.
	 */
	private void Iniciar(){
		if (MainController.Cliente == null){
	   		OcultarTodo();
	   		// Reset for each new client so that the single registration retry in Login is
	   		// available again.
	   		Registrado = false;
	   		IniciarCliente();
	   		Conectar();
		}else{
			OcultarBarra();
	   		CargarDatos();
		}
		addListenerOnButtons();
	}
	
	@Override
	protected void onResume() {
		Iniciar();
		super.onResume();
	}
	
	public void addListenerOnButtons() {		
		final Button btnPlayTo = (Button) findViewById(R.id.btnPlayTo);
		final Activity activity = this;
		btnPlayTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(activity, PlayToActivity.class);
				MainController.Sound.PlaySound(SoundHelper.Sounds.Next);
				startActivity(myIntent);
			}
		});
		
		final Button btnPlayNow = (Button) findViewById(R.id.btnPlayNow);
		btnPlayNow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// RequestId 0 goes to WaitActivity here, whereas PlayToActivity stores the chosen
				// opponent's number before opening the same screen.
				MainController.Cliente.RequestId = 0;
				Intent myIntent = new Intent(activity, WaitActivity.class);
				MainController.Sound.PlaySound(SoundHelper.Sounds.Next);
				startActivity(myIntent);
			}
		});
		
		final Button btnUnique = (Button) findViewById(R.id.btnUnique);
		btnUnique.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(activity, Unique.class);
				MainController.Sound.PlaySound(SoundHelper.Sounds.Next);
				startActivity(myIntent);
			}
		});
		
		final Button btnSalir = (Button) findViewById(R.id.btnSalir);
		btnSalir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Dropping the shared client makes the next visit to this screen build a new one
				// and reconnect.
				MainController.Cliente = null;
				Intent myIntent = new Intent(activity, MainActivity.class);
				// CLEAR_TOP removes the activities above MainActivity when it is already in the
				// task.
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
				startActivity(myIntent);
			}
		});
	}
	
	/**
	 * Puts the screen in its connecting state, with buttons and stats hidden and the logo images
	 * shown. It runs on the UI thread because only Iniciar calls it.
	 */
	private void OcultarTodo(){
		((Button)findViewById(R.id.btnPlayNow)).setVisibility(View.INVISIBLE);
		((Button)findViewById(R.id.btnPlayTo)).setVisibility(View.INVISIBLE);
		((Button)findViewById(R.id.btnUnique)).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.txtJugadas)).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.txtPerdidas)).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.txtGanadas)).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.txtUsuario)).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.txtEfectivdad)).setVisibility(View.INVISIBLE);
    	((TextView)findViewById(R.id.txtStats)).setVisibility(View.INVISIBLE);
    	((ImageView)findViewById(R.id.imgEspadaDown)).setVisibility(View.VISIBLE);
    	((ImageView)findViewById(R.id.imgEspadaUp)).setVisibility(View.VISIBLE);
    	((ImageView)findViewById(R.id.imgLogo)).setVisibility(View.VISIBLE);
	}

	private void IniciarCliente() {		
		MainController.Cliente = new Client(Platform, null);	
	}
	
	/**
	 * Called from the worker thread in Conectar, so the view change is posted to the UI thread.
	 */
	private void MostrarBarra() {
		runOnUiThread(new Runnable() {
		    public void run() {
		    	((ProgressBar)findViewById(R.id.pbProgress)).setVisibility(View.VISIBLE);
		    	((TextView)findViewById(R.id.txtUsuario)).setVisibility(View.VISIBLE);
		    }
		});        
	}
	
	private void Conectar(){
		// Network calls run off the UI thread. CheckRegistration and Login also run on this
		// thread, which is why they change the screen only through SetStatus, OcultarBarra and
		// CargarDatos.
		new Thread(new Runnable() {
		    public void run() {
		    	MostrarBarra();
		    	SetStatus("Conectando...");
		    	MainController.Cliente.Ping();
				// The exit button or the back key can set Cliente to null while the ping runs, so
				// it is checked again. Only an Online status goes on to registration.
				if(MainController.Cliente != null){
					if (MainController.Cliente.Status == ServerStatus.Online)			
						CheckRegistration();
				}
		    }
		}).start();
			
	}
		
	private void CheckRegistration(){
		// An empty stored id means the device has not been registered, or that a failed login
		// cleared it. The uid from ImeiHelper is saved only when it is non-empty, so Cliente.Uid
		// may still be empty when Register is sent.
		if (MainController.GetSettings().getDeviceId(this).equals("")){			
			String uid = ImeiHelper.GetUid(this);	    		
			if (!uid.equals(""))
	    		MainController.GetSettings().setDeviceId(uid, this);
	    	MainController.Cliente.Uid = MainController.GetSettings().getDeviceId(this);
	    	SetStatus("Registrando Dispositivo");
	    	MainController.Cliente.Register();
	    	// The exit button or the back key may have dropped the client meanwhile.
	    	if (MainController.Cliente != null && !MainController.Cliente.DeviceId.equals("")){
	    		SetStatus("Registro Exitoso");
	    		Registrado = true;
	    		MainController.GetSettings().setDeviceId(MainController.Cliente.DeviceId, this);
	    		Login();
	    	}
		}else{
			Login();
		}
	}
	
	/**
	 * A failed login clears the stored id. If this connection has not registered yet, it calls
	 * CheckRegistration, which registers once more and retries login; a login that fails after
	 * that stops at "Login Fallido!".
	 */
	private void Login(){
		// Login always sends the id kept in settings, so a fresh registration must have stored it
		// first.
		MainController.Cliente.DeviceId = MainController.GetSettings().getDeviceId(this);
		SetStatus("Iniciando Sesion");
		MainController.Cliente.Login();
		if(MainController.Cliente != null)
			if (MainController.Cliente.LoggedIn){
				OcultarBarra();
				CargarDatos();
			}else{
				SetStatus("Login Fallido!");
				// Clearing the id makes CheckRegistration take its registration branch instead of
				// calling Login straight back.
				MainController.GetSettings().setDeviceId("", this);
				if (!Registrado)
					CheckRegistration();
			}
		}
	
	private void CargarDatos(){
		runOnUiThread(new Runnable() {
		    public void run() {
		    	String info = "Efectividad:";
		    	((TextView)findViewById(R.id.txtEfectivdad)).setText(info);
		    	info = "USUARIO N°: " + String.valueOf(MainController.Cliente.PlayerId);
		    	((TextView)findViewById(R.id.txtUsuario)).setText(info);
		    	info = "Jugadas: " + String.valueOf(MainController.Cliente.Jugados);
		    	((TextView)findViewById(R.id.txtJugadas)).setText(info);
		    	info = "Ganadas: " + String.valueOf(MainController.Cliente.Ganados);
		    	((TextView)findViewById(R.id.txtGanadas)).setText(info);
		    	// Losses are derived, not read from the client: 10 played and 4 won shows 6 lost.
		    	info = "Perdidas: " + String.valueOf((MainController.Cliente.Jugados - MainController.Cliente.Ganados));
		    	((TextView)findViewById(R.id.txtPerdidas)).setText(info);	    	
		    	double efectividad = 0;
		    	// Guarded so a player with no games shows 0.0% instead of dividing by zero. For 4
		    	// wins in 10 games, 400 / 10 gives 40, shown as 40.0%.
		    	if (MainController.Cliente.Jugados > 0)
		    		efectividad = (MainController.Cliente.Ganados * 100) / MainController.Cliente.Jugados;
		    	info = efectividad + "%";
		    	((TextView)findViewById(R.id.txtStats)).setText(info);
		    	
		    	
		    	((TextView)findViewById(R.id.txtJugadas)).setVisibility(View.VISIBLE);
		    	((TextView)findViewById(R.id.txtPerdidas)).setVisibility(View.VISIBLE);
		    	((TextView)findViewById(R.id.txtGanadas)).setVisibility(View.VISIBLE);
		    	((TextView)findViewById(R.id.txtUsuario)).setVisibility(View.VISIBLE);
		    	((TextView)findViewById(R.id.txtEfectivdad)).setVisibility(View.VISIBLE);
		    	((TextView)findViewById(R.id.txtStats)).setVisibility(View.VISIBLE);
		    	((Button)findViewById(R.id.btnPlayNow)).setVisibility(View.VISIBLE);
				((Button)findViewById(R.id.btnPlayTo)).setVisibility(View.VISIBLE);
				((Button)findViewById(R.id.btnUnique)).setVisibility(View.VISIBLE);
		    }
		});        
	}
	
	/**
	 * Status messages reuse the username label, which MostrarBarra makes visible during
	 * connection.
	 */
	private void SetStatus(final String mes){
		runOnUiThread(new Runnable() {
		    public void run() {
		    	((TextView)findViewById(R.id.txtUsuario)).setText(mes);
		    }
		});              
	}
	
	private void OcultarBarra(){
		runOnUiThread(new Runnable() {
		    public void run() {
		    	((ProgressBar)findViewById(R.id.pbProgress)).setVisibility(View.INVISIBLE);
		    }
		});              
	}
	
	/**
	 * No items are added to the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Same reset as the exit button: the back key drops the client and opens MainActivity
		// instead of finishing this activity.
		MainController.Cliente = null;
		Intent myIntent = new Intent(this, MainActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
		startActivity(myIntent);
	}
	
}
