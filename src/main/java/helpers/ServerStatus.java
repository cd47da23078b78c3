package helpers;

public class ServerStatus {
    public static final int Online = 0;
    public static final int Busy = 1;
    public static final int Offline = 2;
    public static final int Error = 3;
    public static final int NoConnectionToServer = 4;

    /**
     * The case labels repeat the constants' values, so keep them in step. An unknown code yields
     * an empty string.
     */
    public static String AsString(int estado) {
        String res = "";
        switch (estado) {
            case  0:
                res = "Online";
                break;
            case 1:
                res = "Busy";
                break;
            case 2:
                res = "Offline";
                break;
            case 3:
                res = "Error";
                break;
            case 4:
                res = "NoConnectionToServer";
                break;
        }
        return res;
    }
}
