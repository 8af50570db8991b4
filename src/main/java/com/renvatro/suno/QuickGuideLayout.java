/*
 * A guide slide fragment: createInstance packs a builder's title, description and drawable id into
 * the fragment arguments, and onCreateView inflates the slide and reads them back into its views.
 * Colors come from fixed resources rather than from arguments, moving on is never blocked, and a
 * close icon ends the whole guide.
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

public class QuickGuideLayout extends SlideFragment {
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String BUTTONS_COLOR = "buttons_color";
    private static final String DESCRIPTION = "description";
    private static final String TITLE = "title";
    private static final String IMAGE = "image";
    private static final String NEEDED_PERMISSIONS = "needed_permission";
    private static final String POSSIBLE_PERMISSIONS = "possible_permission";
    private static final int PERMISSIONS_REQUEST_CODE = 15621;
    private int backgroundColor;
    private int buttonsColor;
    private int image;
    private String title;
    private String description;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private ImageView imageView;

    /**
     * Only image, title and description are stored; the color keys stay absent, so initializeView
     * reads 0 for them.
     */
    public static QuickGuideLayout createInstance(QuickGuideBuilder builder) {
        QuickGuideLayout fragmentSlide = new QuickGuideLayout();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAGE, builder.image);
        bundle.putString(TITLE, builder.title);
        bundle.putString(DESCRIPTION, builder.description);

        fragmentSlide.setArguments(bundle);

        return fragmentSlide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_guide, container, false);

        titleTextView = view.findViewById(R.id.tvTitle);
        descriptionTextView = view.findViewById(R.id.descriptionTextView);
        imageView = view.findViewById(R.id.image);
        ImageView ivCancel = view.findViewById(R.id.ivCancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity, which leaves the guide from any slide.
                getActivity().finish();
            }
        });
        // Must run after the three views are found, because updateViewWithValues writes into them.
        initializeView();
        return view;
    }

    @Override
    public void initializeView() {
        Bundle bundle = getArguments();
        backgroundColor = bundle.getInt(BACKGROUND_COLOR);
        buttonsColor = bundle.getInt(BUTTONS_COLOR);
        image = bundle.getInt(IMAGE, 0);
        title = bundle.getString(TITLE);
        description = bundle.getString(DESCRIPTION);
        updateViewWithValues();
    }

    private void updateViewWithValues() {
        titleTextView.setText(title);
        descriptionTextView.setText(description);
        // A drawable id of 0 means no image was given, and the view keeps the visibility set in
        // the layout.
        if (image != 0) {
            imageView.setBackground(ContextCompat.getDrawable(getActivity(), image));
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String cantMoveFurtherErrorMessage() {
        return getString(R.string.impassable_slide);
    }

    @Override
    public int backgroundColor() {
        // The same fixed color for every slide, independent of the builder.
        return android.R.color.white;
    }

    @Override
    public int buttonsColor() {
        return R.color.colorPrimary;
    }

    @Override
    public boolean canMoveFurther() {
        // Returning true lets the user advance from every slide.
        return true;
    }
}
