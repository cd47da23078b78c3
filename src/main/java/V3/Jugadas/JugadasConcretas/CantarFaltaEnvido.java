package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Comando;
import V3.Jugador.Jugador;

public class CantarFaltaEnvido implements IJugada {
	
	public void Ejecutar(Mano mano, Jugador jugador){
		mano.SetPuntosEnvido(30);
		if(!mano.GetEnvidoCantado()){
			mano.SetPuntosEnvidoNoQuerido(1);
			mano.SetEnvidoCantado(true);
		} else {
			mano.SetPuntosEnvidoNoQuerido(mano.GetPuntosEnvidoNoQuerido() + 1);
		}
		mano.SetUltimoQueCantoEnvido(jugador);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarEnvido);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarRealEnvido);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarFaltaEnvido);
		mano.AgregarAccion(jugador.GetNombre() + " Canto Falta Envido", jugador);
	}
}
