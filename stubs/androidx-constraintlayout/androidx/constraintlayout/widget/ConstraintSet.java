// Stand-in for androidx.constraintlayout:constraintlayout (Google-only AAR): ConstraintSet, a copy of a
// ConstraintLayout's constraints that can be changed and put back.
package androidx.constraintlayout.widget;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ConstraintSet {
    private final Map<Integer, ConstraintLayout.LayoutParams> mConstraints = new HashMap<>();

    public void clone(ConstraintLayout constraintLayout) {
        mConstraints.clear();
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View view = constraintLayout.getChildAt(i);
            if (view.getId() == View.NO_ID) throw new RuntimeException("All children of ConstraintLayout must have ids to use ConstraintSet");
            mConstraints.put(view.getId(), new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) view.getLayoutParams()));
        }
    }

    public void setHorizontalBias(int viewId, float bias) {
        get(viewId).horizontalBias = bias;
    }

    public void setVerticalBias(int viewId, float bias) {
        get(viewId).verticalBias = bias;
    }

    private ConstraintLayout.LayoutParams get(int id) {
        ConstraintLayout.LayoutParams lp = mConstraints.get(id);
        if (lp == null) {
            lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            mConstraints.put(id, lp);
        }
        return lp;
    }

    /**
     * Only the layout params are put back here. The library's applyTo also restores the
     * visibility, alpha, elevation and transforms that clone recorded.
     */
    public void applyTo(ConstraintLayout constraintLayout) {
        for (int i = 0; i < constraintLayout.getChildCount(); i++) {
            View view = constraintLayout.getChildAt(i);
            ConstraintLayout.LayoutParams lp = mConstraints.get(view.getId());
            if (lp != null) view.setLayoutParams(new ConstraintLayout.LayoutParams(lp));
        }
        constraintLayout.requestLayout();
    }
}
