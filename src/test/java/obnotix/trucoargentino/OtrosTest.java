package obnotix.trucoargentino;

import static obnotix.trucoargentino.Pruebas.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtrosTest {

	@Test
	public void eachImageOpensItsStorePageAndVolverReturnsToTheMenu() {
		Otros otros = desdeMenu(R.id.btnMas, Otros.class);
		otros.findViewById(R.id.imgCasita).performClick();
		Intent i = shadowOf(otros).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://details?id=obnotix.casitarobada", i.getDataString());

		// Where nothing handles market://, the web page opens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=obnotix.escoba"));
		ResolveInfo navegador = new ResolveInfo();
		navegador.activityInfo = new ActivityInfo();
		navegador.activityInfo.packageName = "browser";
		navegador.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, navegador);
		otros.findViewById(R.id.imgEscoba).performClick();
		assertEquals(web.getDataString(), shadowOf(otros).getNextStartedActivity().getDataString());

		otros.findViewById(R.id.btnVolver).performClick();
		assertEquals(MainActivity.class.getName(), proxima(otros));
		// Volver also finishes the screen rather than only starting the menu.
		assertTrue(otros.isFinishing());

		otros = desdeMenu(R.id.btnMas, Otros.class);
		pulsarAtras(otros);
		assertEquals(MainActivity.class.getName(), proxima(otros));
	}
}
