/*
 * Binds a delivered-today card to its views with no data expressions. mapBindings fills eight
 * slots: the CardView root at 0 and seven child views found by id at 1 to 7, among them a
 * LottieAnimationView, a RecyclerView, a plain divider View and several text views. The
 * constructor passes them to the parent in its parameter order, clears the root's tag, marks the
 * root and requests one rebind that only clears the dirty flag.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import res.ViewIds;

public class LayoutHomeDeliveredTodayBindingImpl extends LayoutHomeDeliveredTodayBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.delivered_today_icon, 1);
        sViewsWithIds.put(ViewIds.delivered_today_title, 2);
        sViewsWithIds.put(ViewIds.delivered_today_helper_info_tv, 3);
        sViewsWithIds.put(ViewIds.delivered_today_recycler_view, 4);
        sViewsWithIds.put(ViewIds.delivered_today_footer_text_view, 5);
        sViewsWithIds.put(ViewIds.delivered_today_divider, 6);
        // Ids run in slot order from the icon at 1 to the thanks text at 7; the size 8 below
        // leaves slot 0 for the root.
        sViewsWithIds.put(ViewIds.delivered_today_thanks_text_view, 7);
    }

    private long mDirtyFlags = -1L;

    public LayoutHomeDeliveredTodayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutHomeDeliveredTodayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parent argument order differs from slot order, taking slots 1, 3, 0, 2, 5, 4, 6, 7, so
        // the helper info text precedes the container and the footer precedes the list.
        super(bindingComponent, root, 0
            , (LottieAnimationView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (CardView) bindings[0]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[5]
            , (RecyclerView) bindings[4]
            , (View) bindings[6]
            , (AppCompatTextView) bindings[7]
            );
        this.deliveredTodayContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
