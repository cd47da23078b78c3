package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Comando;
import V3.Jugador.Jugador;

public class CantarVale4 implements IJugada {
	
	public void Ejecutar(Mano mano, Jugador jugador){
		mano.SetTrucoCantado(true);
		mano.SetUltimoQueCantoTruco(jugador);
		mano.SetPuntosEnJuego(3);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarReTruco);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarVale4);
		mano.AgregarAccion(jugador.GetNombre() + " Canto Vale 4",jugador);
	}
}
