/*
 * Keeps a running score for two named players: Inicializar must run first to create both columns
 * at zero, then AnotarPuntos adds to and ObtenerPuntosDeJugador reads the column whose name equals
 * the given one.
 */
package V3.Anotador;

public class Anotador {
    private ColumnaAnotador j1, j2;
    
    public void Inicializar(String NombreJugador1, String NombreJugador2){
        j1=new ColumnaAnotador();
        j1.setNombre(NombreJugador1);
        j1.setPuntos(0);
        
        j2 =new ColumnaAnotador();
        j2.setNombre(NombreJugador2);
        j2.setPuntos(0);
        
    }
    
    public void AnotarPuntos(String Jugador, int Puntos){
        if (this.j1.getNombre().equals(Jugador))
        	this.j1.setPuntos(this.j1.getPuntos()+Puntos);
        
        // Not an else branch, so if both players share a name both columns get the points; an
        // unmatched name changes nothing.
        if (this.j2.getNombre().equals(Jugador))
        	this.j2.setPuntos(this.j2.getPuntos()+Puntos);
    	
    }
    
    public int ObtenerPuntosDeJugador(String NombreDeJugador) throws Exception{
        if(this.j1.getNombre().equals(NombreDeJugador))
        	return this.j1.getPuntos();
        
        if(this.j2.getNombre().equals(NombreDeJugador))
        	return this.j2.getPuntos();
        
        throw new Exception ("Jugador Inexistente");
    }
    
    
}
