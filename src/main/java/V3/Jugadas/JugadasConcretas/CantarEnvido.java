package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Comando;
import V3.Jugador.Jugador;

public class CantarEnvido implements IJugada {
	
	public void Ejecutar(Mano mano, Jugador jugador){
		mano.AgregarAccion(jugador.GetNombre() + " Canto Envido",jugador);
		mano.SetEnvidoCantado(true);
		mano.SetUltimoQueCantoEnvido(jugador);
		mano.SetPuntosEnvido(mano.GetPuntosEnvido() + 1);
		mano.SetPuntosEnvidoNoQuerido(mano.GetPuntosEnvidoNoQuerido() + 1);
		mano.GetJugadasNoDisponibles().addElement(Comando.CantarEnvido);
	}
}
