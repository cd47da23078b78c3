package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Comando;
import V3.Jugador.Jugador;

public class Declinar implements IJugada {
	
	public void Ejecutar(Mano mano, Jugador jugador){
		if(mano.GetEnvidoCantado()){
			mano.AgregarAccion(jugador.GetNombre() + " No Acepto el Envido",jugador);
			DeclinarEnvido(mano, jugador);
		} else {
			if(mano.GetTrucoCantado()){
				mano.AgregarAccion(jugador.GetNombre() + " No Acepto el Truco",jugador);
				mano.TerminarMano(jugador);
			}
		}
	}
	
	private void DeclinarEnvido(Mano mano, Jugador jugador){
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarRealEnvido);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarFaltaEnvido);
		mano.TerminarEnvido(false);
	}
}
