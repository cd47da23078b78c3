package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Comando;
import V3.Jugador.Jugador;

public class CantarRealEnvido implements IJugada {
	
	public void Ejecutar(Mano mano, Jugador jugador){
		if(mano.GetEnvidoCantado()){
			mano.SetPuntosEnvido(mano.GetPuntosEnvido() + 3);
			mano.SetPuntosEnvidoNoQuerido(2);
		} else {
			mano.SetEnvidoCantado(true);
			mano.SetPuntosEnvido(mano.GetPuntosEnvido() + 2);
			mano.SetPuntosEnvidoNoQuerido(mano.GetPuntosEnvidoNoQuerido() + 1);
		}
		mano.SetUltimoQueCantoEnvido(jugador);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarEnvido);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarRealEnvido);
		mano.AgregarAccion(jugador.GetNombre() + " Canto Real Envido", jugador);
	}
}
