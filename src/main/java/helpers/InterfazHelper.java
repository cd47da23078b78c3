/*
 * Turns one serialized game-state string into the fields the UI reads. ObtenerInterfaz splits the
 * input on "|" into a game section, a current-hand section and an optional previous-hand section.
 * ParsearJuego fills state, turn, winner, points, commands and both players' cards from the game
 * section, and ParsearMano fills actions, last action, played cards and envido results from a hand
 * section. The static UltimaMostrada persists across calls so that a given previous hand is
 * applied only once. ParsearMano reads MainController.Cliente.PlayerId, so the client must be set
 * before any parsing.
 */
package helpers;

import V3.Util.StringTokenizer;

import obnotix.trucoargentino.MainController;

import java.util.Vector;

public class InterfazHelper {

    public String Estado;
    public String JugadorActual;
    public String Ganador;
    public String ComandosAsString;
    public Vector<String> CartasJ1 = new Vector<String>();
    public String Puntos;
    public Vector<String> CartasJ2 = new Vector<String>();
    public Vector<String> Comandos = new Vector<String>();
    public Vector<String> CartasJugadasEl = new Vector<String>();
    public Vector<String> CartasJugadasYo = new Vector<String>();
    public Vector<String> Acciones = new Vector<String>();
    public String Ultima;
    public boolean ManoFinalizada;
    public static String UltimaMostrada;
    public String GanadorEnvido;
    public Vector<String> CartasGanadorasEnvido = new Vector<String>();
    
    /**
     * The host's hand is CartasJ1 and the guest's is CartasJ2.
     */
    public Vector<String> GetCartasJugadorYo(Client cliente){
    	return (cliente.IsHost) ? CartasJ1 : CartasJ2;
    }
    
    /**
     * Puntos is read as "id.points-id.points"; for "3.12-7.5" and playerId 7, "3" does not match,
     * so the second entry's 5 is returned, as it would be for any id not matching the first.
     */
    public int GetPuntosJugador(int playerId) {
    	String[] parts = StringSplit.Split(Puntos,"-");
    	String[] pj1 = StringSplit.Split(parts[0],".");
    	String[] pj2 = StringSplit.Split(parts[1],".");
    	return (pj1[0].equals(String.valueOf(playerId)) ? Integer.parseInt(pj1[1]) : Integer.parseInt(pj2[1]));
    }

    /**
     * Field positions within the ";"-separated game section.
     */
    private class PartsJuego {
        public static final int Cartas2 = 5;
        public static final int Cartas1 = 4;
        public static final int Comandos = 3;
        public static final int JugadorActual = 2;
        public static final int Ganador = 1;
        public static final int Estado = 0;
        public static final int Puntos = 6;
    }

    /**
     * Field positions within a ";"-separated hand section; since StringSplit returns 15 slots, a
     * position the input does not reach reads null.
     */
    private class PartsMano {
        public static final int Acciones = 2;
        public static final int Finalizada = 0;
        public static final int CartasJugadas = 1;
        public static final int GanadorEnvido = 11;
        public static final int CartasGanadoras = 12;
    }

    /**
     * Instances come only from ObtenerInterfaz.
     */
    private InterfazHelper() {
    }

    public static InterfazHelper ObtenerInterfaz(String serializado) {
        InterfazHelper res = new InterfazHelper();
        StringTokenizer mainParts = new StringTokenizer(serializado,"|");
	    // Input with no tokens returns a helper with null strings and empty vectors.
	    if (mainParts.countTokens() > 0){
			String juego = mainParts.nextToken();
			String mano = mainParts.nextToken();
			//Cargo game
	        ParsearJuego(juego, res);
	
	        //Cargo mano
	        ParsearMano(mano, res);
	
	        //Me fijo si hay mano anterior
	        String prevMano = "";
	        // An empty third section means there is no previous hand to show.
	        if (mainParts.hasNext()) {
	            prevMano = mainParts.nextToken();
	        }
	        if (prevMano != null && !prevMano.equals("")) {
	            //Me fijo si esta mano ya es la que se tenia cargada de antes
	            boolean mostrar = false;
	            // A previous hand equal to the last one shown is skipped, so the finished hand is
	            // displayed once rather than on every refresh.
	            if (UltimaMostrada != null && !UltimaMostrada.equals("")) {
	                if (!UltimaMostrada.equals(prevMano)) {
	                    //Es distinta, actualizo y muestro
	                    UltimaMostrada = prevMano;
	                    mostrar = true;
	                }
	            } else {
	                //Es null o vacia, la guardo y la muestro
	                UltimaMostrada = prevMano;
	                mostrar = true;
	            }
	            // The vectors are replaced first because ParsearMano only appends; without this
	            // the previous hand's actions and cards would mix with the current ones.
	            // CartasGanadorasEnvido is not reset, so its entries accumulate.
	            if (mostrar) {
	                res.ManoFinalizada = true;
	                res.CartasJugadasEl = new Vector<String>();
	                res.CartasJugadasYo = new Vector<String>();
	                res.Acciones = new Vector<String>();
	                ParsearMano(prevMano, res);
	            }
	        }
	    }
        return res;
    }

