/*
 * Fetches a URL's body as a single string over HttpURLConnection. A 301 is followed by calling
 * DownloadString again on its Location header, 200 returns the body, and any other code returns
 * null. Exceptions are caught inside, leaving "" as the result.
 */
package helpers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebClient {
    public String DownloadString(String surl) throws InstantiationException {
        HttpURLConnection urlConnection = null;
        String res = "";
        try {

            URL url = new URL(surl);
            urlConnection = (HttpURLConnection) url.openConnection();

            int respCode = urlConnection.getResponseCode();
            // Only 301 is followed; other redirect codes fall to the null branch.
            if (respCode == HttpURLConnection.HTTP_MOVED_PERM){
                String loc = urlConnection.getHeaderField("location");
                if (loc != null && !loc.equals("")) {
                    res = DownloadString(loc);
                } else {
                    // This exception is caught by the catch below, so the caller gets "".
                    throw new InstantiationException(loc);
                }

            } else if ( respCode == HttpURLConnection.HTTP_OK){
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader r = new BufferedReader(new InputStreamReader(in));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    // readLine strips line endings, so lines are joined with no separator.
                    total.append(line);
                }
                res = total.toString();
            }
            else{
                // null marks an unexpected status, while "" marks a failure or missing redirect
                // target.
                res = null;
            }
        } catch (Exception e) {

        }finally {
            if (urlConnection != null) {
                // Runs on every path, including after the recursive call has returned.
                urlConnection.disconnect();
            }
        }
        return res;
    }
}
