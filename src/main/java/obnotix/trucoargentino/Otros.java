/*
 * Offers links to three other apps and a way back to the main screen. Tapping an image opens that
 * app's store page, and both the back button and the back key go through Volver.
 */
package obnotix.trucoargentino;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import helpers.SoundHelper;

public class Otros extends Activity {	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otros);
        
        ImageView imgCasita = (ImageView) findViewById(R.id.imgCasita);
        imgCasita.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				 Bajar("obnotix.casitarobada");
			}
		});

        ImageView imgChinchon = (ImageView) findViewById(R.id.imgChinchon);
        imgChinchon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				 Bajar("obnotix.chinchonhd");
			}
		});

        ImageView imgEscoba = (ImageView) findViewById(R.id.imgEscoba);
		imgEscoba.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				 Bajar("obnotix.escoba");
			}
		});

		Button btnBack = (Button) findViewById(R.id.btnVolver);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Volver();
			}
		});
    }

	/**
	 * The market: scheme opens the store app. If no activity handles it, ActivityNotFoundException
	 * sends the same app id to the store's web page instead.
	 */
	private void Bajar(String app){		 
		 try {
		        startActivity(new Intent(Intent.ACTION_VIEW,
		                Uri.parse("market://details?id=" + app)));
		    } catch (ActivityNotFoundException anfe) {
		        startActivity(new Intent(Intent.ACTION_VIEW,
		                Uri.parse("http://play.google.com/store/apps/details?id=" + app)));
		    }
	}
	
	public void Volver() {
		 Intent volver = new Intent(this, MainActivity.class);
	     // CLEAR_TOP brings back the existing MainActivity, and finish() then removes this screen
	     // as well.
	     volver.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
	     startActivity(volver);
	     MainController.Sound.PlaySound(SoundHelper.Sounds.Back);
	     finish();
	 }

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Only the back key is consumed. Any other key returns false, reporting it as unhandled,
	     // without calling the superclass.
	     boolean resultado = false;

	     switch (keyCode) {
	         case KeyEvent.KEYCODE_BACK:
	     		Volver();
	     		resultado = true;
	     		break;
	     }

	     return resultado;
	 }	
	
}