    /**
     * Fields are read by the PartsJuego positions, not in order, so the section must keep that
     * layout.
     */
    private static void ParsearJuego(String juego, InterfazHelper res) {
        String[] partsJuego = StringSplit.Split(juego,";");
        res.Estado = partsJuego[PartsJuego.Estado];
        res.JugadorActual = partsJuego[PartsJuego.JugadorActual];
        res.Ganador = partsJuego[PartsJuego.Ganador];
        res.Puntos = partsJuego[PartsJuego.Puntos];
        res.ComandosAsString = partsJuego[PartsJuego.Comandos];

        //Parseo comandos
        if (res.ComandosAsString != null) {
            String[] cmdArray = StringSplit.Split(res.ComandosAsString,".");
            
            for (int i=0; i < cmdArray.length; i++) {
            	String cmd = cmdArray[i];
                if (cmd != null) {
                    // Commands are separated by "." and only the text before the first "-" of each
                    // is kept, e.g. "truco-1.envido-2" gives "truco" and "envido".
                    res.Comandos.addElement(StringSplit.Split(cmd,"-")[0]);
                }
            }
        }

        //Parseo cartas 1
        String c1s = partsJuego[PartsJuego.Cartas1];
        // The card list is Base64-decoded and the bytes become a string using the platform default
        // charset.
        String c1s1 = new String(Base64.decode(c1s));
        if (c1s1 != null) {
            String[] j1Array = StringSplit.Split(c1s1,"/");
            
            for (int i=0; i < j1Array.length; i++) {
            	String carta = j1Array[i];
                // Split pads its array with null slots, so this check keeps those out of the hand.
                if (carta != null) {
                	res.CartasJ1.addElement(carta);
                }
            }
            
        }

        //Parseo cartas 2
        String c2s = partsJuego[PartsJuego.Cartas2];
        String c2s1 = new String(Base64.decode(c2s));
        if (c2s1 != null) {
            String[] j2Array = StringSplit.Split(c2s1,"/");
            
            for (int i=0; i < j2Array.length; i++) {
            	String carta = j2Array[i];
                if (carta != null) {
                	res.CartasJ2.addElement(carta);
                }
            }
        }
    }

    /**
     * Actions use the reverse separators of commands: "-" between entries, and only the part
     * before "." is kept.
     */
    private static void ParsearMano(String mano, InterfazHelper res) {

        String[] partsMano = StringSplit.Split(mano,";");
        
        //Parsear acciones
        String accs = partsMano[PartsMano.Acciones];
        if (accs != null) {
            String[] cmdArray = StringSplit.Split(accs,"-");
            
            for (int i=0; i < cmdArray.length; i++) {
            	String acc = cmdArray[i];
                if (acc != null) {
                	res.Acciones.addElement(StringSplit.Split(acc,".")[0]);
                }
            }
            
        }
        // The hand must hold at least one action; with none, elementAt(-1) throws.
        res.Ultima = res.Acciones.elementAt(res.Acciones.size() - 1).toString();

        //Separo las cartas del primer jugador de las de su oponente
        String cjs = partsMano[PartsMano.CartasJugadas];
        if (cjs != null && !cjs.equals("")) {
            // Entries are "card,player" separated by "-". The local player's cards go to
            // CartasJugadasYo and the opponent's to CartasJugadasEl.
            String[] js = StringSplit.Split(cjs,"-");
            // Played cards are assigned by comparing their player field with the local player's id
            // as text.
            String j1 = String.valueOf(MainController.Cliente.PlayerId);
            
            for (int i=0; i < js.length; i++) {
            	if (js[i] != null) {
                    String[] carta = StringSplit.Split(js[i],",");
                    if (carta[1].equals(j1)) {
                        res.CartasJugadasYo.addElement(carta[0]);
                    } else {
                        res.CartasJugadasEl.addElement(carta[0]);
                    }
                }
            }
            
        }
        
        //Parseo los ganadores de envido
        String ganadorEnvido = partsMano[PartsMano.GanadorEnvido];
        // An empty winner leaves GanadorEnvido unchanged, so when a previous hand is parsed the
        // current hand's winner survives.
        if (ganadorEnvido != null && !ganadorEnvido.equals("")) {
            res.GanadorEnvido = ganadorEnvido;
        }
        String cg = partsMano[PartsMano.CartasGanadoras];
        if (cg != null && !cg.equals("")) {
            // Winning envido cards are "-"-separated and stored as given.
            String[] j2Array = StringSplit.Split(cg,"-");

            if (j2Array != null) {
                
                for (int i=0; i < j2Array.length; i++) {
                	String carta = j2Array[i];
                    if (carta != null) {
                    	res.CartasGanadorasEnvido.addElement(carta);
                    }
                }
            }
        }
    }
}
