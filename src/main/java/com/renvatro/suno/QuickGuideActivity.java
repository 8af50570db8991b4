/*
 * Shows a six-slide introduction built on MaterialIntroActivity. Each slide is made by
 * QuickGuideBuilder and turned into a QuickGuideLayout fragment, and slides appear in the order
 * they are added.
 */
package com.renvatro.suno;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import android.os.Bundle;
import android.view.View;

public class QuickGuideActivity extends MaterialIntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fades the last slide out as the user moves past the end of the guide.
        enableLastSlideAlphaExitTransition(true);
        // The back button's alpha follows the scroll fraction; for example, halfway onto a slide
        // the percentage is 0.5, which leaves the button half transparent.
        getBackButtonTranslationWrapper()
                .setEnterTranslation(new IViewTranslation() {
                    @Override
                    public void translate(View view, float percentage) {
                        view.setAlpha(percentage);
                    }
                });
        addSlide(new QuickGuideBuilder()
                .title("Suno")
                .description("Suno is a novel device that improves the bonding experience between you and your baby.")
                .image(R.drawable.q1)
                .build());
        addSlide(new QuickGuideBuilder()
                .title("Airplane Mode")
                .description("To ensure safety, please turn Airplane Mode on.")
                .image(R.drawable.q2)
                .build());
        addSlide(new QuickGuideBuilder()
                .title("Remove the case")
                .description("Before using the Suno application, take the phone out of its case or cover in order to eliminate any false \"beating\"sounds. Find a quiet location and relax. ")
                .image(R.drawable.q3)
                .build());
        addSlide(new QuickGuideBuilder()
                .title("find you recordings")
                .description("The baby's heart is found between the navel and public bone. Generally to the middle of the tummy or slightly left/right")
                .image(R.drawable.q4)
                .build());
        addSlide(new QuickGuideBuilder()
                .title("How to use Suno?")
                .description("Place the bottom part of Suno in full contact with bare skin.")
                .image(R.drawable.q5)
                .build());
        addSlide(new QuickGuideBuilder()
                .title("Don't slide the Suno")
                .description("Don't slide Suno across your belly, but lift it away from your skin and press firmly on the new position.")
                .image(R.drawable.q6)
                .build());
    }

    @Override
    public void onFinish() {
        // Only defers to the library's own finish handling; nothing extra happens when the guide
        // ends.
        super.onFinish();
    }
}
