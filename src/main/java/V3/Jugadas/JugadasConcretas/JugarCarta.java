package V3.Jugadas.JugadasConcretas;

import V3.Juego.Mano;
import V3.Jugadas.IJugada;
import V3.Jugador.Jugador;
import V3.Mazo.Carta;

import java.util.Vector;

public class JugarCarta implements IJugada {
	
	private Carta carta;
	
	public JugarCarta(String nombreCarta){
		carta = Carta.FromString(nombreCarta);
	}
	
	public void Ejecutar(Mano mano, Jugador jugador){
		Vector<Object> cartas = jugador.GetCartas();
		String nombre = carta.toString();
		Carta c = GetCartaPorNombre(cartas, nombre);
		if(c != null){
			mano.JugarCarta(jugador, carta); 
		}
	}

	private Carta GetCartaPorNombre(Vector<Object> cartas, String name) {
		Carta c = null;
		for (int i = 0; i < cartas.size(); i++) {
			if (((Carta)cartas.elementAt(i)).toString().equals(name)){
				c = ((Carta)cartas.elementAt(i));	
			}
		}
		return c;
	}
}
