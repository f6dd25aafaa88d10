// Stand-in for androidx.constraintlayout:constraintlayout (Google-only AAR): ConstraintLayout with a plain solver.
// Each child's sides are tied to the parent's or a sibling's sides (app:layout_constraint*), 0dp fills between its
// two anchors, a view anchored on both sides sits at its bias between them, and helpers (Guideline, Barrier, Group)
// take part. Chains lay out as their members' own constraints say.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {
    static final int UNSET = -1;
    static final int PARENT_ID = 0;

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        if (view instanceof ConstraintHelper) ((ConstraintHelper) view).mLayout = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyGroups();
    }

    void applyGroups() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Group) ((Group) child).applyVisibility(this);
        }
    }

    // ---- measure / layout ----

    private int[] mLeft, mTop, mRight, mBottom;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthMode == MeasureSpec.UNSPECIFIED ? 0 : widthSize;
        int height = heightMode == MeasureSpec.UNSPECIFIED ? 0 : heightSize;
        // first pass with the room offered, to learn the content's extent for wrap_content
        solve(width, height, widthMode != MeasureSpec.EXACTLY, heightMode != MeasureSpec.EXACTLY);
        int contentRight = getPaddingLeft() + getPaddingRight();
        int contentBottom = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof ConstraintHelper) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            contentRight = Math.max(contentRight, mRight[i] + lp.rightMargin + getPaddingRight());
            contentBottom = Math.max(contentBottom, mBottom[i] + lp.bottomMargin + getPaddingBottom());
        }
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize
                : widthMode == MeasureSpec.AT_MOST ? Math.min(widthSize, Math.max(contentRight, getSuggestedMinimumWidth())) : contentRight;
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? heightSize
                : heightMode == MeasureSpec.AT_MOST ? Math.min(heightSize, Math.max(contentBottom, getSuggestedMinimumHeight())) : contentBottom;
        if (measuredWidth != width || measuredHeight != height) solve(measuredWidth, measuredHeight, false, false);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLeft == null || mLeft.length != getChildCount()) solve(r - l, b - t, false, false);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.layout(mLeft[i], mTop[i], mRight[i], mBottom[i]);
        }
    }

    /** Works out every child's bounds in a [width] x [height] parent; a wrapping side is free to grow. */
    private void solve(int width, int height, boolean wrapWidth, boolean wrapHeight) {
        int n = getChildCount();
        mLeft = new int[n];
        mTop = new int[n];
        mRight = new int[n];
        mBottom = new int[n];
        SparseArray<Integer> index = new SparseArray<>();
        for (int i = 0; i < n; i++) {
            int id = getChildAt(i).getId();
            if (id != NO_ID) index.put(id, i);
        }
        boolean[] hDone = new boolean[n];
        boolean[] vDone = new boolean[n];
        boolean[] measured = new boolean[n];
        int parentRight = wrapWidth ? Integer.MAX_VALUE / 4 : width - getPaddingRight();
        int parentBottom = wrapHeight ? Integer.MAX_VALUE / 4 : height - getPaddingBottom();
        for (int pass = 0; pass < n + 2; pass++) {
            boolean progress = false;
            boolean last = pass == n + 1;
            for (int i = 0; i < n; i++) {
                View child = getChildAt(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (child instanceof Guideline) {
                    if (!hDone[i]) {
                        ((Guideline) child).place(this, lp, i, width, height);
                        hDone[i] = vDone[i] = measured[i] = true;
                        progress = true;
                    }
                    continue;
                }
                if (child instanceof Barrier) {
                    if (!hDone[i] && ((Barrier) child).place(this, i, index, hDone, vDone) || last && !hDone[i]) {
                        hDone[i] = vDone[i] = measured[i] = true;
                        progress = true;
                    }
                    continue;
                }
                if (!hDone[i]) {
                    Integer start = anchor(lp.leftToLeft, lp.leftToRight, index, true, hDone, parentRight, lp.goneLeftMargin, lp.leftMargin, true);
                    Integer end = anchor(lp.rightToRight, lp.rightToLeft, index, true, hDone, parentRight, lp.goneRightMargin, lp.rightMargin, false);
                    if ((start != null || !lp.hasLeft()) && (end != null || !lp.hasRight()) || last) {
                        int[] range = place(child, lp, start, end, true, width, wrapWidth, lp.horizontalBias, measured, i, height, wrapHeight);
                        mLeft[i] = range[0];
                        mRight[i] = range[1];
                        hDone[i] = true;
                        measured[i] = true;
                        progress = true;
                    }
                }
                if (!vDone[i] && (hDone[i] || last)) {
                    Integer start = anchor(lp.topToTop, lp.topToBottom, index, false, vDone, parentBottom, lp.goneTopMargin, lp.topMargin, true);
                    Integer end = anchor(lp.bottomToBottom, lp.bottomToTop, index, false, vDone, parentBottom, lp.goneBottomMargin, lp.bottomMargin, false);
                    if (start == null && lp.baselineToBaseline != UNSET) {
                        Integer other = index.get(lp.baselineToBaseline);
                        // A baseline constraint only lines up the top edges here. The library's
                        // ConstraintLayout lines up the two views' text baselines instead.
                        if (other != null && vDone[other]) start = mTop[other];
                    }
                    if ((start != null || !lp.hasTop()) && (end != null || !lp.hasBottom()) || last) {
                        int[] range = place(child, lp, start, end, false, height, wrapHeight, lp.verticalBias, measured, i, width, wrapWidth);
                        mTop[i] = range[0];
                        mBottom[i] = range[1];
                        vDone[i] = true;
                        progress = true;
                    }
                }
            }
            if (!progress && !last) pass = n; // jump to the last pass: leftovers fall back to the padding
            boolean all = true;
            for (int i = 0; i < n; i++) all &= hDone[i] && vDone[i];
            if (all) break;
        }
        // each child is measured at the size it was given
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof ConstraintHelper) continue;
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, mRight[i] - mLeft[i]), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, mBottom[i] - mTop[i]), MeasureSpec.EXACTLY));
        }
    }

    /** The coordinate one side is tied to, or null while that anchor is not placed yet (or there is none). */
    private Integer anchor(int toSame, int toOpposite, SparseArray<Integer> index, boolean horizontal, boolean[] done,
                           int parentEnd, int goneMargin, int margin, boolean isStart) {
        int target = toSame != UNSET ? toSame : toOpposite;
        if (target == UNSET) return null;
        boolean same = toSame != UNSET;
        int coordinate;
        boolean targetGone = false;
        if (target == PARENT_ID) {
            coordinate = same == isStart ? (horizontal ? getPaddingLeft() : getPaddingTop()) : parentEnd;
        } else {
            Integer other = index.get(target);
            if (other == null) return null;
            if (!done[other]) return null;
            boolean startEdge = same == isStart;
            coordinate = horizontal ? (startEdge ? mLeft[other] : mRight[other]) : (startEdge ? mTop[other] : mBottom[other]);
            targetGone = getChildAt(other).getVisibility() == GONE;
        }
        int m = targetGone && goneMargin != UNSET ? goneMargin : margin;
        return isStart ? coordinate + m : coordinate - m;
    }

    private int[] place(View child, LayoutParams lp, Integer start, Integer end, boolean horizontal, int parentSize,
                        boolean wrap, float bias, boolean[] measured, int i, int otherSize, boolean otherWrap) {
        int size = horizontal ? lp.width : lp.height;
        int paddingStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int paddingEnd = horizontal ? getPaddingRight() : getPaddingBottom();
        if (child.getVisibility() == GONE) {
            int at = start != null ? start : end != null ? end : paddingStart;
            return new int[]{at, at};
        }
        int available = parentSize - paddingStart - paddingEnd;
        boolean matchConstraint = size == 0 || size == LayoutParams.MATCH_PARENT;
        int extent;
        if (matchConstraint && start != null && end != null && !wrap) {
            extent = Math.max(0, end - start);
        } else if (size == LayoutParams.MATCH_PARENT && !wrap) {
            extent = available - (horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin);
        } else {
            extent = measuredExtent(child, lp, horizontal, available, start, end, otherSize, otherWrap, measured[i] ? mRight[i] - mLeft[i] : 0);
        }
        int from;
        if (start != null && end != null) {
            from = (wrap && end > Integer.MAX_VALUE / 8) ? start : start + Math.round((end - start - extent) * bias);
        } else if (start != null) {
            from = start;
        } else if (end != null && !(wrap && end > Integer.MAX_VALUE / 8)) {
            from = end - extent;
        } else {
            from = paddingStart + (horizontal ? lp.leftMargin : lp.topMargin);
        }
        return new int[]{from, from + extent};
    }

    private int measuredExtent(View child, LayoutParams lp, boolean horizontal, int available, Integer start, Integer end,
                               int otherSize, boolean otherWrap, int settledWidth) {
        int widthSpec;
        int heightSpec;
        int otherAvailable = otherWrap ? 0 : Math.max(0, otherSize - (horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight()));
        int room = start != null && end != null && end < Integer.MAX_VALUE / 8 ? Math.max(0, end - start) : Math.max(0, available);
        if (horizontal) {
            widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : room > 0 ? MeasureSpec.makeMeasureSpec(room, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : otherAvailable > 0 ? MeasureSpec.makeMeasureSpec(otherAvailable, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, heightSpec);
            return child.getMeasuredWidth();
        }
        int width = settledWidth;
        widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : otherAvailable > 0 ? MeasureSpec.makeMeasureSpec(otherAvailable, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : room > 0 && room < Integer.MAX_VALUE / 8 ? MeasureSpec.makeMeasureSpec(room, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
        return child.getMeasuredHeight();
    }

    int boundOf(int childIndex, int side) {
        switch (side) {
            case 0: return mLeft[childIndex];
            case 1: return mTop[childIndex];
            case 2: return mRight[childIndex];
            default: return mBottom[childIndex];
        }
    }

    void setBounds(int childIndex, int left, int top, int right, int bottom) {
        mLeft[childIndex] = left;
        mTop[childIndex] = top;
        mRight[childIndex] = right;
        mBottom[childIndex] = bottom;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET, leftToRight = UNSET, rightToLeft = UNSET, rightToRight = UNSET;
        public int topToTop = UNSET, topToBottom = UNSET, bottomToTop = UNSET, bottomToBottom = UNSET;
        public int startToStart = UNSET, startToEnd = UNSET, endToStart = UNSET, endToEnd = UNSET;
        public int baselineToBaseline = UNSET;
        public int goneLeftMargin = UNSET, goneTopMargin = UNSET, goneRightMargin = UNSET, goneBottomMargin = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;
        public String dimensionRatio = null;
        public int guideBegin = UNSET;
        public int guideEnd = UNSET;
        public float guidePercent = UNSET;
        public int orientation = UNSET;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs == null) return;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                switch (name) {
                    case "layout_constraintLeft_toLeftOf": leftToLeft = ref(attrs, i); break;
                    case "layout_constraintLeft_toRightOf": leftToRight = ref(attrs, i); break;
                    case "layout_constraintRight_toLeftOf": rightToLeft = ref(attrs, i); break;
                    case "layout_constraintRight_toRightOf": rightToRight = ref(attrs, i); break;
                    case "layout_constraintStart_toStartOf": startToStart = ref(attrs, i); break;
                    case "layout_constraintStart_toEndOf": startToEnd = ref(attrs, i); break;
                    case "layout_constraintEnd_toStartOf": endToStart = ref(attrs, i); break;
                    case "layout_constraintEnd_toEndOf": endToEnd = ref(attrs, i); break;
                    case "layout_constraintTop_toTopOf": topToTop = ref(attrs, i); break;
                    case "layout_constraintTop_toBottomOf": topToBottom = ref(attrs, i); break;
                    case "layout_constraintBottom_toTopOf": bottomToTop = ref(attrs, i); break;
                    case "layout_constraintBottom_toBottomOf": bottomToBottom = ref(attrs, i); break;
                    case "layout_constraintBaseline_toBaselineOf": baselineToBaseline = ref(attrs, i); break;
                    case "layout_constraintHorizontal_bias": horizontalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    case "layout_constraintVertical_bias": verticalBias = attrs.getAttributeFloatValue(i, 0.5f); break;
                    // This ratio is stored and copied, but solve, place and measuredExtent never
                    // read it. So a 0dp side is not sized from the other side, as the library
                    // does.
                    case "layout_constraintDimensionRatio": dimensionRatio = attrs.getAttributeValue(i); break;
                    case "layout_constraintGuide_begin": guideBegin = dimension(c, attrs, i); break;
                    case "layout_constraintGuide_end": guideEnd = dimension(c, attrs, i); break;
                    case "layout_constraintGuide_percent": guidePercent = attrs.getAttributeFloatValue(i, UNSET); break;
                    case "layout_goneMarginLeft": case "layout_goneMarginStart": goneLeftMargin = dimension(c, attrs, i); break;
                    case "layout_goneMarginRight": case "layout_goneMarginEnd": goneRightMargin = dimension(c, attrs, i); break;
                    case "layout_goneMarginTop": goneTopMargin = dimension(c, attrs, i); break;
                    case "layout_goneMarginBottom": goneBottomMargin = dimension(c, attrs, i); break;
                    case "orientation": orientation = attrs.getAttributeIntValue(i, UNSET); break;
                    // Any other attribute is dropped here, such as chain styles, min, max or
                    // percent sizes, or circular constraints. The library reads these attributes.
                    default: break;
                }
            }
            resolveStartEnd();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) copyFrom((LayoutParams) source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        private void copyFrom(LayoutParams s) {
            leftToLeft = s.leftToLeft; leftToRight = s.leftToRight; rightToLeft = s.rightToLeft; rightToRight = s.rightToRight;
            topToTop = s.topToTop; topToBottom = s.topToBottom; bottomToTop = s.bottomToTop; bottomToBottom = s.bottomToBottom;
            startToStart = s.startToStart; startToEnd = s.startToEnd; endToStart = s.endToStart; endToEnd = s.endToEnd;
            baselineToBaseline = s.baselineToBaseline; horizontalBias = s.horizontalBias; verticalBias = s.verticalBias;
            goneLeftMargin = s.goneLeftMargin; goneTopMargin = s.goneTopMargin; goneRightMargin = s.goneRightMargin; goneBottomMargin = s.goneBottomMargin;
            dimensionRatio = s.dimensionRatio; guideBegin = s.guideBegin; guideEnd = s.guideEnd; guidePercent = s.guidePercent; orientation = s.orientation;
        }

        /** Start and end read as left and right (left-to-right layouts). */
        void resolveStartEnd() {
            // Start always maps to left here, even in right-to-left layouts. In that case the
            // library's ConstraintLayout ties start to the right side.
            if (startToStart != UNSET) leftToLeft = startToStart;
            if (startToEnd != UNSET) leftToRight = startToEnd;
            if (endToEnd != UNSET) rightToRight = endToEnd;
            if (endToStart != UNSET) rightToLeft = endToStart;
        }

        boolean hasLeft() {
            return leftToLeft != UNSET || leftToRight != UNSET;
        }

        boolean hasRight() {
            return rightToRight != UNSET || rightToLeft != UNSET;
        }

        boolean hasTop() {
            return topToTop != UNSET || topToBottom != UNSET;
        }

        boolean hasBottom() {
            return bottomToBottom != UNSET || bottomToTop != UNSET;
        }

        private static int ref(AttributeSet attrs, int i) {
            int value = attrs.getAttributeResourceValue(i, UNSET);
            if (value != UNSET) return value;
            String raw = attrs.getAttributeValue(i);
            return "parent".equals(raw) || "0".equals(raw) ? PARENT_ID : UNSET;
        }

        private static int dimension(Context c, AttributeSet attrs, int i) {
            String raw = attrs.getAttributeValue(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            if (res != 0) return c.getResources().getDimensionPixelSize(res);
            if (raw == null) return UNSET;
            float density = c.getResources().getDisplayMetrics().density;
            try {
                if (raw.endsWith("dip")) return Math.round(Float.parseFloat(raw.substring(0, raw.length() - 3)) * density);
                if (raw.endsWith("dp")) return Math.round(Float.parseFloat(raw.substring(0, raw.length() - 2)) * density);
                if (raw.endsWith("px")) return Math.round(Float.parseFloat(raw.substring(0, raw.length() - 2)));
                // Other units such as sp, pt, in or mm fail to parse and give UNSET here. The
                // library reads these values through TypedArray, which converts every dimension
                // unit.
                return Math.round(Float.parseFloat(raw));
            } catch (NumberFormatException e) {
                return UNSET;
            }
        }
    }
}
