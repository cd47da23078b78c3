/*
 * Loads seven sound effects into one SoundPool at construction and plays them by Sounds value,
 * recording each play's stream id so StopAll and StopIntro can stop them later. Every PlaySound
 * call first stops the intro, then plays nothing while MainController.MusicOff is set.
 */
package helpers;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import obnotix.trucoargentino.MainController;
import obnotix.trucoargentino.R;

public class SoundHelper {
    private SoundPool sounds;
    private int next;
    private int back;
    private int card;
    private int cardSelect;
    private int alert;
    private int intro;
    private int deal;
    /**
     * Stream ids start at 0 and SoundPool.play returns 0 on failure, so the stop methods act only
     * on positive ids.
     */
    private int nextStream;
    private int backStream;
    private int cardStream;
    private int cardSelectStream;
    private int alertStream;
    private int introStream;
    private int dealStream;

    public enum Sounds {
        Next,
        Back,
        Card,
        CardSelect,
        Alert,
        Intro,
        Deal,
    }


    public SoundHelper(Context ctx) {
        // At most 10 streams play at once, on the music stream.
        sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // load returns an id at once while decoding continues, so playing a sound before it
        // finishes loading may give silence.
        intro = sounds.load(ctx, R.raw.intro, 1);
        next = sounds.load(ctx, R.raw.clicnext, 1);
        back = sounds.load(ctx, R.raw.clicback, 1);
        card = sounds.load(ctx, R.raw.card, 1);
        cardSelect = sounds.load(ctx, R.raw.cardselect, 1);
        alert = sounds.load(ctx, R.raw.alert, 1);
        deal = sounds.load(ctx, R.raw.deal, 1);

    }

    public void PlaySound(Sounds sound) {
        // The intro is stopped even when muted, and a request for Intro restarts it rather than
        // overlapping.
        StopIntro();
        //Level ranges from 0.0 to 1.0
        if (!MainController.MusicOff) {
            switch (sound) {

                case Next:
                    // Full left and right volume, priority 0, no loop, normal rate.
                    nextStream = sounds.play(next, 1, 1, 0, 0, 1);
                    break;
                case Back:
                    backStream = sounds.play(back, 1, 1, 0, 0, 1);
                    break;
                case Card:
                    cardStream = sounds.play(card, 1, 1, 0, 0, 1);
                    break;
                case CardSelect:
                    cardSelectStream = sounds.play(cardSelect, 1, 1, 0, 0, 1);
                    break;
                case Alert:
                    alertStream = sounds.play(alert, 1, 1, 0, 0, 1);
                    break;
                case Deal:
                    dealStream = sounds.play(deal, 1, 1, 0, 0, 1);
                    break;
                case Intro:
                    introStream = sounds.play(intro, 1, 1, 0, 0, 1);
                    break;
            }
        }
    }

    public void StopAll(){
        // Each field keeps only the latest stream of its sound, so an earlier overlapping play of
        // the same sound is not stopped here.
        if(this.nextStream > 0) sounds.stop(this.nextStream);
        if(this.backStream > 0) sounds.stop(this.backStream);
        if(this.cardStream > 0) sounds.stop(this.cardStream);
        if(this.cardSelectStream > 0) sounds.stop(this.cardSelectStream);
        if(this.alertStream > 0) sounds.stop(this.alertStream);
        if(this.introStream > 0) sounds.stop(this.introStream);
        if(this.dealStream > 0) sounds.stop(this.dealStream);
    }

    public void StopIntro(){
        if(this.introStream > 0) sounds.stop(this.introStream);
    }
}
