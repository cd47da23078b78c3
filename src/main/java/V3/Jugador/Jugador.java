/*
 * Holds the state shared by every player: name, colour, the current hand, a copy of the whole
 * deal, the allowed commands and two flags. SetCartas must run before any card logic, since it
 * fills both the hand, which BorrarCarta shrinks as cards are played, and todasLasCartas, which
 * keeps all dealt cards. Subclasses only supply DecidirJugada and choose UI visibility in their
 * constructors.
 */
package V3.Jugador;

import V3.Juego.Mano;
import V3.Mazo.Carta;

import java.util.Vector;

public abstract class Jugador implements IJugador
{

    public abstract String DecidirJugada(Mano ManoActual);

    private String nombre;
    private Vector<Object> cartas;
    private Vector<Object> todasLasCartas;
    private String colorName;
    private boolean uiVisible;
    private Vector<ComandoTipo> comandosPosibles;
    private boolean busy;

    public Jugador(String Nombre, String ColorName)
    {
        SetColorName(ColorName);
        SetNombre(Nombre);
        // Starts empty so command lookups work before the game assigns a list.
        comandosPosibles = new Vector<ComandoTipo>();
    }

    public String GetNombre() {
        return nombre;
    }

    public void SetNombre(String nombre) {
        this.nombre = nombre;
    }

    public Vector<Object> GetTodasLasCartas() {
        return todasLasCartas;
    }

    public void SetTodasLasCartas(Vector<Object> todasLasCartas) {
        this.todasLasCartas = todasLasCartas;
    }

    public Vector<Object> GetCartas() {
        return cartas;
    }

    /**
     * The hand vector is stored by reference, while todasLasCartas is cleared and refilled card by
     * card, so later removals from the hand leave it whole; each element must be a Carta or the
     * cast throws.
     */
    public void SetCartas(Vector<Object> cartas)
    {
        this.cartas = cartas;
        if (todasLasCartas == null)
        {
            todasLasCartas = new Vector<Object>();
        }

        todasLasCartas.removeAllElements();
        for (int i = 0; i < cartas.size(); i++)
        {
            Carta c = (Carta)cartas.elementAt(i);
            todasLasCartas.addElement(c);
        }
    }

    public String GetColorName() {
        return colorName;
    }

    private void SetColorName(String colorName) {
        this.colorName = colorName;
    }

    public boolean GetUiVisible() {
        return uiVisible;
    }

    protected void SetUiVisible(boolean UiVisible)
    {
        this.uiVisible = UiVisible;
    }

    public Vector<ComandoTipo> GetComandosPosibles() {
        return comandosPosibles;
    }

    public void SetComandosPosibles(Vector<ComandoTipo> comandosPosibles)
    {
        this.comandosPosibles = comandosPosibles;
    }

    public boolean GetBusy() {
        return busy;
    }

    public void SetBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Matches by toString text, not identity, so an equal-looking Carta from elsewhere removes the
     * held one.
     */
    public void BorrarCarta(Carta carta)
    {
        for (int i = 0; i < cartas.size(); i++)
        {
            Carta c = (Carta)cartas.elementAt(i);
            if (c.toString().equals(carta.toString()))
            {
                cartas.removeElement(c);
            }

        }
    }
}
