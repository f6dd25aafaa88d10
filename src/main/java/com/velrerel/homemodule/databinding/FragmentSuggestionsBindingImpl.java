/*
 * Binds the suggestions layout and routes its two button clicks to the SuggestionsFragment. The
 * constructor builds two click listeners tagged 1 and 2. executeBindings attaches them to the
 * close and submit buttons after a full invalidate. On a click, _internalCallbackOnClick reads
 * mFragment at that moment and calls onCloseClick for id 1 or sendSuggestion for id 2. There are
 * no nested layouts or observed fields, so the dirty state lives only in mDirtyFlags.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import homeids.BindingVariableIds;
import homeids.ViewIds;

public class FragmentSuggestionsBindingImpl extends FragmentSuggestionsBinding implements com.velrerel.homemodule.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no include tags, so no included-layout table is needed.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.suggestionsTitleText, 3);
        sViewsWithIds.put(ViewIds.suggestionsSearchInput, 4);
        sViewsWithIds.put(ViewIds.suggestionsEmptyText, 5);
        sViewsWithIds.put(ViewIds.suggestionsList, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public FragmentSuggestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots: root (0), the close and submit buttons found by binding tag (1, 2), and
        // four views by id (3 to 6).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSuggestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The close and submit buttons carry binding tags because they receive listeners in
        // executeBindings. Clearing the tags marks them as bound.
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.velrerel.homemodule.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.velrerel.homemodule.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, and that bit is the condition under which executeBindings
                // installs the listeners.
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
        boolean variableSet = true;
        if (BindingVariableIds.fragment == variableId) {
            setFragment((com.velrerel.homemodule.platform.view.suggestions.SuggestionsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(com.velrerel.homemodule.platform.view.suggestions.SuggestionsFragment Fragment) {
        // Setting the fragment raises bit 0x1 and notifies observers. The listeners are not
        // reattached, because they read mFragment afresh on every click.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared inside the lock so that a flag raised during binding is
        // kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only after a full invalidate (for example, from the constructor), not
        // after setFragment alone, since that bit 0x1 changes nothing here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.closeButton.setOnClickListener(mCallback2);
            this.submitButton.setOnClickListener(mCallback3);
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // A local copy guards against mFragment changing between the null check and the
                // call. Clicks with no fragment set are ignored.
                com.velrerel.homemodule.platform.view.suggestions.SuggestionsFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.onCloseClick();
                }
                break;
            }
            case 2: {
                com.velrerel.homemodule.platform.view.suggestions.SuggestionsFragment fragment = mFragment;
                if (fragment != null) {
                    fragment.sendSuggestion();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
