/*
 * Chooses a computer player's move for the current hand and returns it as a command name from
 * Comando or, for a card, as the string JugadaFactory builds. DeterminarJugada runs stages in a
 * fixed order: answer a pending envido, open envido, answer truco, open truco, raise; the first
 * non-empty string wins, else a card is chosen, and going to the deck is the last resort. Stages
 * read the round from how many cards were played, the hand from GetCartas, the whole deal from
 * GetTodasLasCartas and allowed moves from GetComandosPosibles, with random draws adding bluffs.
 */
package V3.Jugador;

import V3.Juego.Mano;
import V3.Jugadas.EnvidoHelper;
import V3.Jugadas.JugadaFactory;
import V3.Mazo.Carta;
import V3.Util.CartaJugada;

import java.util.Random;
import java.util.Vector;

public class JugadorMaquina extends Jugador
{
    public JugadorMaquina(String Nombre, String ColorName) {
        super(Nombre, ColorName);
        SetUiVisible(false);
    }

    public String DecidirJugada(Mano ManoActual)
    {
        return DeterminarJugada(ManoActual);
    }

    private String DeterminarJugada(Mano ManoActual)
    {
        String res = "";
        // Cantar
        if (ManoActual.GetEnvidoCantado()) { res = DeterminarAceptarEnvido(ManoActual); }
        // Opening envido also needs CantarEnvido among the allowed commands; a weak tanto may
        // return empty and let the truco stages run.
        if (res.equals("") && ComandoPosible(Comando.CantarEnvido)) { res= DeterminarCantarEnvido(ManoActual); }
        // DeterminarAceptarTruco likewise never returns empty, so a pending truco ends the
        // decision with Aceptar or Declinar.
        if (res.equals("") && ManoActual.GetTrucoCantado()) { res= DeterminarAceptarTruco(ManoActual); }
        if (res.equals("") && !ManoActual.GetTrucoCantado()) { res= DeterminarCantarTruco(ManoActual); }
        // Reached only when no truco was pending and DeterminarCantarTruco chose nothing; either
        // raise must be allowed.
        if (res.equals("") && (ComandoPosible(Comando.CantarReTruco) || ComandoPosible(Comando.CantarVale4))) { res= DeterminarRetrucar(ManoActual); }

        // Jugar Carta
        if (res.equals("")) { res = DeterminarCartaPorJugar(ManoActual); }

        // Irse al mazo
        if (res.equals("")) { res = Comando.AsString(Comando.IrseAlMazo); }

        return res;
    }

    /**
     * Scans the allowed commands comparing only the command code, ignoring Tipo; an empty list
     * means nothing is allowed.
     */
    private boolean ComandoPosible(int comando)
    {
        boolean res = false;
        for (int x = 0; x < GetComandosPosibles().size(); x++)
        {
            ComandoTipo ct = GetComandosPosibles().elementAt(x);
            int c = ct.Comando;

            if (!res && c == comando)
            {
                res = true;
            }
        }
        return res;
    }

