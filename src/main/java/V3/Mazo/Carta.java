/*
 * Represents a card as a number and a suit code (see Palo), ranks it with GetPeso and converts it
 * to and from text. toString gives the form "7 de Oro", ToJugadaString gives "7.Oro", and
 * FromString parses that second form back into a card. Methods that print the suit return "ERROR"
 * when the suit code has no name.
 */
package V3.Mazo;

import V3.Util.StringTokenizer;

public class Carta {
    private int  palo;
    private int numero;

    public Carta(int Numero, int Palo){
        this.palo = Palo;
        this.numero = Numero;
    }

    public int GetPeso() {
        return Carta.GetPeso(numero, palo);
    }

    public String GetPalo() {
        String s = "ERROR";
        try {
            s = Palo.Nombre(this.palo);
        } catch (Exception ex) { }
        return s;
    }

    public int Numero() {
        return numero;
    }

    public String toString() {
        String s = "ERROR";
        try {
            s = this.numero + " de " + Palo.Nombre(this.palo);
        } catch (Exception ex) { }
        return s;
    }

    public String ToJugadaString() {
        String s = "ERROR";
        try {
            s = this.numero + "." + Palo.Nombre(this.palo);
        } catch (Exception ex) { }
        return s;
    }

    /**
     * Each if tests a distinct number and suit pair, so at most one of them sets res. For example,
     * 1 of Espada gives 14, 7 of Oro gives 11 and any 4 gives 1, while numbers 8 or 9, or an
     * unknown suit code, give 0.
     */
    public static int GetPeso(int num, int palo) {
        int res = 0;
        if (palo == Palo.Espada && num == 1) res = 14;
        if (palo == Palo.Basto && num == 1) res = 13;
        if (palo == Palo.Espada && num == 7) res = 12;
        if (palo == Palo.Oro && num == 7) res = 11;
        if ((palo == Palo.Oro || palo == Palo.Copa || palo == Palo.Espada || palo == Palo.Basto) && num == 3) res = 10;
        if ((palo == Palo.Oro || palo == Palo.Copa || palo == Palo.Espada || palo == Palo.Basto) && num == 2) res = 9;
        if ((palo == Palo.Oro || palo == Palo.Copa) && num == 1) res = 8;
        if ((palo == Palo.Oro || palo == Palo.Copa || palo == Palo.Espada || palo == Palo.Basto) && num == 12) res = 7;
        if ((palo == Palo.Oro || palo == Palo.Copa || palo == Palo.Espada || palo == Palo.Basto) && num == 11) res = 6;
        if ((palo == Palo.Oro || palo == Palo.Copa || palo == Palo.Espada || palo == Palo.Basto) && num == 10) res = 5;
        if ((palo == Palo.Copa || palo == Palo.Basto) && num == 7) res = 4;
        if ((palo == Palo.Oro || palo == Palo.Copa || palo == Palo.Espada || palo == Palo.Basto) && num == 6) res = 3;
        if ((palo == Palo.Oro || palo == Palo.Copa || palo == Palo.Espada || palo == Palo.Basto) && num == 5) res = 2;
        if ((palo == Palo.Oro || palo == Palo.Copa || palo == Palo.Espada || palo == Palo.Basto) && num == 4) res = 1;

        return res;
    }

    public static Carta FromString(String NombreCarta) {
        Carta carta;
        try {
            StringTokenizer tok = new StringTokenizer(NombreCarta, ".");
            String numero = tok.nextToken();
            String palo = tok.nextToken();
            // An unknown suit name does not throw here: Palo.FromString returns -1, which gives a
            // card whose text methods return "ERROR" and whose weight is 0.
            carta = new Carta(Integer.parseInt(numero), Palo.FromString(palo));
        }catch(Exception exc){
             carta = null;
            new Exception("CartaFromString").printStackTrace();
        }
        return carta;
    }
}
