/*
 * Reports whether the installed version matches the one listed for this app on Android in a
 * downloaded listing. The result stays true when the download fails, is empty, or has no matching
 * entry.
 */
package helpers;

import obnotix.trucoargentino.MainController;

public class VersionChecker {
    private String BASE_URL = "http://updates.cardgame.example/";
    private String PLATFORM = "Android";
    public static String Text = "Hay una nueva version disponible, Actualizar Ahora?";
    public static String Title = "Actualizacion";

    public boolean CheckLastVersion() {
        boolean res = true;
        WebClient wc = new WebClient();
        try {
            String text = wc.DownloadString(BASE_URL);
            String name = MainController.AppName + PLATFORM;
            if (text != null && !text.equals("")) {
                // Dropping "]" and "}" keeps closing brackets off each entry's last field;
                // splitting on "{" then gives one chunk per entry.
                text = text.replace(']',' ').replace('}', ' ').trim();
                String version = "0.0";
                String[] partx = text.split("\\{");
                

                for(String x : partx) {
                    if (x.contains(name)) {
                        String[] parts = x.split(",");
                        for(String t : parts){
                            if (t.contains("version")) {
                                // For a field "version":"1.2", the text after ":" is "1.2" in
                                // quotes; the quotes become spaces and trim leaves 1.2.
                                version = t.split(":")[1].replace('"',' ').trim();
                            }
                        }
                    }
                }
                // "0.0" marks that no version was found, which keeps the result true.
                if (!version.equals("0.0")) {
                    if (version.equals(MainController.Version)) {
                        res = true;
                    } else {
                        res = false;
                    }

                }
            }
        } catch (Exception e) {
        }
        return res;
    }
}
