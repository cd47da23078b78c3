package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Comando;
import V3.Jugador.Jugador;

public class Aceptar implements IJugada {
	
	public void Ejecutar(Mano mano, Jugador jugador){
		if(mano.GetEnvidoCantado()){
			mano.AgregarAccion(jugador.GetNombre() + " Acepto el Envido",jugador);
			mano.GetJugadasNoDisponibles().addElement(Comando.CantarRealEnvido);
			mano.GetJugadasNoDisponibles().addElement(Comando.CantarFaltaEnvido);
			mano.SetPuntosEnvido(mano.GetPuntosEnvido() + 1);
			mano.SetUltimoQueCantoEnvido(jugador);
			AceptarEnvido(mano, jugador);
		} else {
			if(mano.GetTrucoCantado()){
				if(mano.GetPuntosEnJuego()==1)
					mano.AgregarAccion(jugador.GetNombre() + " Acepto el Truco",jugador);
				if(mano.GetPuntosEnJuego()==2)
					mano.AgregarAccion(jugador.GetNombre() + " Acepto el Re Truco",jugador);
				if(mano.GetPuntosEnJuego()==3)
					mano.AgregarAccion(jugador.GetNombre() + " Acepto el Vale 4",jugador);
				AceptarTruco(mano, jugador);
				mano.SetPuntosEnJuego(mano.GetPuntosEnJuego() + 1);
			}
		}
	}
	
	private void AceptarEnvido(Mano mano,Jugador jugador ){
		mano.TerminarEnvido(true);
	}
	
	private void AceptarTruco(Mano mano,Jugador jugador) {
		mano.SetTrucoCantado(false);
	}
}
