// Stand-in for androidx.recyclerview:recyclerview (Google-only AAR): RecyclerView, which creates and binds view
// holders through its Adapter and has its LayoutManager lay out the visible ones (recycling the rest by view
// type). Scrolling is by position (scrollToPosition / smoothScrollToPosition / scrollBy).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator = new DefaultItemAnimator();
    private RecycledViewPool mPool = new RecycledViewPool();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<ViewHolder> mAttached = new ArrayList<>();
    private final State mState = new State();
    private final Recycler mRecycler = new Recycler();
    private boolean mHasFixedSize;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            for (ViewHolder holder : mAttached) holder.mNeedsBind = true;
            for (ViewHolder holder : mRecycler.mScrap) holder.mNeedsBind = true;
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (ViewHolder holder : mAttached) {
                if (holder.mPosition >= positionStart && holder.mPosition < positionStart + itemCount) holder.mNeedsBind = true;
            }
            requestLayout();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        if (attrs != null) {
            String manager = null;
            int spanCount = 1;
            int orientation = VERTICAL;
            boolean reverse = false;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("layoutManager".equals(name)) manager = attrs.getAttributeValue(i);
                else if ("spanCount".equals(name)) spanCount = attrs.getAttributeIntValue(i, 1);
                else if ("orientation".equals(name)) orientation = attrs.getAttributeIntValue(i, VERTICAL);
                else if ("reverseLayout".equals(name)) reverse = attrs.getAttributeBooleanValue(i, false);
            }
            if (manager != null) {
                if (manager.startsWith(".")) manager = context.getPackageName() + manager;
                else if (!manager.contains(".")) manager = RecyclerView.class.getPackage().getName() + "." + manager;
                // A layoutManager name ending in GridLayoutManager or LinearLayoutManager gets a
                // plain instance of that class. A custom subclass with such a name is therefore
                // never created; only other names go through reflection.
                if (manager.endsWith("GridLayoutManager")) {
                    setLayoutManager(new GridLayoutManager(context, spanCount, orientation, reverse));
                } else if (manager.endsWith("LinearLayoutManager")) {
                    setLayoutManager(new LinearLayoutManager(context, orientation, reverse));
                } else {
                    // Only the (Context, AttributeSet, int, int) constructor is tried, and if it
                    // is missing this throws. The library falls back to a no-argument constructor.
                    try {
                        setLayoutManager((LayoutManager) Class.forName(manager).getConstructor(Context.class, AttributeSet.class, int.class, int.class)
                                .newInstance(context, attrs, defStyleAttr, 0));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Unable to find LayoutManager " + manager, e);
                    }
                }
            }
        }
    }

    // ---- configuration ----

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        removeAllHolders();
        mPool.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    /**
     * removeAndRecycleExistingViews is ignored, so this always acts like setAdapter: shown holders
     * are dropped and the pool is cleared. The library, given false, keeps the existing views for
     * the new adapter to rebind.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        removeAllHolders();
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return mHasFixedSize;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public RecycledViewPool getRecycledViewPool() {
        return mPool;
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        mPool = pool != null ? pool : new RecycledViewPool();
    }

    /**
     * Does nothing in this stub. The library sizes its cache of off-screen views from this value.
     */
    public void setItemViewCacheSize(int size) {}

    public void addItemDecoration(ItemDecoration decor) {
        mItemDecorations.add(decor);
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        mItemDecorations.add(index < 0 ? mItemDecorations.size() : index, decor);
        requestLayout();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    /**
     * Always SCROLL_STATE_IDLE here, because nothing assigns mScrollState and onScrollStateChanged
     * is never dispatched. The library reports dragging and settling.
     */
    public int getScrollState() {
        return mScrollState;
    }

    // ---- scrolling by position ----

    public void scrollToPosition(int position) {
        if (mLayout != null) mLayout.scrollToPosition(position);
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout != null) mLayout.smoothScrollToPosition(this, mState, position);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) return;
        int consumed = mLayout.scrollByPixels(mLayout.canScrollVertically() ? y : x);
        if (consumed != 0) {
            requestLayout();
            dispatchOnScrolled(mLayout.canScrollVertically() ? 0 : consumed, mLayout.canScrollVertically() ? consumed : 0);
        }
    }

    /**
     * Jumps by the full amount at once, while the library animates the scroll.
     */
    public void smoothScrollBy(int dx, int dy) {
        scrollBy(dx, dy);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && mLayout.canScrollVertically() && mLayout.canScrollFurther(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && mLayout.canScrollHorizontally() && mLayout.canScrollFurther(direction);
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mLayout != null && mLayout.canScrollVertically() ? mLayout.mScrollOffset : 0;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return getHeight();
    }

    @Override
    public int computeVerticalScrollRange() {
        return mLayout != null && mLayout.canScrollVertically() ? Math.max(getHeight(), mLayout.mScrollOffset + mLayout.mExtent) : getHeight();
    }

    @Override
    public int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return mLayout != null && mLayout.canScrollHorizontally() ? Math.max(getWidth(), mLayout.mScrollOffset + mLayout.mExtent) : getWidth();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return mLayout != null && mLayout.canScrollHorizontally() ? mLayout.mScrollOffset : 0;
    }

    void dispatchOnScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) listener.onScrolled(this, dx, dy);
    }

    // ---- holders ----

    public ViewHolder getChildViewHolder(View child) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        return params == null ? null : params.mViewHolder;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAbsoluteAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getLayoutPosition();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : mAttached) if (holder.mPosition == position && !holder.mNeedsBind) return holder;
        return null;
    }

    /**
     * Layout and adapter positions share one field here, so this is the same as the adapter
     * lookup. In the library the two can differ until pending adapter updates are laid out.
     */
    public ViewHolder findViewHolderForLayoutPosition(int position) {
        return findViewHolderForAdapterPosition(position);
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) return child;
        }
        return null;
    }

    private void removeAllHolders() {
        for (ViewHolder holder : new ArrayList<>(mAttached)) recycle(holder);
        mAttached.clear();
        removeAllViews();
    }

    @SuppressWarnings("unchecked")
    void recycle(ViewHolder holder) {
        if (mAdapter != null) mAdapter.onViewRecycled(holder);
        holder.mPosition = NO_POSITION;
        holder.mNeedsBind = true;
        mPool.putRecycledView(holder);
    }

    /** The holder for [position]: the one showing it, one of its type from the pool, or a new one; bound if needed. */
    @SuppressWarnings("unchecked")
    ViewHolder obtainHolder(int position) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = null;
        for (ViewHolder scrap : mRecycler.mScrap) {
            if (scrap.mPosition == position && scrap.mItemViewType == type) {
                holder = scrap;
                break;
            }
        }
        if (holder != null) {
            mRecycler.mScrap.remove(holder);
        } else {
            holder = mPool.getRecycledView(type);
            if (holder == null) holder = mAdapter.createViewHolder(this, type);
            holder.mNeedsBind = true;
        }
        holder.mOwnerRecyclerView = this;
        if (holder.mNeedsBind || holder.mPosition != position) {
            mAdapter.bindViewHolder(holder, position);
        }
        return holder;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null || mAdapter == null) {
            setMeasuredDimension(defaultSize(widthSpec, getPaddingLeft() + getPaddingRight()),
                    defaultSize(heightSpec, getPaddingTop() + getPaddingBottom()));
            return;
        }
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
            return;
        }
        // wrap content: lay the items out against the available room and take their extent
        int width = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(widthSpec);
        int height = heightMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : MeasureSpec.getSize(heightSpec);
        int[] extent = mLayout.layoutChildren(width, height, true);
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? width : Math.min(width, extent[0] + getPaddingLeft() + getPaddingRight());
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? height : Math.min(height, extent[1] + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /** The size offered when it is exact, else only the padding (a list with nothing to show, as on a phone). */
    private static int defaultSize(int spec, int min) {
        return MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(spec)
                : MeasureSpec.getMode(spec) == MeasureSpec.AT_MOST ? Math.min(min, MeasureSpec.getSize(spec)) : min;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null || mAdapter == null) {
            removeAllHolders();
            return;
        }
        mLayout.layoutChildren(r - l, b - t, false);
        dispatchOnScrolled(0, 0);
    }

    /** Puts every shown holder aside for reuse by position during a layout pass. */
    void scrapAll() {
        mRecycler.mScrap.addAll(mAttached);
        mAttached.clear();
        detachAllViewsFromParent();
    }

    void addLaidOut(ViewHolder holder) {
        mAttached.add(holder);
        View view = holder.itemView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        LayoutParams params;
        if (lp instanceof LayoutParams) {
            params = (LayoutParams) lp;
        } else if (lp instanceof MarginLayoutParams) {
            params = new LayoutParams((MarginLayoutParams) lp);
        } else if (lp != null) {
            params = new LayoutParams(lp);
        } else {
            params = generateDefaultLayoutParams();
        }
        params.mViewHolder = holder;
        if (view.getParent() == this) {
            attachViewToParent(view, -1, params);
        } else {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            addViewInLayout(view, -1, params, true);
        }
    }

    @SuppressWarnings("unchecked")
    void finishLayoutPass() {
        for (ViewHolder holder : mRecycler.mScrap) {
            removeDetachedView(holder.itemView, false);
            recycle(holder);
        }
        mRecycler.mScrap.clear();
        invalidate();
    }

    Rect decorationInsets(View child) {
        Rect total = new Rect();
        Rect tmp = new Rect();
        for (ItemDecoration decoration : mItemDecorations) {
            tmp.setEmpty();
            decoration.getItemOffsets(tmp, child, this, mState);
            total.left += tmp.left;
            total.top += tmp.top;
            total.right += tmp.right;
            total.bottom += tmp.bottom;
        }
        return total;
    }

    State state() {
        mState.mItemCount = mAdapter == null ? 0 : mAdapter.getItemCount();
        return mState;
    }

    /**
     * Only the decorations' onDraw runs here; onDrawOver is never called. The library draws
     * onDrawOver on top of the children.
     */
    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : mItemDecorations) decoration.onDraw(c, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return mLayout != null ? mLayout.generateLayoutParams(getContext(), attrs) : new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    // ---- nested types ----

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewAdapterPosition() {
            return mViewHolder == null ? NO_POSITION : mViewHolder.getAbsoluteAdapterPosition();
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }

        /**
         * Always false, since this stub has no pre-layout pass. The library returns true during
         * the pre-layout of predictive animations.
         */
        public boolean isPreLayout() {
            return false;
        }
    }

    public final class Recycler {
        final ArrayList<ViewHolder> mScrap = new ArrayList<>();

        public View getViewForPosition(int position) {
            return obtainHolder(position).itemView;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        boolean mNeedsBind = true;
        boolean mRecyclable = true;
        Adapter<? extends ViewHolder> mBindingAdapter;
        int mBindingPosition = NO_POSITION;
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** @deprecated as in the library: the position in the adapter that bound it. */
        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            return mBindingAdapter == null ? mPosition : mBindingPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        @Deprecated
        public final int getPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final long getItemId() {
            return mItemId;
        }

        public final Adapter<? extends ViewHolder> getBindingAdapter() {
            return mBindingAdapter;
        }

        /**
         * A plain flag here, so the last call wins. The library counts calls, so each
         * setIsRecyclable(false) needs a matching setIsRecyclable(true).
         */
        public final void setIsRecyclable(boolean recyclable) {
            mRecyclable = recyclable;
        }

        public final boolean isRecyclable() {
            return mRecyclable;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {}

        /**
         * These base methods fall back to onChanged here, so inserts, removes and moves mark every
         * holder for rebinding. In the library the base observer's range methods do nothing.
         */
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        /**
         * This stub has no check here. The library throws IllegalStateException if this is called
         * while observers are registered.
         */
        public void setHasStableIds(boolean hasStableIds) {
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            holder.mBindingAdapter = null;
            holder.mBindingPosition = position;
            if (mHasStableIds) holder.mItemId = getItemId(position);
            holder.mNeedsBind = false;
            // Payloads are always passed as an empty list, so a payload from notifyItemChanged
            // never reaches the three-argument onBindViewHolder. The library passes payloads
            // through for partial binds.
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        /** Binds [holder] as this (nested) adapter's [localPosition], shown at [globalPosition]. */
        final void bindNested(VH holder, int localPosition, int globalPosition, Adapter<? extends ViewHolder> bindingAdapter) {
            holder.mPosition = globalPosition;
            holder.mBindingAdapter = bindingAdapter;
            holder.mBindingPosition = localPosition;
            if (mHasStableIds) holder.mItemId = getItemId(localPosition);
            holder.mNeedsBind = false;
            onBindViewHolder(holder, localPosition, Collections.emptyList());
        }

        public int findRelativeAdapterPositionIn(Adapter<? extends ViewHolder> adapter, ViewHolder viewHolder, int localPosition) {
            return adapter == this ? localPosition : NO_POSITION;
        }

        public void onViewRecycled(VH holder) {}

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        /**
         * This stub never calls either window callback. The library calls them as holders' views
         * attach to and detach from the window.
         */
        public void onViewAttachedToWindow(VH holder) {}

        public void onViewDetachedFromWindow(VH holder) {}

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {}

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {}

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            // A duplicate is silently ignored here, and unregistering an unknown observer is too.
            // The library's Observable throws IllegalStateException in both cases.
            if (!mObservers.contains(observer)) mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        public final boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    /**
     * In the library the base LayoutManager leaves layout and scrollToPosition to subclasses. This
     * base class instead lays items out itself in rows of spans and keeps the anchor and scroll
     * offset, through spanCountForLayout, spanSizeOf and isVerticalLayout.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        int mAnchorPosition = 0;
        int mAnchorOffset = 0;
        int mScrollOffset = 0;
        int mExtent = 0;
        int mFirstVisible = NO_POSITION;
        int mLastVisible = NO_POSITION;
        int mFirstComplete = NO_POSITION;
        int mLastComplete = NO_POSITION;
        private boolean mMoreAfter;

        public abstract RecyclerView.LayoutParams generateDefaultLayoutParams();

        /** The params of an item view inflated into the list (a manager with its own params overrides this). */
        public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
            return new RecyclerView.LayoutParams(c, attrs);
        }

        public boolean canScrollVertically() {
            return false;
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public void scrollToPosition(int position) {
            mAnchorPosition = Math.max(0, position);
            mAnchorOffset = 0;
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        /**
         * Jumps straight to the position with no animation. The library's base LayoutManager only
         * logs an error here, and its concrete managers animate.
         */
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            scrollToPosition(position);
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }

        public View findViewByPosition(int position) {
            if (mRecyclerView == null) return null;
            ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }

        public int getPosition(View view) {
            return mRecyclerView == null ? NO_POSITION : mRecyclerView.getChildLayoutPosition(view);
        }

        public int getWidth() {
            return mRecyclerView == null ? 0 : mRecyclerView.getWidth();
        }

        public int getHeight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getHeight();
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        boolean canScrollFurther(int direction) {
            return direction < 0 ? (mAnchorPosition > 0 || mAnchorOffset > 0) : mMoreAfter;
        }

        int scrollByPixels(int delta) {
            if (delta == 0) return 0;
            if (delta < 0 && mAnchorPosition == 0 && mAnchorOffset == 0) return 0;
            if (delta > 0 && !mMoreAfter) return 0;
            mAnchorOffset += delta;
            if (mAnchorOffset < 0 && mAnchorPosition == 0) {
                delta -= mAnchorOffset;
                mAnchorOffset = 0;
            }
            mScrollOffset += delta;
            return delta;
        }

        /** Number of items placed side by side across the scroll direction. */
        int spanCountForLayout() {
            return 1;
        }

        int spanSizeOf(int position) {
            return 1;
        }

        boolean isVerticalLayout() {
            return true;
        }

        /**
         * Lays out the items from the anchor until the room ([width] x [height], padding included) is full.
         * Returns the extent {width, height} the laid-out items take; [measureOnly] leaves no views attached
         * beyond those shown.
         */
        int[] layoutChildren(int width, int height, boolean measureOnly) {
            RecyclerView rv = mRecyclerView;
            int itemCount = getItemCount();
            boolean vertical = isVerticalLayout();
            int spans = Math.max(1, spanCountForLayout());
            int innerWidth = width - rv.getPaddingLeft() - rv.getPaddingRight();
            int innerHeight = height - rv.getPaddingTop() - rv.getPaddingBottom();
            int crossRoom = vertical ? innerWidth : innerHeight;
            int mainRoom = vertical ? innerHeight : innerWidth;
            rv.scrapAll();
            if (mAnchorPosition >= itemCount) {
                mAnchorPosition = Math.max(0, itemCount - 1);
                mAnchorOffset = 0;
            }
            // rows start where their first item's span starts at 0
            int start = mAnchorPosition;
            if (spans > 1) {
                int span = 0;
                int rowStart = 0;
                for (int p = 0; p < start; p++) {
                    int size = Math.min(spans, spanSizeOf(p));
                    if (span + size > spans) {
                        span = 0;
                        rowStart = p;
                    }
                    span += size;
                }
                int size = start < itemCount ? Math.min(spans, spanSizeOf(start)) : 1;
                if (span + size > spans) rowStart = start;
                start = rowStart;
            }
            int main = -mAnchorOffset;
            int maxCross = 0;
            mFirstVisible = mLastVisible = mFirstComplete = mLastComplete = NO_POSITION;
            int position = start;
            while (position < itemCount && main < mainRoom) {
                int rowMain = 0;
                int span = 0;
                int rowFirst = position;
                while (position < itemCount) {
                    int size = Math.min(spans, spanSizeOf(position));
                    if (span > 0 && span + size > spans) break;
                    ViewHolder holder = rv.obtainHolder(position);
                    rv.addLaidOut(holder);
                    View child = holder.itemView;
                    Rect insets = rv.decorationInsets(child);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int cellCross = spans > 1 ? crossRoom * size / spans : crossRoom;
                    int crossUsed = (vertical ? insets.left + insets.right + lp.leftMargin + lp.rightMargin
                            : insets.top + insets.bottom + lp.topMargin + lp.bottomMargin);
                    int mainUsed = (vertical ? insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                            : insets.left + insets.right + lp.leftMargin + lp.rightMargin);
                    int crossSize = vertical ? lp.width : lp.height;
                    int mainSize = vertical ? lp.height : lp.width;
                    int crossSpec = crossSize == LayoutParams.MATCH_PARENT || spans > 1
                            ? MeasureSpec.makeMeasureSpec(Math.max(0, cellCross - crossUsed), MeasureSpec.EXACTLY)
                            : crossSize >= 0 ? MeasureSpec.makeMeasureSpec(crossSize, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(Math.max(0, cellCross - crossUsed), MeasureSpec.AT_MOST);
                    int mainSpec = mainSize >= 0 ? MeasureSpec.makeMeasureSpec(mainSize, MeasureSpec.EXACTLY)
                            : mainSize == LayoutParams.MATCH_PARENT && mainRoom < Integer.MAX_VALUE / 4
                            ? MeasureSpec.makeMeasureSpec(Math.max(0, mainRoom - mainUsed), MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    if (vertical) child.measure(crossSpec, mainSpec); else child.measure(mainSpec, crossSpec);
                    int childMain = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainUsed;
                    int childCross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossUsed;
                    int crossStart = (spans > 1 ? crossRoom * span / spans : 0);
                    if (!measureOnly) {
                        int left, top;
                        if (vertical) {
                            left = rv.getPaddingLeft() + crossStart + insets.left + lp.leftMargin;
                            top = rv.getPaddingTop() + main + insets.top + lp.topMargin;
                        } else {
                            left = rv.getPaddingLeft() + main + insets.left + lp.leftMargin;
                            top = rv.getPaddingTop() + crossStart + insets.top + lp.topMargin;
                        }
                        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    }
                    maxCross = Math.max(maxCross, crossStart + childCross);
                    rowMain = Math.max(rowMain, childMain);
                    span += size;
                    position++;
                }
                if (mFirstVisible == NO_POSITION && main + rowMain > 0) mFirstVisible = rowFirst;
                if (mFirstComplete == NO_POSITION && main >= 0) mFirstComplete = rowFirst;
                mLastVisible = position - 1;
                if (main + rowMain <= mainRoom) mLastComplete = position - 1;
                main += rowMain;
            }
            mMoreAfter = position < itemCount || main > mainRoom;
            rv.finishLayoutPass();
            int extentMain = main + mAnchorOffset;
            if (!measureOnly) mExtent = position < itemCount ? extentMain + 1 : extentMain;
            return vertical ? new int[]{maxCross, extentMain} : new int[]{extentMain, maxCross};
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {}

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {}

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
    }

    public static class RecycledViewPool {
        private final SparseArray<ArrayList<ViewHolder>> mScrap = new SparseArray<>();
        private final SparseArray<Integer> mMax = new SparseArray<>();

        public void setMaxRecycledViews(int viewType, int max) {
            mMax.put(viewType, max);
        }

        public ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> list = mScrap.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }

        public void putRecycledView(ViewHolder scrap) {
            ArrayList<ViewHolder> list = mScrap.get(scrap.mItemViewType);
            if (list == null) mScrap.put(scrap.mItemViewType, list = new ArrayList<>());
            if (list.size() < mMax.get(scrap.mItemViewType, 5) && scrap.mRecyclable) list.add(scrap);
        }

        public void clear() {
            mScrap.clear();
        }
    }

    /**
     * This stub never drives the item animator, so item changes appear without animation and
     * isRunning stays false. In the library isRunning is abstract.
     */
    public abstract static class ItemAnimator {
        public void endAnimations() {}

        public boolean isRunning() {
            return false;
        }
    }
}
