package V3.Jugadas;

import V3.Mazo.Carta;

public class EnvidoHelper {

	public static int GetTanto(Carta carta1, Carta carta2) {

		if(carta1.GetPalo().equals(carta2.GetPalo())){
		    if (carta1.Numero()< 10 && carta2.Numero() < 10) {
		        return carta1.Numero() + carta2.Numero() + 20;
		    } else if ((carta1.Numero() < 10 && carta2.Numero() >= 10) || (carta1.Numero() >= 10 && carta2.Numero() < 10)) {
		        //un 10 un 20 + el numero menor
		        return (carta1.Numero() < carta2.Numero()) ? (carta1.Numero() + 20) : (carta2.Numero() + 20);
		    } else {
		        return 20;
		    }
		} else {
		    if (carta1.Numero() < 10 && carta2.Numero() < 10) {
		        return (carta1.Numero() > carta2.Numero()) ? carta1.Numero() : carta2.Numero();
		    } else if ((carta1.Numero() < 10 && carta2.Numero() >= 10) || (carta1.Numero() >= 10 && carta2.Numero() < 10)) {
		        return (carta1.Numero() < carta2.Numero()) ? (carta1.Numero()) : (carta2.Numero());
		    } else {
		        return 0;
		    }
		}
	}

}
