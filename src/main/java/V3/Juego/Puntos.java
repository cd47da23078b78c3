package V3.Juego;

/**
 * Match lengths, as JuegoTruco.Inicializar takes them: Quince plays to 15 points, Treinta to 30.
 */
public class Puntos {
	public final static int Quince = 0;
	public final static int Treinta = 1;
}
