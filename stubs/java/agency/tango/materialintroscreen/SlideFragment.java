package agency.tango.materialintroscreen;

import android.support.v4.app.Fragment;

/**
 * Part of the stand-in for the material intro pager, which no registry here serves: one page.
 * The colours are colour resource ids.
 */
public abstract class SlideFragment extends Fragment {

    public abstract void initializeView();

    /**
     * Abstract here; the library's version returns true by default.
     */
    public abstract boolean canMoveFurther();

    public abstract String cantMoveFurtherErrorMessage();

    public abstract int backgroundColor();

    public abstract int buttonsColor();
}
