/*
 * Steps through the added slides in one frame with Back and Next buttons, replacing the fragment
 * with commitNow. The library instead pages them in a swipeable pager with a skip button and a dot
 * indicator.
 */
package agency.tango.materialintroscreen;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import agency.tango.materialintroscreen.animations.ViewTranslationWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the material intro pager, which no registry here serves: shows the added slides
 * one at a time, in the order added, with back and next buttons. Next on the last slide calls
 * onFinish.
 */
public class MaterialIntroActivity extends AppCompatActivity {

    private final List<SlideFragment> slides = new ArrayList<>();
    private int position = -1;
    private boolean lastSlideAlphaExit = false;
    private LinearLayout page;
    private final int slideFrameId = View.generateViewId();
    private Button backButton, nextButton;
    private ViewTranslationWrapper backButtonTranslationWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout slideFrame = new FrameLayout(this);
        slideFrame.setId(slideFrameId);
        page.addView(slideFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        backButton = new Button(this);
        backButton.setText("Back");
        nextButton = new Button(this);
        nextButton.setText("Next");
        buttons.addView(backButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(nextButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        page.addView(buttons);
        setContentView(page);

        backButtonTranslationWrapper = new ViewTranslationWrapper(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position > 0) {
                    show(position - 1);
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideFragment slide = slides.get(position);
                if (!slide.canMoveFurther()) {
                    Toast.makeText(MaterialIntroActivity.this, slide.cantMoveFurtherErrorMessage(), Toast.LENGTH_SHORT).show();
                } else if (position == slides.size() - 1) {
                    onFinish();
                } else {
                    show(position + 1);
                }
            }
        });
    }

    /**
     * The subclass adds its slides in onCreate; the first one shows once onCreate is done.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) {
            show(0);
        }
    }

    private void show(int newPosition) {
        SlideFragment slide = slides.get(newPosition);
        getSupportFragmentManager().beginTransaction().replace(slideFrameId, slide).commitNow();
        page.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        int buttonsColor = ContextCompat.getColor(this, slide.buttonsColor());
        backButton.setTextColor(buttonsColor);
        nextButton.setTextColor(buttonsColor);
        backButton.setVisibility(newPosition == 0 ? View.INVISIBLE : View.VISIBLE);
        if (position == 0 && newPosition == 1) {
            backButtonTranslationWrapper.enter();
        }
        position = newPosition;
    }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
    }

    public void enableLastSlideAlphaExitTransition(boolean enable) {
        lastSlideAlphaExit = enable;
    }

    public ViewTranslationWrapper getBackButtonTranslationWrapper() {
        return backButtonTranslationWrapper;
    }

    /**
     * Called by next on the last slide: ends the intro.
     */
    public void onFinish() {
        finish();
        // Here this is only a fade-out window animation after finish. The library fades the last
        // slide out as the user swipes past it.
        if (lastSlideAlphaExit) {
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }
}
