package V3.Juego;

import V3.Anotador.Anotador;
import V3.Jugador.Jugador;
import V3.Mazo.Mazo;

public class JuegoTruco{

	int Duracion;
	private Jugador Ganador,Jugador1,Jugador2,JugadorActual,JugadorMano;
	private Mano Mano;
	private Anotador PuntajeActual;
	private int estado;
	Mazo Mazo = new Mazo();

	/**
	 *this method get's the truco game states
	 * @return the state as int
	 */
	public int getEstado() {
		return estado;
	}
	/**
	 * this method set's the truco game states
	 * @param estado, valor que le configura el estado al truco game
	 */
	
	public void setEstado(int estado) {
		this.estado = estado;
	}
	/**
	 * sets the current player
	 * @param jugadorActual
	 */
	public void setJugadorActual(Jugador jugadorActual) {
		JugadorActual = jugadorActual;
	}
	/**
	 * gets the current player
	 * @return the player
	 */
	
	public Jugador getJugadorActual() {
		return JugadorActual;
	}
	/**
	 * gets the current tour
	 * @return the mano aka tour 
	 */
	public Mano getMano(){
		return this.Mano;
	}
	/**
	 * sets the current tour
	 * @param mano, the method sets the current turno
	 */
	public void setMano(Mano mano) {
		Mano = mano;
	}
	
	public Anotador getPuntajeActual() {
		return PuntajeActual;
	}

	public void setPuntajeActual(Anotador puntajeActual) {
		PuntajeActual = puntajeActual;
	}
	/**
	 * gets the hand's first player 
	 * @return gets JugadorMano aka first player
	 */
	public Jugador getJugadorMano() {
		return JugadorMano;
	}
	/**
	 * obtengo al jugador ganador
	 * @return el ganador, o null si todavia no hay
	 */
	public Jugador getGanador() {
		return Ganador;
	}
	public Jugador getJugador1() {
		return Jugador1;
	}
	public Jugador getJugador2() {
		return Jugador2;
	}
	/**
	 * PuntosMax is a Puntos code: Quince or Treinta. Player names become Anotador keys, so
	 * they should differ. Ends in Repartiendo, so Repartir comes next.
	 */
	public void Inicializar(Jugador Jugador1,Jugador Jugador2,int PuntosMax){
		Duracion = PuntosMax;
		this.Jugador1 = Jugador1;
		this.Jugador2 = Jugador2;
		this.Ganador = null;
		this.PuntajeActual = new Anotador();
		PuntajeActual.Inicializar(Jugador1.GetNombre(),Jugador2.GetNombre());

		this.setEstado(EstadoJuego.Repartiendo);
	}

	/**
	 * Returns false only once the game is Terminado; any other state deals a fresh Mano.
	 */
	public boolean Repartir(){
		boolean res = true;

		// Verificar estado
		if (this.estado == EstadoJuego.Terminado)
			res = false;
		else{
			this.Mazo.Mezclar();

			Mano ManoNueva = new Mano();
			ManoNueva.Inicializar(this);
			this.setMano(ManoNueva);

			this.Jugador1.SetCartas(Mazo.RepartirCartas());
			this.Jugador2.SetCartas(Mazo.RepartirCartas());

			this.estado = EstadoJuego.Jugando;
			// CambiarMano must run before CambiarJugador, which orders the players by JugadorMano;
			// the commands then depend on the new JugadorActual.
			CambiarMano();
			CambiarJugador();
			DeterminarComandosPosibles();

			this.setEstado(EstadoJuego.Jugando);}

		return res;
	}



	
	public void update(){
		if (this.Mano != null && Mano.GetFinalizada()){
			String ganador = "";
			if (Mano.GetPerdedor() == Jugador1)
				ganador = Jugador2.GetNombre();
			if (Mano.GetPerdedor() == Jugador2)
				ganador = Jugador1.GetNombre();

			int ptos = Mano.GetPuntosEnJuego();
			// Zeroing before scoring means a repeated update on the same finished Mano scores 0
			// more points, though it still logs another line.
			Mano.SetPuntosEnJuego(0);

			PuntajeActual.AnotarPuntos(ganador, ptos);
			Mano.AgregarAccion(ganador + " gano : " + ptos + " punto(s)", null);

			this.setEstado(EstadoJuego.Repartiendo);
		}
	}
	
	private void CambiarMano(){
		// On the first deal JugadorMano is null, so Jugador1 is mano; later deals alternate.
		if (this.JugadorMano == null)
			this.JugadorMano = this.Jugador1;
		else if (this.JugadorMano == Jugador1)
			this.JugadorMano = this.Jugador2;
		else 
			this.JugadorMano = Jugador1;
	}

	/*Si la jugada es realizada, cambiamos el turno al otro jugador
	 *si ya existe un ganador, el juego pasa a Terminado
	 */
	public boolean HacerJugada(String jugada){
		boolean res = this.Mano.HacerJugada(jugada, this.JugadorActual);
		if (res){

			// After a winner, turn and commands are not advanced and Repartir is refused from then
			// on.
			if (!DeterminarGanador()){
				CambiarJugador();
				DeterminarComandosPosibles();
			}
			else{
				this.estado = EstadoJuego.Terminado;
			}
		}
		return res;
	}
	private void CambiarJugador(){
		if (JugadorMano == Jugador1)
			this.setJugadorActual(Mano.DeterminarJugador(Jugador1, Jugador2));
		else
			this.setJugadorActual(Mano.DeterminarJugador(Jugador2, Jugador1));
	}
	/*remove all comandosposible en el jugador actual
	 *y se recargan de acuerdo a la mano
	 */
	private void DeterminarComandosPosibles(){
		// The existing list is emptied in place, so any holder of the old reference also sees it
		// empty.
		this.getJugadorActual().GetComandosPosibles().removeAllElements();
		this.getJugadorActual().SetComandosPosibles(Mano.DeterminarComandos( this.getJugadorActual()));
	}
	//se define el puntaje maximo del juego, el game
	private boolean DeterminarGanador(){
		int max = 0;
		Jugador ganador = null;
		boolean res = false;
		
		//dos variantes una partida de 15 pts y una partida de 30 puntoss
		if (Duracion == Puntos.Quince)
			max = 15;
		else if (Duracion == Puntos.Treinta)
			max = 30;
		
		
		try {
			
			//anotador y jugador se relacionan para calcular el ganador en base a los ptos del puntaje
			if (PuntajeActual.ObtenerPuntosDeJugador(Jugador1.GetNombre()) >= max) {

				ganador= Jugador1;
			}
			// Jugador2 is checked last, so if both reach max, Jugador2 wins.
			if(PuntajeActual.ObtenerPuntosDeJugador(Jugador2.GetNombre()) >= max)
				ganador = Jugador2;
		} catch (Exception e) {
			
			/*Hubo un error debido a que el jugador no se encuentra en la
		    partida definida como tal */
			new Exception ("Determinar Jugador").printStackTrace();
		}
		
		if (ganador != null) {
			res = true;
			this.Ganador = ganador;
		}
		
		
		return res;
	}
	public String getEstadoAsString() {

		return EstadoJuego.AsString(estado);
	}






}
