/*
 * Sends clicks on confirmButton to the bound WrongAnswersFragment's showWrongAnswerMessage. The
 * constructor resolves six views, wraps itself in one OnClickListener with id 1, and calls
 * invalidateAll, so the first executeBindings pass attaches that listener. The fragment is read at
 * click time, so setting it after the first pass still works. The view model is stored but never
 * read.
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

import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.changephone.wronganswers.WrongAnswerViewModel;
import com.velrerel.authmodule.platform.view.changephone.wronganswers.WrongAnswersFragment;

public class FragmentWrongAnswersBindingImpl extends FragmentWrongAnswersBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 are found by id. Slots 0 (root) and 1 (confirmButton) come from the
        // layout's binding tags, which the constructor clears.
        sViewsWithIds.put(ViewIds.footerView, 2);
        sViewsWithIds.put(ViewIds.illustrationImage, 3);
        sViewsWithIds.put(ViewIds.titleText, 4);
        sViewsWithIds.put(ViewIds.wrongSubtitleText, 5);
    }

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener confirmClickListener;

    /**
     * Bit 0x1 marks a new fragment and 0x4 a full invalidation; nothing in this class sets 0x2.
     */
    private long dirtyFlags = -1L;

    public FragmentWrongAnswersBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentWrongAnswersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[1], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatImageView) bindings[3], (View) bindings[2]);
        this.confirmButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.confirmClickListener = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 1);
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
            setViewModel((WrongAnswerViewModel) variable);
        } else if (BindingVariables.fragment == variableId) {
            setFragment((WrongAnswersFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WrongAnswerViewModel ViewModel) {
        // Sets no dirty bit and requests no rebind, because no binding reads the model.
        this.viewModel = ViewModel;
    }

    @Override
    public void setFragment(WrongAnswersFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            // Bit 0x1 falls outside the 0x4 test in executeBindings, so the requested pass changes
            // nothing. The listener still finds the new fragment when clicked.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {

        // sourceId is not checked because only one listener, id 1, exists. A null fragment makes
        // the click do nothing.
        WrongAnswersFragment fragment = this.fragment;
        // fragment != null
        if (fragment != null) {
            fragment.showWrongAnswerMessage();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock keeps bits set during this pass for the
        // next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Runs only on a full invalidation, e.g. flags 0x4 from the constructor. A pass after
        // setFragment, with flags 0x1, skips it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.confirmButton.setOnClickListener(this.confirmClickListener);
    }
    }
}
