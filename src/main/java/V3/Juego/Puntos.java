package V3.Juego;

/**
 * Only these two constants exist. Mano.Inicializar starts each hand with Treinta.
 */
public class Puntos {
	public final static int Quince = 0;
	public final static int Treinta = 1;
}
