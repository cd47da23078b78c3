/*
 * A UI-visible player whose DecidirJugada always returns an empty string instead of choosing a
 * move.
 */
package V3.Jugador;

import V3.Juego.Mano;

public class JugadorHumano extends Jugador
{
    public JugadorHumano(String Nombre, String ColorName) {
        super(Nombre, ColorName);
        SetUiVisible(true);
    }

    public String DecidirJugada(Mano ManoActual)
    {
        return "";
    }
}
