/*
 * Holds the four game states as int constants and turns one into its display name; AsString
 * returns an empty string for any other value.
 */
package V3.Juego;

public class EstadoJuego
    {
        public final static int Iniciado = 0;
        public final static int Jugando = 1;
        public final static int Terminado = 2;
        public final static int Repartiendo = 3;
        

        /**
         * Package-private, so code outside V3.Juego reaches it through
         * JuegoTruco.getEstadoAsString.
         */
        static String AsString(int estado) {
            String res = "";
            switch (estado) {
            case Iniciado:
                res =  "Iniciado";
                break;
            case Jugando:
                res = "Jugando";
                break;
            case Terminado:
                res = "Terminado";
               break;
            case Repartiendo:
                res = "Repartiendo";
               
            break;
            
            }
            		
            
            return res;
        }
    }
