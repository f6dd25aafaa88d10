/*
 * Binds the register shop-name screen. nameInput is kept in two-way sync with viewModel.name, its
 * error text comes from viewModel.nameError, and the back and next buttons forward to
 * RegisterFragmentHandler. Setters and field callbacks set bits in mDirtyFlags, and
 * executeBindings takes and clears them under the lock, then updates only the matching views.
 * Typing flows back through nameInputandroidTextAttrChanged into the view model.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.generated.callback.OnClickListener;

import app.util.ViewHelpers;

public class FragmentRegisterShopNameBindingImpl extends FragmentRegisterShopNameBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids fill slots 4 to 8. Slot 0 is the root, and slots 1 to 3 are the back button, name
        // input and next button, giving the 9 slots passed to mapBindings.
        sViewsWithIds.put(ViewIds.subtitle_text, 4);
        sViewsWithIds.put(ViewIds.root, 5);
        sViewsWithIds.put(ViewIds.first_divider, 6);
        sViewsWithIds.put(ViewIds.second_divider, 7);
        sViewsWithIds.put(ViewIds.title_view, 8);
    }

    private final ConstraintLayout root;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;

    public FragmentRegisterShopNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentRegisterShopNameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots: 0 for viewModel.name and 1 for viewModel.nameError.
        super(bindingComponent, root, 2
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (View) bindings[6]
                , (View) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        this.backButton.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.nameInput.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback5 = new OnClickListener(this, 1);
        this.mCallback6 = new OnClickListener(this, 2);
        // Field initializers ran after the super call, so this overwrites the all-ones flags with
        // 0x10, the initial pass, and schedules it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.authmodule.platform.view.register.RegisterViewModel) variable);
        } else if (BindingVariables.fragmentHandler == variableId) {
            setFragmentHandler((com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 is in both read masks, 0x15 and 0x16, so a new view model makes the next pass
     * re-read and re-register both name and nameError.
     */
    @Override
    public void setViewModel(com.velrerel.authmodule.platform.view.register.RegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Bit 0x8 is in no mask tested by executeBindings. It only forces a pass, since the handler is
     * read when a click arrives.
     */
    @Override
    public void setFragmentHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler FragmentHandler) {
        this.fragmentHandler = FragmentHandler;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.fragmentHandler);
        super.requestRebind();
    }

    /**
     * Slot 0 maps to bit 0x1 (name) and slot 1 to bit 0x2 (nameError), but only for whole-field
     * changes (_all). Other slots or property ids return false and cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldZeroChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onFieldOneChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onFieldZeroChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFieldOneChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelNameError, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: a new nameError value sets 0x2. 0x2 & 0x17 and 0x2 & 0x16 are nonzero while 0x2 &
     * 0x15 is zero, so only the error is re-read and setErrorMessage runs; the name text is
     * untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelGetNameError = null;
        java.lang.String viewModelGetName = null;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelName = null;
        com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel = this.viewModel;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelNameError = null;

        // 0x17 leaves out the handler bit 0x8, so a handler change alone reads nothing from the
        // view model.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
                    // Registration runs even with a null field, which drops the listener held on a
                    // previous view model's field.
                    updateRegistration(0, viewModelName);


                    // With no view model or no name field, viewModelGetName stays null and
                    // nameInput receives null.
                    if (viewModelName != null) {
                        // read viewModel.name.get()
                        viewModelGetName = viewModelName.get();
                    }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.nameError
                        viewModelNameError = viewModel.getNameError();
                    }
                    updateRegistration(1, viewModelNameError);


                    if (viewModelNameError != null) {
                        // read viewModel.nameError.get()
                        viewModelGetNameError = viewModelNameError.get();
                    }
            }
        }
        // Runs only after invalidateAll, the one place that sets 0x10. It attaches the back and
        // next listeners and the text watcher that feeds nameInputandroidTextAttrChanged.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backButton.setOnClickListener(mCallback5);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameInputandroidTextAttrChanged);
            this.nextButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            ViewHelpers.setErrorMessage(this.nameInput, viewModelGetNameError);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameInput, viewModelGetName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback5 on backButton and calls onBackClick; source id 2 comes
        // from mCallback6 on nextButton and calls onNextClick. With no handler set, the click is
        // ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragmentHandler
                com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler = this.fragmentHandler;
                // fragmentHandler != null
                boolean fragmentHandlerJavaLangObjectNull = false;



                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {




                    fragmentHandler.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragmentHandler
                com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler = this.fragmentHandler;
                // fragmentHandler != null
                boolean fragmentHandlerJavaLangObjectNull = false;



                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {




                    fragmentHandler.onNextClick();
                }
                break;
            }
        }
    }
    // inverse binding functions
    private androidx.databinding.InverseBindingListener nameInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the current nameInput text into viewModel.name on each edit, and drops it when
        // the view model or its name field is null. Any notification from that field returns
        // through slot 0 and marks bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.name.get()
            //         is viewModel.name.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // viewModel.name != null
            boolean viewModelNameJavaLangObjectNull = false;
            // viewModel
            com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel = FragmentRegisterShopNameBindingImpl.this.viewModel;
            // viewModel.name
            com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelName = viewModel.getName();

                viewModelNameJavaLangObjectNull = (viewModelName) != (null);
                if (viewModelNameJavaLangObjectNull) {

                    viewModelName.set(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.name
        flag 1 (0x2L): viewModel.nameError
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): fragmentHandler
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
