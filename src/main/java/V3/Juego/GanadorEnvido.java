/*
 * Public fields pair a Jugador with a tantos count, with no behavior.
 */
package V3.Juego;

import V3.Jugador.Jugador;

public class GanadorEnvido {
	public Jugador Ganador;
	public int Tantos;
}
