/*
 * Defines suit codes 0 to 3 and maps them to names and back. Nombre throws for any other code, and
 * FromString returns -1 for an unknown name.
 */
package V3.Mazo;

public class Palo {

    public static final int Espada = 0;
    public static final int Basto = 1;
    public static final int Oro = 2;
    public static final int Copa = 3;


    /**
     * Carta catches this exception and shows "ERROR" instead.
     */
    public static String Nombre(int palo) throws Exception {
        String s = "";
        switch (palo) {
            case Espada:
                s = "Espada";
                break;
            case Basto:
                s = "Basto";
                break;
            case Oro:
                s = "Oro";
                break;
            case Copa:
                s = "Copa";
                break;
            default:
                throw new Exception("Palo Incorrecto");
        }
        return s;
    }

    /**
     * The comparison is case-sensitive, and a null name throws NullPointerException.
     */
    static int FromString(String name) {
        int res = -1;
        if (name.equals("Espada")) res = Espada;
        if (name.equals("Basto")) res = Basto;
        if (name.equals("Oro")) res = Oro;
        if (name.equals("Copa")) res = Copa;
        return res;
    }
}
