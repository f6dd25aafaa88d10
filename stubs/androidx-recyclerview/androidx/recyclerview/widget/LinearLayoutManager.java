// Stand-in for androidx.recyclerview:recyclerview (Google-only AAR): the list layout (vertical or horizontal).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;

    private int mOrientation;
    private boolean mReverseLayout;
    private boolean mStackFromEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        mOrientation = orientation;
        mReverseLayout = reverseLayout;
    }

    /**
     * Only orientation is read from the attributes; AndroidX also reads reverseLayout and
     * stackFromEnd.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, VERTICAL, false);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("orientation".equals(attrs.getAttributeName(i))) mOrientation = attrs.getAttributeIntValue(i, VERTICAL);
            }
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public int getOrientation() {
        return mOrientation;
    }

    /**
     * Any value is kept; AndroidX throws IllegalArgumentException for anything but HORIZONTAL or
     * VERTICAL.
     */
    public void setOrientation(int orientation) {
        mOrientation = orientation;
        requestLayout();
    }

    public boolean getReverseLayout() {
        return mReverseLayout;
    }

    public void setReverseLayout(boolean reverseLayout) {
        mReverseLayout = reverseLayout;
    }

    public boolean getStackFromEnd() {
        return mStackFromEnd;
    }

    public void setStackFromEnd(boolean stackFromEnd) {
        mStackFromEnd = stackFromEnd;
    }

    /**
     * Ignored here; AndroidX keeps the count for prefetching in nested lists.
     */
    public void setInitialPrefetchItemCount(int itemCount) {}

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    boolean isVerticalLayout() {
        return mOrientation == VERTICAL;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mAnchorPosition = Math.max(0, position);
        mAnchorOffset = -offset;
        requestLayout();
    }

    public int findFirstVisibleItemPosition() {
        return mFirstVisible;
    }

    public int findLastVisibleItemPosition() {
        return mLastVisible;
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return mFirstComplete;
    }

    public int findLastCompletelyVisibleItemPosition() {
        return mLastComplete;
    }
}
