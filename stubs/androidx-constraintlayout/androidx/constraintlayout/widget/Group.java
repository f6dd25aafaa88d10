// Stand-in for androidx.constraintlayout:constraintlayout (Google-only AAR): Group, whose visibility is given to
// each view it references.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

public class Group extends ConstraintHelper {
    public Group(Context context) {
        super(context);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Group(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent instanceof ConstraintLayout) applyVisibility((ConstraintLayout) parent);
    }

    /**
     * Elevation stays on the group itself here. The library's Group also lifts each referenced
     * view by this elevation.
     */
    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    void applyVisibility(ConstraintLayout layout) {
        resolveIds();
        for (int id : mIds) {
            View view = layout.findViewById(id);
            if (view != null) view.setVisibility(getVisibility());
        }
    }
}
