/*
 * Binds the agent-login screen. The constructor fills thirteen slots, attaches an included
 * language layout, creates one click listener and marks everything dirty. A full pass attaches the
 * login button's listener and then runs the nested language binding, which is also invalidated,
 * checked for pending work and given the lifecycle owner along with this one. The handler is read
 * at click time, so setHandler needs no listener reattachment.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.LayoutIds;
import app.authmodule.resources.ViewIds;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.velrerel.authmodule.generated.callback.OnClickListener;

public class FragmentLoginAsAgentBindingImpl extends FragmentLoginAsAgentBinding implements OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 13 slots: 0 is the root, 1 the view kept as mboundView0, 2 a button, 3 the
        // included layout's binding, and 4 to 12 come from the id map (scrollView through
        // footerText). setIncludes places layout_choose_language inside slot 1 and stores its
        // binding in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1
            , new String[] {"layout_choose_language"}
            , new int[] {3}
            , new int[] {LayoutIds.layout_choose_language});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.scrollView, 4);
        sViewsWithIds.put(ViewIds.subtitleText, 5);
        sViewsWithIds.put(ViewIds.container, 6);
        sViewsWithIds.put(ViewIds.headerIcon, 7);
        sViewsWithIds.put(ViewIds.firstInputLayout, 8);
        sViewsWithIds.put(ViewIds.firstEditText, 9);
        sViewsWithIds.put(ViewIds.secondInputLayout, 10);
        sViewsWithIds.put(ViewIds.secondEditText, 11);
        sViewsWithIds.put(ViewIds.footerText, 12);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * There is a single listener, with source id 1. _internalCallbackOnClick has only one target,
     * so it does not look at the id.
     */
    private final android.view.View.OnClickListener mCallback5;

    public FragmentLoginAsAgentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLoginAsAgentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 makes observed slot 0 languageLayout, which onFieldChange handles.
        // The casts follow the superclass parameter order, not the slot order.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.velrerel.authmodule.databinding.LayoutChooseLanguageBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.ScrollView) bindings[4]
            );
        setContainedBinding(this.languageLayout);
        // Slot 1 is kept here rather than passed to the superclass. Its tag is cleared, along with
        // the tags of loginButton and rootLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit executeBindings tests to attach the login listener. The included
                // layout is invalidated as well, so the pass has work to run in it at the end.
                mDirtyFlags = 0x4L;
        }
        languageLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested layout counts here, because this binding's pass is what runs
        // it.
        if (languageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // handler is the only variable; any other id returns false.
        if (BindingVariables.handler == variableId) {
            setHandler((com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // executeBindings never tests 0x2. The click callback reads mHandler itself, so the
            // new handler applies from the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the nested layout observing with the same lifecycle owner as this binding.
        languageLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLanguageLayoutChanged((com.velrerel.authmodule.databinding.LayoutChooseLanguageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onLanguageLayoutChanged(LayoutChooseLanguageBinding LanguageLayout, int fieldId) {

        // Only _all notifications count. The 0x1 bit matches no test in executeBindings, but
        // returning true still schedules a pass, and that pass ends by running the nested binding.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes that arrive during the pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.loginButton.setOnClickListener(mCallback5);
        }
        // Runs the nested layout's pending bindings on every pass, whatever bits were set.
        executeBindingsOn(languageLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler handler = this.mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // Read at click time, so a click before setHandler does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.onLoginAsAgentClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): languageLayout
        flag 1 (0x2L): handler
    flag mapping end*/
}