    /**
     * Answers a pending envido from the best tanto of the whole deal and the points
     * GetPuntosEnvido puts at stake. Within each branch later ifs override earlier ones, so a
     * strong tanto can turn Aceptar into a raise, and anything no rule matches stays Declinar.
     */
    private String DeterminarAceptarEnvido(Mano ManoActual)
    {
        String res = Comando.AsString(Comando.Declinar);

        Random r = new Random();
        int max = DeterminarTantos();
        if (ManoActual.GetPuntosEnvido() == 1)
        {
            // At 1 point, a tanto of 21 to 24 accepts with chance 1/10 and 25 or more always
            // accepts; 20 or less declines.
            if (max > 20 && max <= 24 && r.nextInt(10) == 5) { res = Comando.AsString(Comando.Aceptar); }
            if (max > 24 ) { res = Comando.AsString(Comando.Aceptar); }
        }
        else if (ManoActual.GetPuntosEnvido() == 2)
        {
            if (max > 25 && max <= 27)
            {
                // One draw out of five: 3 accepts, 1 raises to RealEnvido, the other three
                // decline.
                int rand = r.nextInt(5);
                if (rand == 3) { res = Comando.AsString(Comando.Aceptar); }
                if (rand == 1) { res = Comando.AsString(Comando.CantarRealEnvido); }
            }

            if (max >= 28)
            {
                res = Comando.AsString(Comando.Aceptar);
            }

            // Example with tanto 30: the rule above sets Aceptar, then this 1/3 draw may raise to
            // RealEnvido instead.
            if (max >= 29 && r.nextInt(3)== 2) { res = Comando.AsString(Comando.CantarRealEnvido); }

            // From 32 the answer is always a raise: FaltaEnvido with chance 1/3, otherwise
            // RealEnvido.
            if (max >= 32)
            {
                if (r.nextInt(3)== 2)
                {
                    res = Comando.AsString(Comando.CantarFaltaEnvido);
                }
                else
                {
                    res = Comando.AsString(Comando.CantarRealEnvido);
                }
            }

        }

        else if (ManoActual.GetPuntosEnvido() <= 5)
        {
            // Points of 5 or less land here, including 0 or below. A tanto of 30 or more always
            // accepts, 26 to 29 accept only on random draws, and from 32 half the draws raise to
            // FaltaEnvido.
            if (max > 25 && max <= 28 && r.nextInt(2) == 1) { res = Comando.AsString(Comando.Aceptar); }

            if (max >= 28 && max <=30 && r.nextInt(5)== 3) { res = Comando.AsString(Comando.Aceptar); }

            if (max >= 30) { res = Comando.AsString(Comando.Aceptar); }

            if (max >= 32 && r.nextInt(2)== 1) { res = Comando.AsString(Comando.CantarFaltaEnvido); }
        }

        else if (ManoActual.GetPuntosEnvido() > 5)
        {
            // Above 5 points only the top tantos answer: 32 accepts with chance 1/10 and 33
            // always; everything else declines.
            if (max > 31 && max <= 32 && r.nextInt(10) == 5) { res = Comando.AsString(Comando.Aceptar); }

            if (max == 33) { res = Comando.AsString(Comando.Aceptar); }
        }
        return res;
    }

    /**
     * Opens the envido by tanto band: under 20 a 1/10 bluff Envido; 21 to 27 RealEnvido on a 1/10
     * draw, else Envido; 28 and 29 always RealEnvido; 31 or more as split below. A tanto outside
     * these bands returns empty.
     */
    private String DeterminarCantarEnvido(Mano ManoActual)
    {
        String res = "";
        int max = DeterminarTantos();
        Random r = new Random();
        if (max < 20)
        {
            if (r.nextInt(10) == 5)
            {
                res = Comando.AsString(Comando.CantarEnvido);
            }

        }
        else if (max > 20 && max <= 27)
        {
            if (r.nextInt(10) == 3)
            {
                res = Comando.AsString(Comando.CantarRealEnvido);
            }
            else
            {
                res = Comando.AsString(Comando.CantarEnvido);
            }

        }
        else if (max > 27 && max < 30)
        {
            res = Comando.AsString(Comando.CantarRealEnvido);
        }
        else if (max >= 31)
        {
            // Draw 0 to 4: 4 gives FaltaEnvido, 0 and 2 RealEnvido, 1 and 3 Envido, so every draw
            // sets a call.
            int rand = r.nextInt(5);
            if(rand == 4) { res = Comando.AsString(Comando.CantarFaltaEnvido); }
            if(rand == 0 || rand == 2) { res = Comando.AsString(Comando.CantarRealEnvido); }
            if(rand == 1 || rand == 3) { res = Comando.AsString(Comando.CantarEnvido); }
        }

        return res;
    }

