/*
 * Lets the player challenge a specific opponent by typing their player number. ValidarUsuario
 * checks the input on the UI thread, stores the number in MainController.Cliente.RequestId and
 * starts CheckPlayerTask. That task asks the server whether the player exists, then opens
 * WaitActivity or shows an error. While the check runs the input and button stay disabled;
 * MostrarError re-enables them, and Iniciar sends the user back to MainOnlineActivity when there
 * is no shared client.
 */
package obnotix.trucoargentino;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PlayToActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_to);
		addListenerOnButtons();
		Iniciar();
	}
	
	public void addListenerOnButtons() {
		Button btnPlay = (Button) findViewById(R.id.btnPlayTo);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				runOnUiThread(new Runnable() {
				    public void run() {
						ValidarUsuario();
				    }
				});	
			}
		});
		
		Button btnSalir = (Button) findViewById(R.id.btnSalir);
		final Activity activity = this;
		btnSalir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent myIntent = new Intent(activity, MainOnlineActivity.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(myIntent);
			}
		});
		 
	}
	
	/**
	 * The rules are checked in this order: empty text, a non-number (including values beyond int
	 * range, which make Integer.valueOf throw), a number of zero or below, then the player's own
	 * number. For example, "-3" gives the invalid-opponent message and "abc" gives the
	 * numbers-only message.
	 */
	private void ValidarUsuario(){
		String sid = ((TextView) findViewById(R.id.txtFriend)).getText().toString();
		if (!sid.equals("")){
			try{
				int id = Integer.valueOf(sid);
				if (id > 0){
					if (id != MainController.Cliente.PlayerId){
						((ProgressBar) findViewById(R.id.pbPlayTo)).setVisibility(View.VISIBLE);
						((Button) findViewById(R.id.btnPlayTo)).setEnabled(false);
						((TextView) findViewById(R.id.txtFriend)).setEnabled(false);
						MainController.Cliente.RequestId = id;
						new CheckPlayerTask().execute(this);																
					}else{
						MostrarError("No puede jugar contra si mismo.");
					}
				}else{
					MostrarError("Numero de Oponente Invalido.");
				}
			}catch(Exception e){
				MostrarError("Ingese solo numeros.");
			}
		}else{
			MostrarError("Debe ingresar un numero de jugador.");
		}		
	}
	
	/**
	 * Besides showing the dialog, it clears the typed number and restores the idle state, so it
	 * also ends a failed lookup.
	 */
	private void MostrarError(String error){
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setCancelable(false);
		ad.setMessage(error);			 
		ad.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				return;
			}		
		});
		ad.show();	
		((TextView) findViewById(R.id.txtFriend)).setText("");
		((ProgressBar) findViewById(R.id.pbPlayTo)).setVisibility(View.INVISIBLE);
		((Button) findViewById(R.id.btnPlayTo)).setEnabled(true);
		((TextView) findViewById(R.id.txtFriend)).setEnabled(true);
	}
	
	private void Iniciar(){
		// Without a client there is no connection or PlayerId, so the user is sent to
		// MainOnlineActivity, which creates one.
		if (MainController.Cliente != null){
			((TextView) findViewById(R.id.txtFriend)).setText("");
			((ProgressBar) findViewById(R.id.pbPlayTo)).setVisibility(View.INVISIBLE);
			((Button) findViewById(R.id.btnPlayTo)).setEnabled(true);
			((TextView) findViewById(R.id.txtFriend)).setEnabled(true);
		}else{
			Intent myIntent = new Intent(this, MainOnlineActivity.class);			
			startActivity(myIntent);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		return true;
	}
	
	@Override
	public void onBackPressed() {
		Intent myIntent = new Intent(this, MainOnlineActivity.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(myIntent);
	}
	
	class CheckPlayerTask extends AsyncTask<Context, Void, Void> {
	    @Override
	    protected Void doInBackground(Context... params) {
	    	// Runs off the UI thread, and the client is checked for null again before its result
	    	// is used.
	    	MainController.Cliente.CheckPlayer();
	    	if(MainController.Cliente != null){
	    		try{
    				// The typed number is parsed again here. A successful lookup starts
    				// WaitActivity and leaves the controls disabled.
    				String sid = ((TextView) findViewById(R.id.txtFriend)).getText().toString();
    				int id = Integer.valueOf(sid);
    				if (MainController.Cliente.PlayerExists){
    					MainController.Cliente.RequestId = id;
						Intent myIntent = new Intent(params[0], WaitActivity.class);
						startActivity(myIntent);
						return null;
    				}else{
    					MostrarErrorEnPantalla("El Jugador " + id + " no esta Registrado.");
    				}
	    		}
	    		catch(Exception e){
	    			MostrarErrorEnPantalla("Ha ocurrido un Error.");
	    		}	    		
	    	}
	        return null;
	    }

	    // The dialog and views may only be touched from the UI thread
	    private void MostrarErrorEnPantalla(final String error){
	    	runOnUiThread(new Runnable() {
	    		public void run() {
	    			MostrarError(error);
	    		}
	    	});
	    }
	}
}
