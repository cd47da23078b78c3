/*
 * Shows the online client's Unique value and leads back to MainOnlineActivity. onCreate fills the
 * text view from MainController.Cliente, then wires Salir; Salir and Back both start
 * MainOnlineActivity with CLEAR_TOP and NEW_TASK.
 */
package obnotix.trucoargentino;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import helpers.SoundHelper;

public class Unique extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unique);
		
		Iniciar();
		addListenerOnButtons();
	}

	public void addListenerOnButtons(){
		Button btnSalir = (Button) findViewById(R.id.btnSalir);
		final Context current = this;
		
		btnSalir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(current, MainOnlineActivity.class); 
				// CLEAR_TOP finishes the activities above a MainOnlineActivity already in the
				// task, this one included, rather than stacking another copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});
	}
	
	private void Iniciar(){
		// With no client, or an empty Unique, the text view keeps its layout text.
		if (MainController.Cliente != null && !MainController.Cliente.Unique.equals("")){
			TextView txtUnique = (TextView)findViewById(R.id.txtUnique);
			txtUnique.setText(MainController.Cliente.Unique);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true while adding no items leaves the options menu empty.
		return true;
	}
	
	@Override 
	public void onBackPressed(){
		Intent i = new Intent(this, MainOnlineActivity.class); 
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Unlike Salir, Back also plays the Back sound.
		MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
		startActivity(i);
	}

}
