/*
 * Binds the review screen layout, which includes the bulk printing layout, and routes taps on its
 * confirm button to a ReviewFragmentHandler. mapBindings fills 22 slots. The included binding in
 * slot 3 is observed as local field 0 and receives forwarded invalidation, pending checks,
 * lifecycle owner and binding passes. The handler arrives through setVariable or setHandler and is
 * read only when a click happens, while one shared click listener is attached during a
 * full-invalidation pass. Dirty bit 1 marks a child change, bit 2 a new handler and bit 4 a full
 * invalidation.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.emoneymodule.generated.callback.OnClickListener;
import com.velrerel.emoneymodule.platform.view.review.ReviewFragmentHandler;

import ids.BindingIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

public class FragmentReviewBindingImpl extends FragmentReviewBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // The include inside slot 0, the root, is stored in slot 3 and inflated from
        // layoutBulkPrinting; 22 is the total slot count.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        includedLayouts.setIncludes(0,
                new String[]{"layout_bulk_printing"}, new int[]{3}, new int[]{LayoutIds.layoutBulkPrinting});
        viewIdMap = new android.util.SparseIntArray();
        // Slots 0, 1 and 3 are not in this table. The root, the confirm button that
        // executeBindings wires up, and the include are found without an id lookup, so topBarView
        // takes slot 2.
        viewIdMap.put(ResourceIds.topBarView, 2);
        viewIdMap.put(ResourceIds.reviewContentLayout, 4);
        viewIdMap.put(ResourceIds.reviewDivider, 5);
        viewIdMap.put(ResourceIds.reviewItemsList, 6);
        viewIdMap.put(ResourceIds.reviewTitleText, 7);
        viewIdMap.put(ResourceIds.reviewSubtitleText, 8);
        viewIdMap.put(ResourceIds.reviewTotalLayout, 9);
        viewIdMap.put(ResourceIds.reviewTotalIcon, 10);
        viewIdMap.put(ResourceIds.reviewTotalText, 11);
        viewIdMap.put(ResourceIds.reviewSectionText, 12);
        viewIdMap.put(ResourceIds.reviewDetailsList, 13);
        viewIdMap.put(ResourceIds.reviewSeparator, 14);
        viewIdMap.put(ResourceIds.reviewSummaryText, 15);
        viewIdMap.put(ResourceIds.reviewSummaryList, 16);
        viewIdMap.put(ResourceIds.reviewComposeView, 17);
        viewIdMap.put(ResourceIds.reviewWarningGroup, 18);
        viewIdMap.put(ResourceIds.reviewWarningIcon, 19);
        viewIdMap.put(ResourceIds.reviewWarningText, 20);
        viewIdMap.put(ResourceIds.reviewFooterGroup, 21);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;

    /**
     * -1 keeps all three bits set until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentReviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22,
                includedLayouts, viewIdMap));
    }

    private FragmentReviewBindingImpl(DataBindingComponent bindingComponent,
                                      View root, Object[] bindings) {
        // The 1 declares one observed local field, the included bulk printing binding at index 0.
        super(bindingComponent, root, 1
                , (AppCompatButton) bindings[1]
                , (ComposeView) bindings[17]
                , (LinearLayout) bindings[4]
                , (View) bindings[5]
                , (Group) bindings[21]
                , (Group) bindings[18]
                , (ImageView) bindings[19]
                , (AppCompatImageView) bindings[10]
                , (LayoutBulkPrintingBinding) bindings[3]
                , (ConstraintLayout) bindings[9]
                , (RecyclerView) bindings[6]
                , (RecyclerView) bindings[13]
                , (RecyclerView) bindings[16]
                , (View) bindings[2]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[15]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[7]
                , (View) bindings[14]
        );
        // The confirm button's lookup tag is cleared because it is now held as a field.
        this.confirmButton.setTag(null);
        setContainedBinding(this.layoutBulkPrinting);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The listener is created before invalidateAll, so the first binding pass has a listener
        // to attach.
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 4, the full-invalidation bit, which is the bit that makes
            // executeBindings attach the click listener.
            mDirtyFlags = 4L;
        }
        layoutBulkPrinting.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After its own flags, this binding also counts pending work in the included layout.
        if (layoutBulkPrinting.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BindingIds.handler is handled; any other id returns false.
        if (BindingIds.handler == variableId) {
            setHandler((ReviewFragmentHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable ReviewFragmentHandler Handler) {
        // The field is written before the flag and the rebind request, so a later click reads the
        // new handler.
        this.handler = Handler;
        synchronized (this) {
            // Bit 2 is recorded, but executeBindings checks only bit 4. A new handler takes effect
            // because the listener reads this.handler at click time, not because the button is
            // wired again.
            mDirtyFlags |= 2L;
        }
        // Notifies observers of the handler property before the rebind is scheduled.
        notifyPropertyChanged(BindingIds.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onBulkPrintingChanged((LayoutBulkPrintingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onBulkPrintingChanged(LayoutBulkPrintingBinding BulkPrinting, int fieldId) {
        // Only a whole-binding change in the included layout sets bit 1; returning true lets the
        // base class request a rebind.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        final ReviewFragmentHandler handler = this.handler;
        // With no handler set, the tap is ignored. sourceId is not checked because 1 is the only
        // listener id created.
        if (handler != null) {
            handler.onConfirmClicked();
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding shares this owner, so its observers follow the review screen's
        // lifecycle.
        this.layoutBulkPrinting.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits set by setHandler or the
            // child during this pass stay for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listener is attached only on full invalidation. The constructor's invalidateAll sets
        // 4, so the first pass wires the button; a later setHandler sets only 2 and skips this
        // step.
        if ((dirtyFlags & 4L) != 0) {
            this.confirmButton.setOnClickListener(clickListener);
        }
        // The included layout's pending bindings run in the same pass, after this binding's own
        // work.
        executeBindingsOn(layoutBulkPrinting);
    }
}
