/*
 * Three category codes, 0 to 2: Truco, Envido and generic commands.
 */
package V3.Jugador;

public class TipoComando
{
    public static final int Truco = 0;
    public static final int Envido = 1;
    public static final int Genericas = 2;

}
