/*
 * Returns the device's ANDROID_ID secure setting, read through the given context's content
 * resolver.
 */
package helpers;

import android.content.Context;
import android.provider.Settings;

public class ImeiHelper
{
    public static String GetUid(Context context)
    {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
}
