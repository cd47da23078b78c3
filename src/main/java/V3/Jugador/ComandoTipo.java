/*
 * Pairs a command code with a type code as one allowed move.
 */
package V3.Jugador;

public class ComandoTipo {

    public int Comando;
    public int Tipo;

    public ComandoTipo(int comando, int tipo)
    {
        Comando = comando;
        Tipo = tipo;
    }
}
