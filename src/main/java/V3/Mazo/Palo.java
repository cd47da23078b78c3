package V3.Mazo;

public class Palo {

    public static final int Espada = 0;
    public static final int Basto = 1;
    public static final int Oro = 2;
    public static final int Copa = 3;


    public static String Nombre(int Palo1) throws Exception {
        String s = "";
        switch (Palo1) {
            case 0:
                s = "Espada";
                break;
            case 1:
                s = "Basto";
                break;
            case 2:
                s = "Oro";
                break;
            case 3:
                s = "Copa";
                break;
            default:
                throw new Exception("Palo Incorrecto");
        }
        return s;
    }

    static int FromString(String name) {
        int res = -1;
        if (name.equals("Espada")) res = 0;
        if (name.equals("Basto")) res = 1;
        if (name.equals("Oro")) res = 2;
        if (name.equals("Copa")) res = 3;
        return res;
    }
}
