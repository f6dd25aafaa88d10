// Stand-in for androidx.constraintlayout:constraintlayout (Google-only AAR): the base of the helpers, an invisible
// view that names other views of its ConstraintLayout (app:constraint_referenced_ids).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * setReferencedIds keeps the helper's own id if it is passed in, while the library's
 * ConstraintHelper leaves that id out of its list.
 */
public abstract class ConstraintHelper extends View {
    protected int[] mIds = new int[0];
    private String mReferenceIds;
    ConstraintLayout mLayout;

    public ConstraintHelper(Context context) {
        this(context, null);
    }

    public ConstraintHelper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHelper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("constraint_referenced_ids".equals(attrs.getAttributeName(i))) mReferenceIds = attrs.getAttributeValue(i);
            }
        }
    }

    public int[] getReferencedIds() {
        resolveIds();
        return mIds.clone();
    }

    public void setReferencedIds(int[] ids) {
        mReferenceIds = null;
        mIds = ids.clone();
    }

    void resolveIds() {
        if (mReferenceIds == null) return;
        String[] names = mReferenceIds.split(",");
        int[] ids = new int[names.length];
        int count = 0;
        for (String name : names) {
            String trimmed = name.trim();
            if (trimmed.isEmpty()) continue;
            int id = getResources().getIdentifier(trimmed, "id", getContext().getPackageName());
            if (id != 0) ids[count++] = id;
        }
        mIds = java.util.Arrays.copyOf(ids, count);
        mReferenceIds = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
