package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Comando;
import V3.Jugador.Jugador;

public class CantarTruco implements IJugada {
	
	public void Ejecutar(Mano mano, Jugador jugador){
		mano.SetTrucoCantado(true);
		mano.SetUltimoQueCantoTruco(jugador);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarTruco);
		mano.AgregarAccion(jugador.GetNombre() + " Canto Truco",jugador);
	}
}
