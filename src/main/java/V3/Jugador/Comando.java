/*
 * Maps each move code, 0 to 9, to a fixed text name and back, so moves can be passed around as
 * strings. AsString and GetCommandByName read the same private name constants, so a name made by
 * one turns back into the same code in the other.
 */
package V3.Jugador;

public class Comando
{
    /**
     * Codes run consecutively from 0; a new one needs a name constant, a case in AsString and a
     * test in GetCommandByName to round-trip.
     */
    public static final int JugarCarta = 0;
    private static final String JugarCartaName = "JugarCarta";
    public static final int CantarEnvido = 1;
    private static final String CantarEnvidoName = "Envido";
    public static final int CantarRealEnvido = 2;
    private static final String CantarRealEnvidoName = "RealEnvido";
    public static final int CantarFaltaEnvido = 3;
    private static final String CantarFaltaEnvidoName = "FaltaEnvido";
    public static final int CantarTruco = 4;
    private static final String CantarTrucoName = "Truco";
    public static final int CantarReTruco = 5;
    private static final String CantarReTrucoName = "ReTruco";
    public static final int CantarVale4 = 6;
    private static final String CantarVale4Name = "Vale4";
    public static final int Aceptar = 7;
    private static final String AceptarName = "Aceptar";
    public static final int Declinar = 8;
    private static final String DeclinarName = "Declinar";
    public static final int IrseAlMazo = 9;
    private static final String IrseAlMazoName = "AlMazo";

    /**
     * Example: code 9 gives "AlMazo", and GetCommandByName("AlMazo") returns 9.
     */
    public static String AsString(int com)
    {
        // A code outside 0 to 9 matches no case and yields "ERROR", which GetCommandByName maps to
        // -1.
        String res = "ERROR";
        switch (com)
        {
            case JugarCarta:
                res = JugarCartaName;
                break;
            case CantarEnvido:
                res = CantarEnvidoName;
                break;
            case CantarRealEnvido:
                res = CantarRealEnvidoName;
                break;
            case CantarFaltaEnvido:
                res = CantarFaltaEnvidoName;
                break;
            case CantarTruco:
                res = CantarTrucoName;
                break;
            case CantarReTruco:
                res = CantarReTrucoName;
                break;
            case CantarVale4:
                res = CantarVale4Name;
                break;
            case Aceptar:
                res = AceptarName;
                break;
            case Declinar:
                res = DeclinarName;
                break;
            case IrseAlMazo:
                res = IrseAlMazoName;
                break;
        }
        return res;
    }

    public static int GetCommandByName(String name)
    {
        // Every test runs with no early exit; the names are distinct, so at most one matches. An
        // unknown name leaves -1, and a null name throws NullPointerException on the first equals.
        int res = -1;
        if (name.equals(JugarCartaName)) res = JugarCarta;
        if (name.equals(CantarEnvidoName)) res = CantarEnvido;
        if (name.equals(CantarRealEnvidoName)) res = CantarRealEnvido;
        if (name.equals(CantarFaltaEnvidoName)) res = CantarFaltaEnvido;
        if (name.equals(CantarTrucoName)) res = CantarTruco;
        if (name.equals(CantarReTrucoName)) res = CantarReTruco;
        if (name.equals(CantarVale4Name)) res = CantarVale4;
        if (name.equals(AceptarName)) res = Aceptar;
        if (name.equals(DeclinarName)) res = Declinar;
        if (name.equals(IrseAlMazoName)) res = IrseAlMazo;

        return res;
    }


}
