/*
 * Binds the telesales login screen's views to an agent-login handler and to an included
 * language-chooser layout. The public constructor resolves every view into a fixed slot array, and
 * the private constructor hands those slots to the base class. A long bit mask, guarded by
 * synchronizing on this, records what must be rebound; setters and child-change callbacks set
 * bits, and executeBindings reads and clears them in one locked step. Clicks on the login button
 * come back through _internalCallbackOnClick, which forwards them to whatever handler is stored at
 * that moment.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.LayoutIds;
import app.authmodule.resources.ViewIds;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Acts as its own click target: the single callback listener created in the constructor calls back
 * into _internalCallbackOnClick.
 */
public class FragmentLoginAsTelesalesBindingImpl extends FragmentLoginAsTelesalesBinding implements com.velrerel.authmodule.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // The bindings array has 13 slots: 0 to 2 for the root, content layout and login button, 3
        // for the included binding, and 4 to 12 for the views mapped below.
        includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        // Puts the language-chooser include under the view in slot 1 and stores its binding in
        // slot 3.
        includedLayouts.setIncludes(1, 
            new String[] {"layout_choose_language"},
            new int[] {3},
            new int[] {LayoutIds.layout_choose_language});
        // Maps plain view ids to slots 4 to 12; those views are only exposed as fields and take no
        // bound values.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ViewIds.scrollView, 4);
        viewIdMap.put(ViewIds.subtitleText, 5);
        viewIdMap.put(ViewIds.formLayout, 6);
        viewIdMap.put(ViewIds.headerImage, 7);
        viewIdMap.put(ViewIds.firstFieldLayout, 8);
        viewIdMap.put(ViewIds.firstFieldInput, 9);
        viewIdMap.put(ViewIds.secondFieldLayout, 10);
        viewIdMap.put(ViewIds.secondFieldInput, 11);
        viewIdMap.put(ViewIds.infoText, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener loginAsAgentClickListener;
    /**
     * Starts with all bits set, but the constructor's call to invalidateAll replaces this with 0x4
     * before any binding runs.
     */
    private long dirtyFlags = -1L;
    /**
     * Creates an instance of FragmentLoginAsTelesalesBindingImpl.
     *
     * @param bindingComponent
     *      The binding component responsible for resolving DataBinding components.
     *      Can be {@code null}.
     * @param root
     *      The root {@link View} which should have data bindings attached.
     *      Not {@code null}.
     */
    public FragmentLoginAsTelesalesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Resolves the views into a 13-slot array before any field of this object exists, then
        // hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIdMap));
    }
    private FragmentLoginAsTelesalesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one observed local field, slot 0, which onFieldChange treats as the included
        // language binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (LayoutChooseLanguageBinding) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (android.widget.ScrollView) bindings[4]
            );
        // Links the included binding to this one, so a rebind it requests is scheduled through
        // this binding.
        setContainedBinding(this.languageBinding);
        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // Clears the layout tags used to locate these views once the views are captured.
        this.contentLayout.setTag(null);
        this.loginButton.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        loginAsAgentClickListener = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 1);
        // Marks the initial pass so the first executeBindings attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a full invalidation needs only the 0x4 bit, because
                // that is the only bit executeBindings tests.
                dirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so a full refresh also rebinds the language
        // chooser.
        languageBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending work here, even when this
        // binding's own bits are all clear.
        if (languageBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.fragmentHandler == variableId) {
            setAgentLoginHandler((com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler) variable);
        }
        else {
            // Any id other than fragmentHandler is rejected with false, so a caller can tell that
            // this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAgentLoginHandler(@Nullable com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler AgentLoginHandler) {
        this.fragmentHandler = AgentLoginHandler;
        synchronized(this) {
            // Sets bit 0x2, which executeBindings does not test; no view changes, and the new
            // handler is read only when a click arrives.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.fragmentHandler);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the lifecycle owner on so the included binding follows the same owner.
        languageBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLanguageBinding((LayoutChooseLanguageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLanguageBinding(LayoutChooseLanguageBinding LanguageBinding, int fieldId) {
        // Only a whole-object change of the included binding marks bit 0x1; any other field id
        // returns false and marks nothing.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under one lock, so bits set by another thread during this
            // pass stay for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only the initial or full-invalidation pass (bit 0x4) attaches the listener; later passes
        // keep the one already set.
        if ((dirtyFlags & 0x4L) != 0) {

            this.loginButton.setOnClickListener(loginAsAgentClickListener);
        }
        // Runs the included binding's pending work in the same pass as this one's.
        executeBindingsOn(languageBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler fragmentHandler = null;
        boolean fragmentHandlerJavaLangObjectNull = false;



        // The source id is not checked because id 1 is the only click source created; a null
        // handler makes the click do nothing.
        fragmentHandler = this.fragmentHandler;
        fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
        if (fragmentHandlerJavaLangObjectNull) {




            fragmentHandler.onLoginAsAgentClicked();
        }
    }

    /* flag mapping
        flag 0 (0x1L): languageBinding
        flag 1 (0x2L): fragmentHandler
        flag 2 (0x4L): null
    flag mapping end*/
}
