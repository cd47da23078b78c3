/*
 * Saves and reads the device id in the app's private SharedPreferences file PREFS_NAME under the
 * key "deviceId".
 */
package helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsManager {
	public static final String PREFS_NAME = "TrucoArgentino";
	
  public void setDeviceId(String value, Context context) {
      // Get from the SharedPreferences
      SharedPreferences settings = context.getSharedPreferences(
              PREFS_NAME, Context.MODE_PRIVATE);

      // Set value and commit
      SharedPreferences.Editor editor = settings.edit();
      editor.putString("deviceId", value);

      // commit writes synchronously; its success result is ignored.
      editor.commit();
  }

  public String getDeviceId(Context context) {
      // Get from the SharedPreferences
      SharedPreferences settings = context.getSharedPreferences(
              PREFS_NAME, Context.MODE_PRIVATE);

      // Returns "" when no id has ever been stored.
      return settings.getString("deviceId", "");
  }
}
