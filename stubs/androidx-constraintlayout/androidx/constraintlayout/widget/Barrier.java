// Stand-in for androidx.constraintlayout:constraintlayout (Google-only AAR): Barrier, a line on the far side of
// the views it references (app:barrierDirection).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class Barrier extends ConstraintHelper {
    public static final int LEFT = 0;
    public static final int TOP = 2;
    public static final int RIGHT = 1;
    public static final int BOTTOM = 3;
    public static final int START = 5;
    public static final int END = 6;

    private int mType = LEFT;
    private int mMargin;

    public Barrier(Context context) {
        super(context);
    }

    public Barrier(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Barrier(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("barrierDirection".equals(name)) mType = attrs.getAttributeIntValue(i, LEFT);
                if ("barrierMargin".equals(name)) mMargin = attrs.getAttributeIntValue(i, 0);
            }
        }
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    /** Places the barrier once every referenced view is placed; false until then. */
    boolean place(ConstraintLayout parent, int index, SparseArray<Integer> indexById, boolean[] hDone, boolean[] vDone) {
        resolveIds();
        // START and END become LEFT and RIGHT even in right-to-left layouts, where the library
        // swaps them.
        int type = mType == START ? LEFT : mType == END ? RIGHT : mType;
        boolean horizontal = type == LEFT || type == RIGHT;
        int at = type == LEFT || type == TOP ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        for (int id : mIds) {
            Integer other = indexById.get(id);
            if (other == null) continue;
            if (!(horizontal ? hDone[other] : vDone[other])) return false;
            // Gone views are always skipped here; the library counts them unless
            // barrierAllowsGoneWidgets is false.
            if (parent.getChildAt(other).getVisibility() == View.GONE) continue;
            int side = type == LEFT ? 0 : type == TOP ? 1 : type == RIGHT ? 2 : 3;
            int value = parent.boundOf(other, side);
            at = type == LEFT || type == TOP ? Math.min(at, value) : Math.max(at, value);
        }
        if (at == Integer.MAX_VALUE || at == Integer.MIN_VALUE) at = 0;
        at += type == LEFT || type == TOP ? -mMargin : mMargin;
        if (horizontal) parent.setBounds(index, at, 0, at, 0); else parent.setBounds(index, 0, at, 0, at);
        return true;
    }
}