    /**
     * Answers a pending truco by round; the default Declinar stands when no rule accepts.
     */
    private String DeterminarAceptarTruco(Mano ManoActual)
    {
        String res = Comando.AsString(Comando.Declinar);

        Carta ultimaMia;

        Random r = new Random();
        int mano = DeterminarMano(ManoActual);
        switch (mano)
        {
            case 1:
                // Round 1 judges the whole deal: the two heaviest dealt cards summing to 18 or
                // more accept outright, else a 1/3 draw accepts if a held card weighs at least 9.
                if (ObtenerMayorPeso() >= 18) { res = Comando.AsString(Comando.Aceptar); }
                else
                {
                    if (r.nextInt(3) == 1 && TengoCartaAlMenosDePeso(9)) { res = Comando.AsString(Comando.Aceptar); }
                }
                break;

            case 2:
                ultimaMia = ObtenerUltimaCartaJugada(ManoActual,true);

                // Gane la primera
                if (HicePrimera(ultimaMia, ObtenerPrimeraCartaOtro(ManoActual)))
                {

                    // Having won the first round, a card of weight 7 or more is enough; after a
                    // loss or tie, 9 or more, or 5 or more on a 1/3 draw.
                    if (TengoCartaAlMenosDePeso(7)) { res = Comando.AsString(Comando.Aceptar); }
                }
                else
                {
                    if (TengoCartaAlMenosDePeso(9)) { res = Comando.AsString(Comando.Aceptar); }
                    if (r.nextInt(3) == 1 && TengoCartaAlMenosDePeso(5)) { res = Comando.AsString(Comando.Aceptar); }
                }
                break;

            case 3:
                // Round 3 ignores earlier results; one held card of weight 7 or more accepts.
                if (TengoCartaAlMenosDePeso(7)) { res = Comando.AsString(Comando.Aceptar); }
                break;
        }

        return res;
    }

    /**
     * Opens truco only in rounds 2 and 3; round 1 has no case and returns empty, and every branch
     * also needs CantarTruco allowed.
     */
    private String DeterminarCantarTruco(Mano ManoActual)
    {
        String res = "";
        Carta ultimaMia, ultimaOtro;

        Random r = new Random();
        int mano = DeterminarMano(ManoActual);
        switch (mano)
        {
            case 2:
                ultimaMia = ObtenerUltimaCartaJugada(ManoActual,true);

                // Gane la primera
                if (HicePrimera(ultimaMia, ObtenerPrimeraCartaOtro(ManoActual)))
                {

                    if (ComandoPosible(Comando.CantarTruco))
                    {
                        // After winning the first round: calls with a card of weight 9 or more,
                        // else on a 1/3 draw with one of 5 or more.
                        if (TengoCartaAlMenosDePeso(9)) { res = Comando.AsString(Comando.CantarTruco); }
                        else
                        {
                            if (r.nextInt(3) == 1 && TengoCartaAlMenosDePeso(5)) { res = Comando.AsString(Comando.CantarTruco); }
                        }
                    }
                }
                else
                {
                    if (ComandoPosible(Comando.CantarTruco))
                    {
                        // After losing or tying the first: calls on a 1/3 draw only if some held
                        // card is strictly heavier than the opponent's latest card, which must
                        // exist.
                        ultimaOtro = ObtenerUltimaCartaJugada(ManoActual,false);
                        if (ultimaOtro != null)
                        {
                            if (TengoCartaAlMenosDePeso(ultimaOtro.GetPeso()+1))
                            {
                                if (r.nextInt(3) == 1) { res = Comando.AsString(Comando.CantarTruco); }
                            }
                        }

                    }
                }
                break;

            case 3:
                if (ComandoPosible(Comando.CantarTruco))
                {
                    if (TengoCartaAlMenosDePeso(7)) { res = Comando.AsString(Comando.CantarTruco); }
                    else
                    {
                        // Without a card of weight 7, draws 1 and 5 out of ten give a 1/5 bluff.
                        int rand = r.nextInt(10);
                        if (rand == 5 || rand == 1) { res = Comando.AsString(Comando.CantarTruco); }
                    }
                }
                break;
        }

        return res;
    }

