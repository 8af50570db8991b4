package agency.tango.materialintroscreen.animations;

import android.view.View;

/**
 * Part of the stand-in for the material intro pager, which no registry here serves: moves a view
 * by how far (0 to 1) its transition has gone.
 */
public interface IViewTranslation {
    void translate(View view, float percentage);
}
