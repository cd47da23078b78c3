/*
 * Builds a 40-card pool with Mezclar and deals random three-card hands, removing each dealt card
 * until Mezclar rebuilds the pool.
 */
package V3.Mazo;

import java.util.Random;
import java.util.Vector;

public class Mazo {

    private Random random = new Random();
    private Vector<Object> cartas;


    public Mazo() {
        random.setSeed(System.currentTimeMillis());
        Mezclar();
    }

    public void Mezclar() {
        this.cartas = new Vector<Object>();
        for (int i = 1; i < 13; i++) {
            // Keeps numbers 1 to 7 and 10 to 12 across four suits.
            if ((i > 0 && i < 8) || (i > 9 && i < 13)) {
                for (int a = 0; a <= 3; a++) {
                    cartas.addElement(new Carta(i, a));
                }
            }
        }
    }

    public Vector<Object> RepartirCartas() {
        Vector<Object> res = new Vector<Object>();
        for (int i = 0; i < 3; i++) {
            // Thirteen deals leave one card; the next deal reaches nextInt(0), which throws.
            int index = random.nextInt(cartas.size());
            Carta carta = (Carta) cartas.elementAt(index);
            res.addElement(carta);
            cartas.removeElement(carta);
        }
        return res;
    }

}