    /**
     * Raises to ReTruco or Vale4, only in rounds 2 and 3. The ReTruco and Vale4 checks both run,
     * so when both are allowed a Vale4 result overwrites ReTruco.
     */
    private String DeterminarRetrucar(Mano ManoActual)
    {
        String res = "";

        Carta ultimaMia;

        Random r = new Random();
        int mano = DeterminarMano(ManoActual);
        switch (mano)
        {
            case 2:
                ultimaMia = ObtenerUltimaCartaJugada(ManoActual,true);

                // Gane la primera
                if (HicePrimera(ultimaMia, ObtenerPrimeraCartaOtro(ManoActual)))
                {

                    if (ComandoPosible(Comando.CantarReTruco))
                    {
                        if (TengoCartaAlMenosDePeso(11)) {
                            // With the first round won: ReTruco on a 1/2 draw with a card of
                            // weight 11 or more.
                            if (r.nextInt(2) == 1) { res = Comando.AsString(Comando.CantarReTruco); }
                        }
                    }

                    if (ComandoPosible(Comando.CantarVale4))
                    {
                        // Vale4 threshold depends on a draw of 0 to 4: 2 and 4 need weight 11, 1
                        // and 3 need 9, 0 needs 7.
                        int rand = r.nextInt(5);
                        if (rand == 4 || rand == 2)
                        {
                            if (TengoCartaAlMenosDePeso(11)) { res = Comando.AsString(Comando.CantarVale4); }
                        }

                        if (rand == 3 || rand == 1)
                        {
                            if (TengoCartaAlMenosDePeso(9)) { res = Comando.AsString(Comando.CantarVale4); }
                        }

                        if (rand == 0)
                        {
                            if (TengoCartaAlMenosDePeso(7)) { res = Comando.AsString(Comando.CantarVale4); }
                        }
                    }

                }
                else
                {
                    if (ComandoPosible(Comando.CantarReTruco))
                    {
                        // After losing or tying the first: ReTruco needs a 1/3 draw and a card of
                        // weight 11 or more.
                        if (r.nextInt(3) == 1 && TengoCartaAlMenosDePeso(8))
                            if(TengoCartaAlMenosDePeso(11)) { res = Comando.AsString(Comando.CantarReTruco); }
                    }

                    if (ComandoPosible(Comando.CantarVale4))
                    {
                        // Vale4 needs weight 11 on two draws out of three and 9 on the third.
                        int rand = r.nextInt(3);
                        if (rand == 0 || rand == 2)
                        {
                            if (TengoCartaAlMenosDePeso(11)) { res = Comando.AsString(Comando.CantarVale4); }
                        }
                        if (rand == 1)
                        {
                            if (TengoCartaAlMenosDePeso(9)) { res = Comando.AsString(Comando.CantarVale4); }
                        }

                    }
                }
                break;

            case 3:
                if (ComandoPosible(Comando.CantarReTruco))
                {

                    // Round 3 ReTruco threshold by draw 0 to 4: 0 needs weight 6, 1 and 3 need 9,
                    // 2 and 4 need 11.
                    int rand = r.nextInt(5);
                    if (rand == 0) { if (TengoCartaAlMenosDePeso(6)) { res = Comando.AsString(Comando.CantarReTruco); } }
                    if (rand == 1 || rand == 3) { if (TengoCartaAlMenosDePeso(9)) { res = Comando.AsString(Comando.CantarReTruco); } }
                    if (rand == 2 || rand == 4) { if (TengoCartaAlMenosDePeso(11)) { res = Comando.AsString(Comando.CantarReTruco); } }
                }
                if (ComandoPosible(Comando.CantarVale4))
                {
                    int rand = r.nextInt(3);
                    if (rand == 0 || rand == 2)
                    {
                        if (TengoCartaAlMenosDePeso(11)) { res = Comando.AsString(Comando.CantarVale4); }
                    }
                    if (rand == 1)
                    {
                        if (TengoCartaAlMenosDePeso(9)) { res = Comando.AsString(Comando.CantarVale4); }
                    }

                }
                break;
        }

        return res;
    }

    /**
     * Turns the chosen card into the play string through JugadaFactory; no card gives empty.
     */
    private String DeterminarCartaPorJugar(Mano ManoActual)
    {
        String res = "";

        Carta carta = DeterminarCarta(ManoActual);
        if (carta != null) {res = JugadaFactory.CrearJugadaCarta(carta); }

        return res;
    }

