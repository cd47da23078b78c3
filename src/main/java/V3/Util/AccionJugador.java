/*
 * Pairs an action string with a player in public, mutable fields.
 */
package V3.Util;

import V3.Jugador.Jugador;

public class AccionJugador {
    public AccionJugador(String accion, Jugador jugador) {
        Accion = accion;
        Jugador = jugador;
    }

    public String Accion;
    public Jugador Jugador;
}
