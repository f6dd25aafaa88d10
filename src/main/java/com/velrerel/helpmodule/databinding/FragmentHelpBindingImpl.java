/*
 * Binds the help screen layout to a SuggestionsFragmentClickHandler. The constructor unpacks ten
 * mapped slots and calls invalidateAll, whose binding pass attaches a click listener to the
 * account-problem, suggestion, order-problem and tutorials rows. Each listener's id selects the
 * handler method in _internalCallbackOnClick, and the handler is read from mClickHandler at click
 * time. There are no included layouts or observed fields. mDirtyFlags is set by invalidateAll and
 * setClickHandler under the object's lock and cleared by executeBindings; it is the only pending
 * state.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import com.velrerel.helpmodule.platform.view.suggestions.SuggestionsFragmentClickHandler;

import resources.BindingConstants;
import helplayouts.ViewIds;

public class FragmentHelpBindingImpl extends FragmentHelpBinding implements com.velrerel.helpmodule.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts in this screen.
        sIncludes = null;
        // Views mapped by id alone: subtitle 5, back icon 6, title 7, tutorials list 8,
        // suggestions list 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.subtitle, 5);
        sViewsWithIds.put(ViewIds.backIcon, 6);
        sViewsWithIds.put(ViewIds.title, 7);
        sViewsWithIds.put(ViewIds.tutorialsList, 8);
        sViewsWithIds.put(ViewIds.suggestionsList, 9);
    }
    // views
    private final androidx.core.widget.NestedScrollView scrollView;
    private final android.widget.LinearLayout accountProblemRow;
    private final android.widget.LinearLayout suggestionRow;
    private final android.widget.LinearLayout orderProblemRow;
    // listeners
    private final android.view.View.OnClickListener orderProblemClickListener;
    private final android.view.View.OnClickListener tutorialsClickListener;
    private final android.view.View.OnClickListener accountProblemClickListener;
    private final android.view.View.OnClickListener suggestionClickListener;

    public FragmentHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots, 0 to 9; slot 4 is the tutorials row and slots 1 to 3 are the other clickable
        // rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.accountProblemRow = (android.widget.LinearLayout) bindings[1];
        this.accountProblemRow.setTag(null);
        this.suggestionRow = (android.widget.LinearLayout) bindings[2];
        this.suggestionRow.setTag(null);
        this.orderProblemRow = (android.widget.LinearLayout) bindings[3];
        this.orderProblemRow.setTag(null);
        // tutorialsRow is set by the base constructor from slot 4, so it is already assigned here.
        this.tutorialsRow.setTag(null);
        setRootTag(root);
        // listeners
        orderProblemClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 3);
        tutorialsClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 4);
        accountProblemClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 1);
        suggestionClickListener = new com.velrerel.helpmodule.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns only 0x2 (all), the bit executeBindings tests; there is no include to
                // invalidate.
                mDirtyFlags = 0x2L;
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
        // Only the clickHandler id is accepted; any other id returns false with no change, and
        // null clears the handler.
        boolean variableSet = true;
        if (BindingConstants.clickHandler == variableId) {
            setClickHandler((com.velrerel.helpmodule.platform.view.suggestions.SuggestionsFragmentClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(com.velrerel.helpmodule.platform.view.suggestions.SuggestionsFragmentClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // Bit 0x1 marks a rebind as pending, but listeners are reattached only on 0x2; they
            // read mClickHandler at click time, so the new handler applies at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingConstants.clickHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under one lock, so bits set later survive for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setClickHandler alone dirtyFlags is 0x1, 0x1 & 0x2 is 0, and no
        // listener is touched.
        if ((dirtyFlags & 0x2L) != 0) {
            this.accountProblemRow.setOnClickListener(accountProblemClickListener);
            this.suggestionRow.setOnClickListener(suggestionClickListener);
            this.orderProblemRow.setOnClickListener(orderProblemClickListener);
            this.tutorialsRow.setOnClickListener(tutorialsClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        switch(sourceId) {
            case 3: {
                // The handler is read once so the null check and the call use the same reference;
                // with none set the click does nothing. All four cases follow this pattern.
                SuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onOrderProblemClicked();
                }
                break;
            }
            case 4: {
                SuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onVelrerelTutorialsClicked();
                }
                break;
            }
            case 1: {
                SuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onAccountProblemClicked();
                }
                break;
            }
            case 2: {
                SuggestionsFragmentClickHandler clickHandler = mClickHandler;
                if (clickHandler != null) {
                    clickHandler.onSuggestionClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickHandler
        flag 1 (0x2L): all
    flag mapping end*/
}