    /**
     * Picks a card by round: lead or answer in round 1, follow the first-round result in round 2,
     * and in round 3 the last card still in hand.
     */
    private Carta DeterminarCarta(Mano ManoActual)
    {
        Carta res = null, ultimaJugada;

        int mano = DeterminarMano(ManoActual);
        Carta ultimaMia, ultimaOtro;

        switch (mano)
        {
            case 1:
                // In round 1 the opponent's latest card is his lead, or null when he has not
                // played.
                ultimaJugada = ObtenerUltimaCartaJugada(ManoActual, false);
                res = DeterminarPrimerCarta(ultimaJugada);
                break;

            case 2:
                ultimaMia = ObtenerUltimaCartaJugada(ManoActual,true);
                ultimaOtro = ObtenerUltimaCartaJugada(ManoActual,false);
                res = DeterminarSegundaCarta(HicePrimera(ultimaMia, ObtenerPrimeraCartaOtro(ManoActual)), ultimaOtro);
                break;

            case 3:
                res = ObtenerUltimaCarta();
                break;
        }

        return res;
    }

    private Carta DeterminarSegundaCarta(boolean HicePrimera, Carta ultimaOtro)
    {
        // With the first round won, it spends the weakest card; otherwise it plays the cheapest
        // card beating the opponent's latest one.
        return HicePrimera ? ObtenerMinima() : ObtenerMinimaParaMatar(ultimaOtro);
    }

    /**
     * Compares the first-round cards: in round 2 the own one is the last played, the opponent's is
     * his first, as he may already have led his second. A tie or a missing card counts as not won.
     */
    private boolean HicePrimera(Carta mia, Carta otro)
    {
        boolean res = false;
        if (mia!=null && otro!=null)
        {
            if (mia.GetPeso() > otro.GetPeso())
            {
                res =  true;
            }
        }

        return res;
    }

    /**
     * Round from the count of played cards, two per round: 0 or 1 gives 1, 2 or 3 gives 2, 4 or
     * more gives 3. With 3 played, round 2 is under way and one card of it is down.
     */
    private int DeterminarMano(Mano ManoActual)
    {
        int res = 1;
        if (ManoActual.GetCartasJugadas().size() >= 2) { res = 2; }
        if (ManoActual.GetCartasJugadas().size() >= 4) { res = 3; }
        return res;
    }

    /**
     * Splits the played cards by whether the player's name equals this one's, then returns the
     * latest card of the requested side, or null if that side has played none.
     */
    private Carta ObtenerUltimaCartaJugada(Mano ManoActual, boolean DeMiJugador)
    {
        Carta res = null;

        Vector<Carta> mias = new Vector<Carta>();
        Vector<Carta> noMias = new Vector<Carta>();

        for (int x = 0; x < ManoActual.GetCartasJugadas().size(); x++)
        {
            CartaJugada o = ManoActual.GetCartasJugadas().elementAt(x);
            if (o.Jugador.GetNombre().equals(this.GetNombre()))
            {
                mias.addElement(o.Carta);
            }
            else
            {
                noMias.addElement(o.Carta);
            }
        }

        if (DeMiJugador)
        {
            if (mias.size() > 0) { res = mias.elementAt(mias.size()-1); }
        }
        else
        {
            if (noMias.size() > 0) { res = noMias.elementAt(noMias.size()-1); }
        }

        return res;
    }

    /**
     * The opponent's first played card, that of round 1, or null.
     */
    private Carta ObtenerPrimeraCartaOtro(Mano ManoActual)
    {
        for (int x = 0; x < ManoActual.GetCartasJugadas().size(); x++)
        {
            CartaJugada o = ManoActual.GetCartasJugadas().elementAt(x);
            if (!o.Jugador.GetNombre().equals(this.GetNombre())) { return o.Carta; }
        }
        return null;
    }

    /**
     * Answering a lead, plays the cheapest card that beats it, falling back to the lowest;
     * leading, plays the card whose weight is closest to 10.
     */
    private Carta DeterminarPrimerCarta(Carta ultimaJugada)
    {
        Carta res;
        if (ultimaJugada!=null)
        {
            res = ObtenerMinimaParaMatar(ultimaJugada);

            if (res==null) { res = ObtenerMinima(); }
        }
        else
        {
            res = ObtenerCartaMasCercanaAlPeso(10);
        }
        return res;
    }

    /**
     * Last card still in hand, used for round 3; an empty hand throws.
     */
    private Carta ObtenerUltimaCarta()
    {
        return (Carta)GetCartas().elementAt(GetCartas().size()-1);
    }

