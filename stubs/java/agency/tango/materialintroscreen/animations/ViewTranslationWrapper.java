package agency.tango.materialintroscreen.animations;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Part of the stand-in for the material intro pager, which no registry here serves: holds the
 * translation that a view of the pager takes as it enters.
 */
public class ViewTranslationWrapper {

    private final View view;
    private IViewTranslation enterTranslation;

    public ViewTranslationWrapper(View view) {
        this.view = view;
    }

    public ViewTranslationWrapper setEnterTranslation(IViewTranslation enterTranslation) {
        this.enterTranslation = enterTranslation;
        return this;
    }

    /**
     * Runs the enter translation from 0 to 1.
     */
    public void enter() {
        if (enterTranslation == null) {
            return;
        }
        // Plays on its own ValueAnimator here; the library drives the translation from the pager's
        // scroll offset.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                enterTranslation.translate(view, (float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
