/*
 * Contract the game uses to reach a player: name, colour, UI visibility, busy flag, dealt and
 * current cards, allowed commands, and DecidirJugada, which returns the chosen move as a string.
 */
package V3.Jugador;

import V3.Juego.Mano;

import java.util.Vector;

public interface IJugador
{

    public Vector<Object> GetTodasLasCartas();

    public void SetTodasLasCartas(Vector<Object> todasLasCartas);

    public Vector<ComandoTipo> GetComandosPosibles();

    public void SetComandosPosibles(Vector<ComandoTipo> comandosPosibles);

    public String GetNombre();

    public void SetNombre(String nombre);

    public Vector<Object> GetCartas();

    public String GetColorName();

    public boolean GetUiVisible();

    public boolean GetBusy();

    public String DecidirJugada(Mano ManoActual);

}
