package V3.Jugadas;

import V3.Jugadas.JugadasConcretas.Aceptar;
import V3.Jugadas.JugadasConcretas.CantarEnvido;
import V3.Jugadas.JugadasConcretas.CantarFaltaEnvido;
import V3.Jugadas.JugadasConcretas.CantarReTruco;
import V3.Jugadas.JugadasConcretas.CantarRealEnvido;
import V3.Jugadas.JugadasConcretas.CantarTruco;
import V3.Jugadas.JugadasConcretas.CantarVale4;
import V3.Jugadas.JugadasConcretas.Declinar;
import V3.Jugadas.JugadasConcretas.IrseAlMazo;
import V3.Jugadas.JugadasConcretas.JugarCarta;
import V3.Jugador.Comando;
import V3.Mazo.Carta;
import V3.Util.StringTokenizer;

public class JugadaFactory {

	
	public static IJugada ObtenerJugada(String jugada) {
		IJugada res = null;

		try{
		//COMANDOS:
		// 0-juega CARTA;
		// 1-canta ENVIDO;
	    // 2-canta REAL-ENVIDO;
		// 3-canta FALTA-ENVIDO;
		// 4-canta TRUCO;
		// 5-canta RE-TRUCO;
		// 6-canta VALE-4;
		// 7-ACEPTA;
		// 8-DECLINA;
		// 9-SE FUE AL MAZO;
		
		StringTokenizer tok = new StringTokenizer(jugada, "-");
		
		int comando = Comando.GetCommandByName(tok.nextToken());
		
		
		
		switch(comando){
		case Comando.JugarCarta: //juega CARTA:
			String carta = tok.nextToken();
			res = new JugarCarta(carta);
			break;
		case Comando.CantarEnvido: //canta ENVIDO;
			res = new CantarEnvido();
			break;
		case Comando.CantarRealEnvido: //canta REAL-ENVIDO;
			res = new CantarRealEnvido();
			break;
		case Comando.CantarFaltaEnvido: //canta FALTA-ENVIDO;
			res = new CantarFaltaEnvido();
			break;
		case Comando.CantarTruco: //canta TRUCO;
			res = new CantarTruco();
			break;
		case Comando.CantarReTruco: //canta RE-TRUCO;
			res = new CantarReTruco();
			break;
		case Comando.CantarVale4: //canta VALE-4;
			res = new CantarVale4();
			break;
		case Comando.Aceptar: //ACEPTA;
			res = new Aceptar();
			break;
		case Comando.Declinar: //DECLINA;
			res = new Declinar();
			break;
		case Comando.IrseAlMazo: //SE FUE AL MAZO;
			res = new IrseAlMazo();
			break;
		}
		}catch(Exception e){
			
		}
			return res;
	}
	
	
	public static String CrearJugadaCarta(Carta CartaPorJugar) {
		return Comando.AsString(Comando.JugarCarta) + "-" + CartaPorJugar.ToJugadaString();
	}
}
