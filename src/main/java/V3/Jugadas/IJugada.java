package V3.Jugadas;

import V3.Juego.Mano;
import V3.Jugador.Jugador;

public interface IJugada {

	public abstract void Ejecutar(Mano mano, Jugador jugador);

}
