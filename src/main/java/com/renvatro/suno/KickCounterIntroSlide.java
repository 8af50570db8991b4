/*
 * Renders one kick-counter intro slide. createInstance stores a builder's image, title and
 * description in the fragment arguments; onCreateView inflates the layout, finds the views and
 * wires the cancel icon, then initializeView reads the arguments back and updateViewWithValues
 * fills the views. Fixed overrides give every slide a white background and primary-coloured
 * buttons, and no slide blocks moving forward.
 */
package com.renvatro.suno;

import agency.tango.materialintroscreen.SlideFragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class KickCounterIntroSlide extends SlideFragment {
    private static final String IMAGE = "image";
    private static final String POSSIBLE_PERMISSIONS = "possible_permission";
    private static final String NEEDED_PERMISSIONS = "needed_permission";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String BUTTONS_COLOR = "buttons_color";

    private static final int PERMISSIONS_REQUEST_CODE = 15621;

    private TextView titleTextView, descriptionTextView;
    private ImageView imageView;

    private String title, description;
    private int image, backgroundColor, buttonsColor;

    public KickCounterIntroSlide() {
        // Required empty public constructor
    }

    /**
     * Copies the builder's image id, title and description into the arguments bundle, which the
     * fragment keeps across recreation, instead of holding on to the builder.
     */
    public static KickCounterIntroSlide createInstance(KickCounterBuilder builder) {
        KickCounterIntroSlide slide = new KickCounterIntroSlide();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAGE, builder.image);
        bundle.putString(TITLE, builder.title);
        bundle.putString(DESCRIPTION, builder.description);
        slide.setArguments(bundle);

        return slide;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_kick_intro, container, false);

        titleTextView = view.findViewById(R.id.tvTitle);
        descriptionTextView = view.findViewById(R.id.descriptionTextView);
        imageView = view.findViewById(R.id.image);

        ImageView ivCancel = view.findViewById(R.id.ivCancel);

        // Finishing the hosting activity closes the whole intro, not just this slide.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });


        // Must come after the findViewById calls, because updateViewWithValues writes into those
        // views.
        initializeView();

        return view;
    }


    @Override
    public void initializeView() {
        Bundle bundle = getArguments();
        backgroundColor = bundle.getInt(BACKGROUND_COLOR);
        buttonsColor = bundle.getInt(BUTTONS_COLOR);
        // An image id of 0 means no image and is also the value used when the key is absent.
        image = bundle.getInt(IMAGE, 0);
        title = bundle.getString(TITLE);
        description = bundle.getString(DESCRIPTION);

        updateViewWithValues();

    }

    private void updateViewWithValues() {
        titleTextView.setText(title);
        descriptionTextView.setText(description);

        // With no image, the view keeps the visibility its layout gives it; only a real drawable
        // forces it visible.
        if (image != 0) {
            imageView.setBackground(ContextCompat.getDrawable(getActivity(), image));
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always true, so the user can advance from every slide.
     */
    @Override
    public boolean canMoveFurther() {
        return true;
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.impassable_slide);
    }

    /**
     * Returns a colour resource id, not a colour value, and the same one for every slide.
     */
    @Override
    public int backgroundColor() {
        return android.R.color.white;
    }

    @Override
    public int buttonsColor() {
        return R.color.colorPrimary;
    }


}
