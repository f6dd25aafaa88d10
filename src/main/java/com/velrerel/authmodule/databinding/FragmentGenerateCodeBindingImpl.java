/*
 * Concrete binding for the code-entry screen. The constructor fills fifteen slots, wires five
 * click callbacks and an included language layout, then marks everything dirty. Setting the view
 * model or fragment, or a change in the observed code field, ORs a bit into mDirtyFlags and
 * schedules a pass; executeBindings snapshots those bits and updates only the views whose masks
 * match. Text typed into codeInput flows back into the view model's code field through an inverse
 * listener. Clicks reach whichever fragment is set at click time, and the nested language binding
 * is invalidated, owned and executed together with this one.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.LayoutIds;
import app.authmodule.resources.ViewIds;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeViewModel;
import com.velrerel.utility.NotNullObservableField;

public class FragmentGenerateCodeBindingImpl extends FragmentGenerateCodeBinding implements OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 15 slots: 0 to 7 hold the root and the tagged views, 8 holds the included
        // layout's binding, and 9 to 14 hold the id-mapped views. setIncludes says the
        // layout_choose_language include sits inside the view in slot 1 (footerLayout) and that
        // its binding goes in slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1
            , new String[] {"layout_choose_language"}
            , new int[] {8}
            , new int[] {LayoutIds.layout_choose_language});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.subtitleText, 9);
        sViewsWithIds.put(ViewIds.container, 10);
        sViewsWithIds.put(ViewIds.headerIcon, 11);
        sViewsWithIds.put(ViewIds.iconImage, 12);
        sViewsWithIds.put(ViewIds.helpText, 13);
        sViewsWithIds.put(ViewIds.titleText, 14);
    }
    /**
     * There is one listener per clickable view, each built with the source id that
     * _internalCallbackOnClick switches on: 1 back, 2 change phone, 3 call, 4 generate, 5 privacy
     * policy. For example mCallback37 carries 4 and reaches onGenerateCodeClicked.
     */
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback38;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener codeInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // This is the write-back half of two-way binding on codeInput. On each text change it
        // copies the field's current string into viewModel.getCode(), and does nothing while the
        // view model or its field is null. It is attached only in the invalidate-all pass of
        // executeBindings.
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
            GenerateCodeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                NotNullObservableField<java.lang.String> viewModelCode = viewModel.getCode();
                if (viewModelCode != null) {
                    viewModelCode.set(callbackArg0);
                }
            }
        }
    };

    public FragmentGenerateCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentGenerateCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives observed slot 0 to languageLayout and slot 1 to the view
        // model's code field, matching the cases in onFieldChange. The casts follow the superclass
        // parameter order, not the slot order.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.velrerel.authmodule.databinding.LayoutChooseLanguageBinding) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.backButton.setTag(null);
        this.changePhoneText.setTag(null);
        setContainedBinding(this.languageLayout);
        this.codeInput.setTag(null);
        this.generateButton.setTag(null);
        this.buttonContainer.setTag(null);
        this.footerLayout.setTag(null);
        this.privacyPolicyText.setTag(null);
        this.callText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new OnClickListener(this, 2);
        mCallback37 = new OnClickListener(this, 4);
        mCallback39 = new OnClickListener(this, 5);
        mCallback36 = new OnClickListener(this, 1);
        mCallback38 = new OnClickListener(this, 3);
        // Replaces the all-ones initial flag value with the invalidate-all bit before the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes both masks used in executeBindings (0x16 and 0x14), so a full
                // pass rebinds the listeners, the text and the visibility.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, because executeBindingsOn at the end of each
        // pass only runs what it has pending.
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
        // Pending work in the included layout counts as pending here, because this binding's pass
        // is what runs it.
        if (languageLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Dispatches on BindingVariables ids, and the handler id goes to setFragment. Any other id
        // returns false, telling the caller the value was not taken.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeViewModel) variable);
        }
        else if (BindingVariables.handler == variableId) {
            setFragment((com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings tests bit 0x8. The click callbacks read mFragment when a
            // click happens, so a new fragment takes effect without the listeners being
            // reattached.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside both 0x16 and 0x14, so a new view model re-reads the code field
            // (re-registering observation on it) and re-reads the privacy-policy visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle owner as this binding.
        languageLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLanguageLayoutChanged((com.velrerel.authmodule.databinding.LayoutChooseLanguageBinding) object, fieldId);
            case 1 :
                return onCodeChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onLanguageLayoutChanged(LayoutChooseLanguageBinding LanguageLayout, int fieldId) {

        // Only whole-object notifications (_all) are acted on; any specific property id returns
        // false and leaves the flags alone. The 0x1 bit matches no mask in executeBindings, but
        // returning true still schedules a pass, and every pass ends by running the nested
        // binding.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

    private boolean onCodeChanged(NotNullObservableField<java.lang.String> Code, int fieldId) {

        // Same _all filter as above. 0x2 falls inside 0x16, so a change to the code field
        // refreshes codeInput's text but skips the privacy-policy visibility, because 0x2 & 0x14
        // is 0.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelPrivacyPolicyVisibility = 0;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelCode = null;
        com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeViewModel viewModel = mViewModel;
        java.lang.String viewModelCodeGet = null;

        // The flags are copied and cleared under the lock, so any change that arrives during the
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x16 is invalidate all (0x10) + viewModel (0x4) + code (0x2).
        if ((dirtyFlags & 0x16L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getCode()
                    viewModelCode = viewModel.getCode();
                }
                // Points observed slot 1 at the current code field. With a null view model this
                // passes null, which drops observation of the previous field.
                updateRegistration(1, viewModelCode);

                if (viewModelCode != null) {
                    // read viewModel.getCode().get()
                    viewModelCodeGet = viewModelCode.get();
                }
            // 0x14 (invalidate all + viewModel) is a subset of 0x16, so this test can sit inside
            // it. A code-only change skips the read and leaves the default 0.
            if ((dirtyFlags & 0x14L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPrivacyPolicyVisibility()
                        viewModelPrivacyPolicyVisibility = viewModel.getPrivacyPolicyVisibility();
                    }
            }
        }
        // The listeners and the text watcher are attached only on a full invalidation. They never
        // need replacing because they look up mFragment and mViewModel when they fire.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backButton.setOnClickListener(mCallback36);
            this.changePhoneText.setOnClickListener(mCallback35);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeInputandroidTextAttrChanged);
            this.generateButton.setOnClickListener(mCallback37);
            this.privacyPolicyText.setOnClickListener(mCallback39);
            this.callText.setOnClickListener(mCallback38);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // With a null view model or field this passes null. The adapter leaves the view
            // untouched when the new text matches what is shown, so the watcher's write-back does
            // not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // When the view model is null the value stays 0, which is View.VISIBLE.
            this.privacyPolicyText.setVisibility(viewModelPrivacyPolicyVisibility);
        }
        // Runs the included layout's pending bindings on every pass, whatever bits were set.
        executeBindingsOn(languageLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mFragment at click time and does nothing when it is null, so clicks
        // before setFragment are dropped.
        switch(sourceId) {
            case 2: {
                // fragment
                com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onChangePhoneClick();
                }
                break;
            }
            case 4: {
                // fragment
                com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onGenerateCodeClicked();
                }
                break;
            }
            case 5: {
                // fragment
                com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPrivacyPolicyClicked();
                }
                break;
            }
            case 1: {
                // fragment
                com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onBackClicked();
                }
                break;
            }
            case 3: {
                // fragment
                com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragment fragment = mFragment;
                // fragment != null
                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onCallClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): languageLayout
        flag 1 (0x2L): code
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): fragment
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
