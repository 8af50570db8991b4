/*
 * Runs the kick counter's guided introduction as a swipeable sequence of slides on the material
 * intro screen library. onCreate first sets up the library's transitions and then adds eight
 * slides built with KickCounterBuilder, each carrying a title, a description and a drawable. The
 * slides move from what kick counting is, through when and how to count and how the session screen
 * behaves, to when to seek help. onFinish only passes through to the library.
 */
package com.renvatro.suno;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import android.os.Bundle;
import android.view.View;

public class KickCounterIntro extends MaterialIntroActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on the library's alpha fade for leaving the last slide.
        enableLastSlideAlphaExitTransition(true);
        // Replaces the back button's enter animation with a pure fade: the percentage the library
        // passes is used directly as alpha, so at 0.5 the button is half visible.
        getBackButtonTranslationWrapper()
                .setEnterTranslation(new IViewTranslation() {
                    @Override
                    public void translate(View view, float percentage) {
                        view.setAlpha(percentage);
                    }
                });


        // Slides appear in the order of these addSlide calls, so inserting or moving a call
        // changes the sequence the user steps through.
        addSlide(new KickCounterBuilder()
                .title("What is kick counter ?")
                .description("Scientific studies indicate kick counting is an easy and reliable way to monitor your baby’s well-being at home.\nNoticing a decrease in fetal movements is a sign that your baby might not be well.")
                .image(R.drawable.kc1)
                .build());


        addSlide(new KickCounterBuilder()
                .title("Know when to start")
                .description("You may start counting In Third Trimester(from 26 to 28 weeks till delivery) once every day, preferably at the same time, Pick your time based on when your baby is usually active. Count your baby’s movements to be sure that you feel at least ")
                .image(R.drawable.kc2)
                .build());

        addSlide(new KickCounterBuilder()
                .title("How to start ?")
                .description("To get started, sit with your feet up or lie on your side. Count each of your baby’s movements as one kick and tap the foot on our app until you reach ten movements. After a few days you will begin to see a pattern for your baby (how long it takes you to get to ten).\n\nMost of the time it will take less than a half hour, but it could take as long as two hours.\n\nSave your kick counting sessions to see your baby’s movement history.")
                .image(R.drawable.kc5)
                .build());

        addSlide(new KickCounterBuilder()
                .title("Tap on \"start session\" button to start timer")
                .description("Tap \"Record kick\" button each time you feel your baby move. If you feel many movements all at once, click each movement that you feel.\nA movement includes a kick, rolls, jabs, twists, turns and switches. Hiccups are not considered a movement.Your baby should move 10 times in less than 2 hours.")
                .image(R.drawable.kc3)
                .build());

        // This text states session behaviour: the timer stops at the tenth movement and the
        // session lands in sessions history. It needs updating together with the session screens
        // if that behaviour changes.
        addSlide(new KickCounterBuilder()
                .title("When you log the tenth movement, timer will stop.")
                .description("The date, the time that you start counting and the time in which you have counted ten movements will be logged in the fetal movement chart (Sessions history)")
                .image(R.drawable.kc4)
                .build());


        addSlide(new KickCounterBuilder()
                .title("Wake up your baby")
                .description("If you can't feel your baby moves, try to wake him or her up by walking around for a few minutes.Then start counting again.")
                .image(R.drawable.kc6)
                .build());


        // The two-hour limit stated here matches the one on the fourth slide; change both
        // together.
        addSlide(new KickCounterBuilder()
                .title("What if I don't feel 10 movements in 2 hours?")
                .description("If you dont't 10 movements in 2 hours, call or go to youe health care provider immediately. Do not wait!")
                .image(R.drawable.kc8)
                .build());

        // Being added last, this is the slide the alpha exit transition applies to.
        addSlide(new KickCounterBuilder()
                .title("Note!")
                .description("Every pregnancy and every baby is different.\nThe most important thing is to count your baby’s kicks every day so you will know what is normal for your baby.For example, if you normally count 10 movements within 30 minutes and then you notice that it is taking two hours to record 10 movements that is a change in your baby’s movement pattern.\n\nBabies don’t run out of room.\n\nBabies do not slow down at the end of pregnancy. While they may run out of room for somersaults, babies move all the way up to and during labor.\n\nDon’t hesitate to contact your provider or go to the hospital if you notice a change.\n\nIf you notice a change in what is normal for your baby, contact your provider immediately. Your provider will want to hear from you with any concerns during your pregnancy. Trust your instincts!")
                .image(R.drawable.kc7)
                .build());

    }

    /**
     * Only delegates to the library's finish handling.
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }
}