    /**
     * Returns the cheapest card that beats ultimaOtro. When none does, it returns the lowest card
     * in hand; an empty hand throws.
     */
    private Carta ObtenerMinimaParaMatar(Carta ultimaOtro)
    {
        Carta res = null;
        for (int i = 0; i < GetCartas().size(); i++)
        {
            Carta c = (Carta)GetCartas().elementAt(i);
            if (c.GetPeso() > ultimaOtro.GetPeso())
            {
                if (res!=null)
                {
                    if (res.GetPeso() > c.GetPeso()) { res = c; }
                }
                else
                {
                    res = c;
                }
            }
        }
        return res==null?ObtenerMinima():res;
    }

    /**
     * Lowest-weight card in hand; with equal weights the earliest wins because the test is strict,
     * and an empty hand throws.
     */
    private Carta ObtenerMinima()
    {
        Carta res = (Carta)GetCartas().elementAt(0);
        for (int i = 1; i < GetCartas().size(); i++)
        {
            Carta c = (Carta)GetCartas().elementAt(i);
            if (c.GetPeso() < res.GetPeso()) { res = c; }
        }
        return res;
    }

    /**
     * The card whose weight is nearest to peso. With weights 4, 9 and 12 and peso 10, the
     * distances are 6, 1 and 2, so 9 is returned. An empty hand gives null.
     */
    private Carta ObtenerCartaMasCercanaAlPeso(int peso)
    {
        Carta res = null;
        // Starting at 100, the first card is taken unless it lies 100 or more from peso; ties keep
        // the earlier card.
        int min = 100;
        for (int i = 0; i < GetCartas().size(); i++)
        {
            Carta c = (Carta)GetCartas().elementAt(i);
            int resta = Math.abs(peso-c.GetPeso());
            if (resta < min)
            {
                res = c;
                min=resta;
            }
        }
        return res;
    }

    /**
     * Best envido tanto over the three pairs of dealt cards via EnvidoHelper.GetTanto. It reads
     * todasLasCartas, so the value stays the same as cards leave the hand, and it needs at least
     * three cards there.
     */
    private int DeterminarTantos()
    {
        int max = 0;

        int E12 = EnvidoHelper.GetTanto(((Carta)GetTodasLasCartas().elementAt(0)), ((Carta)GetTodasLasCartas().elementAt(1)));
        int E23 = EnvidoHelper.GetTanto(((Carta)GetTodasLasCartas().elementAt(1)), ((Carta)GetTodasLasCartas().elementAt(2)));
        int E13 = EnvidoHelper.GetTanto(((Carta)GetTodasLasCartas().elementAt(0)), ((Carta)GetTodasLasCartas().elementAt(2)));

        if (E12 > max) { max = E12;}
        if (E23 > max) { max = E23;}
        if (E13 > max) { max = E13;}

        return max;
    }

    /**
     * True when any card still in hand weighs at least peso; cards already played are not counted.
     */
    private boolean TengoCartaAlMenosDePeso(int peso)
    {
        boolean res = false;
        for (int i = 0; i < GetCartas().size(); i++)
        {
            Carta c = (Carta)GetCartas().elementAt(i);
            if (!res && c.GetPeso() >= peso) { res = true; }
        }
        return res;
    }

    /**
     * Largest weight sum over the three pairs of dealt cards, i.e. the two heaviest. Weights 4, 9
     * and 12 give pair sums 13, 21 and 16, so 21.
     */
    private int ObtenerMayorPeso()
    {
        int max = 0;

        int P12 = ((Carta)GetTodasLasCartas().elementAt(0)).GetPeso() + ((Carta)GetTodasLasCartas().elementAt(1)).GetPeso();
        int P23 = ((Carta)GetTodasLasCartas().elementAt(1)).GetPeso() + ((Carta)GetTodasLasCartas().elementAt(2)).GetPeso();
        int P13 = ((Carta)GetTodasLasCartas().elementAt(0)).GetPeso() + ((Carta)GetTodasLasCartas().elementAt(2)).GetPeso();

        if (P12 > max) { max = P12;}
        if (P23 > max) { max = P23;}
        if (P13 > max) { max = P13;}

        return max;
    }
}
