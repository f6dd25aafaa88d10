/*
 * Concrete binding for a ConstraintLayout root with four id-mapped views, none bound to data. The
 * public constructor maps the tree into five slots; the private one casts four of them into the
 * parent's fields, keeps slot 0 as the root, and then invalidates so a first pass is pending.
 * mDirtyFlags, locked on the instance, is cleared by executeBindings.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.ids.ResourceIds;

public class DialogEmoneyAddPrinterPrinterBindingImpl extends DialogEmoneyAddPrinterPrinterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids go to slots 1 through 4; slot 0 is reserved for the root.
        sViewsWithIds.put(ResourceIds.printerIcon, 1);
        sViewsWithIds.put(ResourceIds.messageText, 2);
        sViewsWithIds.put(ResourceIds.progressAnimation, 3);
        sViewsWithIds.put(ResourceIds.titleText, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Holds -1 until invalidateAll sets 1; 0 means no pass is pending.
     */
    private long mDirtyFlags = -1L;

    public DialogEmoneyAddPrinterPrinterBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogEmoneyAddPrinterPrinterBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindingComponents) {
        // Slots are read in the parent's parameter order, not index order: 3, 1, 4 and 2 become
        // progressAnimation, printerIcon, titleText and messageText. A cast throws
        // ClassCastException if the layout gives one of these ids another view type.
        super(bindingComponent, root, 0,
                (LottieAnimationView) bindingComponents[3],
                (ImageView) bindingComponents[1],
                (AppCompatTextView) bindingComponents[4],
                (TextView) bindingComponents[2]);
        this.mboundView0 = (ConstraintLayout) bindingComponents[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
