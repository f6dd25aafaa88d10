/*
 * Routes clicks on the back and next buttons to a RegisterFragmentHandler. The constructor
 * resolves the views into an array, wraps itself in two OnClickListener instances with ids 1 and
 * 2, and calls invalidateAll, so the first executeBindings pass attaches those listeners. A click
 * reaches _internalCallbackOnClick, which reads the current handler only at that moment, so a
 * handler set after the first pass still receives clicks. The view model is stored but no binding
 * reads it.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler;
import com.velrerel.authmodule.platform.view.register.RegisterViewModel;

public class FragmentUserMarketTypeRegistrationBindingImpl extends FragmentUserMarketTypeRegistrationBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 3 to 6 are views found by id. Slots 0 to 2 (root, back button, next button) are
        // not in this map; they come from the layout's binding tags, which the constructor clears
        // with setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.marketSubtitleText, 3);
        sViewsWithIds.put(ViewIds.marketDivider, 4);
        sViewsWithIds.put(ViewIds.titleText, 5);
        sViewsWithIds.put(ViewIds.marketTypeList, 6);
    }

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener nextClickListener;

    private final View.OnClickListener backClickListener;

    /**
     * Bit 0x2 marks a new handler and 0x4 a full invalidation. The constructor's invalidateAll
     * call replaces the initial -1L with 0x4.
     */
    private long dirtyFlags = -1L;

    public FragmentUserMarketTypeRegistrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentUserMarketTypeRegistrationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[2], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[5], (View) bindings[4], (AppCompatTextView) bindings[3], (RecyclerView) bindings[6]);
        this.nextButton.setTag(null);
        this.backButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ids 1 and 2 are the sourceId values that _internalCallbackOnClick switches on, so the
        // two must stay in step.
        this.nextClickListener = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 2);
        this.backClickListener = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((RegisterViewModel) variable);
        } else if (BindingVariables.handler == variableId) {
            setHandler((RegisterFragmentHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    public void setHandler(RegisterFragmentHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x2 falls outside the 0x4 test in executeBindings, so the pass this requests
            // attaches nothing. Clicks still reach the new handler because the listeners look it
            // up when fired.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a change to
        // react to.
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {

        switch(sourceId) {
            case 1: {
                // The handler is read into a local once, and a null handler makes the click do
                // nothing.
                RegisterFragmentHandler handler = this.handler;
                if (handler != null) {
                    handler.onBackClick();;
                }

                break;
            }
            case 2: {
                RegisterFragmentHandler handler = this.handler;
                if (handler != null) {
                    handler.onNextClick();;
                }

                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter running during this pass
        // marks a bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Listeners are set only on a full invalidation, e.g. flags 0x4 from the constructor. A
        // pass with flags 0x2 from setHandler skips this block.
        if ((dirtyFlags & 0x4L) != 0) {
            this.nextButton.setOnClickListener(this.nextClickListener);
            this.backButton.setOnClickListener(this.backClickListener);
    }
    }
}
