package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Jugador;

public class IrseAlMazo implements IJugada {
	
	public void Ejecutar(Mano mano, Jugador jugador){
		mano.AgregarAccion(jugador.GetNombre() + " Se Fu\u00e9 al Mazo",jugador);
		mano.TerminarMano(jugador);
	}
	
}
