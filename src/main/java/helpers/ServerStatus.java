/*
 * Maps the integer server-status codes to their English names.
 */
package helpers;

/**
 * Codes run 0 to 4 and AsString has one case per code, so a new code also needs its own case.
 */
public class ServerStatus {
    public static final int Online = 0;
    public static final int Busy = 1;
    public static final int Offline = 2;
    public static final int Error = 3;
    public static final int NoConnectionToServer = 4;

    /**
     * An unknown code yields an empty string.
     */
    public static String AsString(int estado) {
        String res = "";
        switch (estado) {
            case Online:
                res = "Online";
                break;
            case Busy:
                res = "Busy";
                break;
            case Offline:
                res = "Offline";
                break;
            case Error:
                res = "Error";
                break;
            case NoConnectionToServer:
                res = "NoConnectionToServer";
                break;
        }
        return res;
    }
}
