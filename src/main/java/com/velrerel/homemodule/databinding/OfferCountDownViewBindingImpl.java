/*
 * Builds the countdown binding from a group of root views rather than one. mapBindings searches
 * all of them for the six ids, and the first root stands as the binding's root. The layout
 * declares no variables, so once the views are wired nothing is observed and rebinds do nothing.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binds offer_count_down_view.xml (handed over as an array of roots, as for a merge layout): the views its binding names, by id, with no expressions. */
public class OfferCountDownViewBindingImpl extends OfferCountDownViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sIncludes = null;
        // Slots 1 to 6 follow the constructor's parameter order: values for hours, minutes, days,
        // then labels for days, hours, minutes.
        sViewsWithIds.put(R.id.hoursValue, 1);
        sViewsWithIds.put(R.id.minutesValue, 2);
        sViewsWithIds.put(R.id.daysValue, 3);
        sViewsWithIds.put(R.id.daysLabel, 4);
        sViewsWithIds.put(R.id.hoursLabel, 5);
        sViewsWithIds.put(R.id.minutesLabel, 6);
    }

    public OfferCountDownViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots[0] becomes the root and must exist, so an empty array throws there before any
        // mapping; the seven slots are 0 for the root plus the six views.
        this(bindingComponent, roots[0], mapBindings(bindingComponent, roots, 7, sIncludes, sViewsWithIds));
    }

    private OfferCountDownViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]);
        // Only the first root gets its layout tag cleared and the binding stored.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is refused, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
