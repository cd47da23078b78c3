/*
 * Pairs a card with a player; both are public fields the constructor fills.
 */
package V3.Util;

import V3.Jugador.Jugador;
import V3.Mazo.Carta;

public class CartaJugada {

    public CartaJugada(Carta carta, Jugador jugador) {
        Carta = carta;
        Jugador = jugador;
    }

    public Carta Carta;
    public Jugador Jugador;
}
