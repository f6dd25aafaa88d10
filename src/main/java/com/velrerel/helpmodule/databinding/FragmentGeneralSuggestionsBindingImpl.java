/*
 * Binds the general-suggestions layout to a GeneralSuggestionsFragmentClickHandler. The
 * constructor unpacks eight mapped slots and calls invalidateAll, whose binding pass attaches a
 * fixed click listener to each of the six rows. Each listener carries an id that
 * _internalCallbackOnClick switches on to call the matching handler method, read from
 * mClickHandler at that moment. Setters and toolbar changes set bits in mDirtyFlags under the
 * object's lock, and executeBindings takes and clears them. The included toolbar binding is
 * invalidated, checked, bound and given the lifecycle owner together with this one.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.velrerel.helpmodule.platform.view.suggestions.GeneralSuggestionsFragmentClickHandler;

import resources.BindingConstants;
import helplayouts.LayoutIds;

public class FragmentGeneralSuggestionsBindingImpl extends FragmentGeneralSuggestionsBinding implements com.velrerel.helpmodule.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots; the include sits under slot 0, the root layout, and its binding fills slot
        // 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"inner_toolbar"},
            new int[] {7},
            new int[] {LayoutIds.inner_toolbar});
        // No views are mapped by id; the slots hold the root, the six rows and the toolbar
        // include.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.LinearLayout priceRow;
    private final android.widget.LinearLayout neededProductRow;
    private final android.widget.LinearLayout commentOnProductRow;
    private final android.widget.LinearLayout deliveryCommentRow;
    private final android.widget.LinearLayout appCommentRow;
    private final android.widget.LinearLayout otherSuggestionsRow;
    // listeners
    private final android.view.View.OnClickListener priceClickListener;
    /**
     * Each listener is built once in the constructor, so every full rebind reattaches the same
     * instances.
     */
    private final android.view.View.OnClickListener deliveryCommentClickListener;
    private final android.view.View.OnClickListener neededProductClickListener;
    private final android.view.View.OnClickListener appCommentClickListener;
    private final android.view.View.OnClickListener commentOnProductClickListener;
    private final android.view.View.OnClickListener otherSuggestionsClickListener;

    /**
     * mapBindings returns the slot array that the private constructor unpacks; its size of 8
     * covers the highest index read there, which is 7.
     */
    public FragmentGeneralSuggestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGeneralSuggestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the toolbar is the one observed field, with id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.velrerel.helpmodule.databinding.InnerToolbarBinding) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceRow = (android.widget.LinearLayout) bindings[1];
        this.priceRow.setTag(null);
        this.neededProductRow = (android.widget.LinearLayout) bindings[2];
        this.neededProductRow.setTag(null);
        this.commentOnProductRow = (android.widget.LinearLayout) bindings[3];
        this.commentOnProductRow.setTag(null);
        this.deliveryCommentRow = (android.widget.LinearLayout) bindings[4];
        this.deliveryCommentRow.setTag(null);
        this.appCommentRow = (android.widget.LinearLayout) bindings[5];
        this.appCommentRow.setTag(null);
        this.otherSuggestionsRow = (android.widget.LinearLayout) bindings[6];
        this.otherSuggestionsRow.setTag(null);
        setContainedBinding(this.innerToolbar);
        setRootTag(root);
        // listeners
        deliveryCommentClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 4);
        appCommentClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 5);
        neededProductClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 2);
        commentOnProductClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 3);
        priceClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 1);
        otherSuggestionsClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 6);
        // Java runs the all-ones field initializer before this body, and invalidateAll replaces
        // that value with the single all bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only 0x4 (all), the one bit executeBindings
                // tests before attaching listeners.
                mDirtyFlags = 0x4L;
        }
        innerToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts here because executeBindings always runs it through
        // executeBindingsOn.
        if (innerToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the clickHandler id is accepted; any other id returns false with no change. Null
        // passes the cast and clears the handler, while a value of another type throws
        // ClassCastException.
        if (BindingConstants.clickHandler == variableId) {
            setClickHandler((com.velrerel.helpmodule.platform.view.suggestions.GeneralSuggestionsFragmentClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(com.velrerel.helpmodule.platform.view.suggestions.GeneralSuggestionsFragmentClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x2 makes hasPendingBindings true but does not reattach listeners, which is not
            // needed: they read mClickHandler at click time, so the new handler applies at once.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingConstants.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.velrerel.helpmodule.databinding.InnerToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.velrerel.helpmodule.databinding.InnerToolbarBinding Toolbar, int fieldId) {
        // Only the _all field id marks bit 0x1 and returns true; any other field id returns false
        // and sets nothing.
        if (fieldId == BindingConstants._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The toolbar gets the same owner so both bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        innerToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under one lock, so a bit set by another thread after this point
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on a full invalidation. For example, after setClickHandler alone
        // dirtyFlags is 0x2, 0x2 & 0x4 is 0, and this block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.priceRow.setOnClickListener(priceClickListener);
            this.neededProductRow.setOnClickListener(neededProductClickListener);
            this.commentOnProductRow.setOnClickListener(commentOnProductClickListener);
            this.deliveryCommentRow.setOnClickListener(deliveryCommentClickListener);
            this.appCommentRow.setOnClickListener(appCommentClickListener);
            this.otherSuggestionsRow.setOnClickListener(otherSuggestionsClickListener);
        }
        executeBindingsOn(innerToolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 4: {
                // Reading the field once keeps the null check and the call on the same handler
                // even if setClickHandler replaces it meanwhile; with no handler the click does
                // nothing. Every case below follows this pattern.
                GeneralSuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onDeliveryCommentClicked();
                }
                break;
            }
            case 5: {
                GeneralSuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onAppCommentClicked();
                }
                break;
            }
            case 2: {
                GeneralSuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onNeededProductClicked();
                }
                break;
            }
            case 3: {
                GeneralSuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onCommentOnProductClicked();
                }
                break;
            }
            case 1: {
                GeneralSuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onPriceClicked();
                }
                break;
            }
            case 6: {
                GeneralSuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onOtherSuggestionsClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): innerToolbar
        flag 1 (0x2L): clickHandler
        flag 2 (0x4L): all
    flag mapping end*/
}
