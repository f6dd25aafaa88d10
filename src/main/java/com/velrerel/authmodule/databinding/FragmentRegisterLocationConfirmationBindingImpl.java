/*
 * Binds the location-confirmation register screen. Three text inputs are kept in two-way sync with
 * six string fields of RegisterViewModel, a text and an error for each input, and two clickable
 * views forward to RegisterFragmentHandler. Setters and observable-field callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose bits are set. Typing flows back through the three
 * InverseBindingListener fields into the view model, and the handler is read only when a click
 * arrives.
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

/**
 * Implementing OnClickListener.Listener lets the two callback objects route clicks back into
 * _internalCallbackOnClick by source id.
 */
public class FragmentRegisterLocationConfirmationBindingImpl extends FragmentRegisterLocationConfirmationBinding implements OnClickListener.Listener {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the bindings array. Slots 6 to 18 come from this table, slot
     * 0 is the root, and slots 1 to 5 are the views this class binds, giving the 19 slots passed
     * to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.subtitle_text, 6);
        sViewsWithIds.put(ViewIds.root, 7);
        sViewsWithIds.put(ViewIds.my_location_button, 8);
        sViewsWithIds.put(ViewIds.title_view, 9);
        sViewsWithIds.put(ViewIds.markers_recycler_view, 10);
        sViewsWithIds.put(ViewIds.label_edit_container, 11);
        sViewsWithIds.put(ViewIds.label_text_container, 12);
        sViewsWithIds.put(ViewIds.crossroad_text_container, 13);
        sViewsWithIds.put(ViewIds.description_view, 14);
        sViewsWithIds.put(ViewIds.description_edit_container, 15);
        sViewsWithIds.put(ViewIds.description_text_container, 16);
        sViewsWithIds.put(ViewIds.notes_view, 17);
        sViewsWithIds.put(ViewIds.location_recycler_view, 18);
    }

    /**
     * The outer ConstraintLayout from slot 0; it is a different view from the inherited root1
     * field.
     */
    private final ConstraintLayout root;
    /**
     * Created once in the constructor and attached only in the initial-binding pass. Each carries
     * the source id (1 or 2) that _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    /**
     * Locates all 19 views under root first, then hands the filled array to the private
     * constructor.
     */
    public FragmentRegisterLocationConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private FragmentRegisterLocationConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable fields this binding can watch, matching listener slots
        // 0 to 5 used by updateRegistration in executeBindings.
        super(bindingComponent, root, 6,
                (androidx.appcompat.widget.AppCompatImageView) bindings[15], (com.google.android.material.textfield.TextInputEditText) bindings[2], (com.google.android.material.textfield.TextInputLayout) bindings[10], (androidx.cardview.widget.CardView) bindings[13], (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.cardview.widget.CardView) bindings[16], (androidx.recyclerview.widget.RecyclerView) bindings[18], (android.widget.TextView) bindings[7], (androidx.appcompat.widget.AppCompatButton) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[17], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.core.widget.NestedScrollView) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[14], (com.google.android.material.textfield.TextInputEditText) bindings[3], (com.google.android.material.textfield.TextInputLayout) bindings[11], (com.google.android.material.textfield.TextInputEditText) bindings[4], (com.google.android.material.textfield.TextInputLayout) bindings[12]);
        // Clears the tags of the bound views once they are held in fields.
        this.firstInput.setTag(null);
        this.markerItemRemoveButton1.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.root1.setTag(null);
        this.secondInput.setTag(null);
        this.thirdInput.setTag(null);
        // Ties this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        this.mCallback2 = new OnClickListener(this, 1);
        this.mCallback3 = new OnClickListener(this, 2);
        // Field initializers, including the inverse listeners and the all-ones mDirtyFlags, have
        // already run after the super call. This call overwrites the flags with just the
        // initial-binding bit 0x100 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Reports pending work while any dirty bit is set; executeBindings resets the flags to zero
     * when it runs.
     */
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
            // 0x100 alone refreshes every view, because every read mask in executeBindings
            // includes it. For example, 0x141 & 0x100 is nonzero.
            mDirtyFlags = 256L;
        }
        requestRebind();
    }

    /**
     * Dispatches a generic variable id to the typed setter. Ids this layout does not declare
     * return false and change nothing, while a wrong object type for a known id fails the cast.
     */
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
     * Sets bit 0x40. Each per-field mask (0x141 to 0x160) includes 0x40, so a new view model makes
     * the next pass re-read and re-register all six fields; for example, 0x40 & 0x148 = 0x40.
     */
    @Override
    public void setViewModel(com.velrerel.authmodule.platform.view.register.RegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Sets bit 0x80, which no block in executeBindings tests, because the handler is read only
     * when a click arrives. The rebind request still schedules a pass.
     */
    @Override
    public void setFragmentHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler FragmentHandler) {
        this.fragmentHandler = FragmentHandler;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.fragmentHandler);
        super.requestRebind();
    }

    /**
     * Called when a registered observable field changes. localFieldId is the slot that was given
     * to updateRegistration, so slot 3 reaches the second-input error handler and sets 0x8.
     * Returning true asks for a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldZeroChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
            case 1:
                return onFieldOneChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
            case 2:
                return onFieldTwoChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onFieldThreeChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
            case 4:
                return onFieldFourChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
            case 5:
                return onFieldFiveChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each of the six handlers reacts only to a whole-object change (BindingVariables._all) and
     * sets its own bit. Any other property id is ignored and returns false. Slot 0 sets 0x1, which
     * is read by the 0x141 block.
     */
    private boolean onFieldZeroChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelFirstInputText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which is read by the 0x142 block for the third input's error.
     */
    private boolean onFieldOneChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelThirdInputError, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which is read by the 0x144 block for the second input's text.
     */
    private boolean onFieldTwoChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelSecondInputText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which is read by the 0x148 block for the second input's error.
     */
    private boolean onFieldThreeChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelSecondInputError, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which is read by the 0x150 block for the first input's error.
     */
    private boolean onFieldFourChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelFirstInputError, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which is read by the 0x160 block for the third input's text.
     */
    private boolean onFieldFiveChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelThirdInputText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the dirty bits under the lock. Changes that arrive during the pass set
     * fresh bits for a later pass instead of being wiped out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFirstInputTextGet = null;
        java.lang.String viewModelThirdInputErrorGet = null;
        java.lang.String viewModelFirstInputErrorGet = null;
        java.lang.String viewModelSecondInputTextGet = null;
        java.lang.String viewModelSecondInputErrorGet = null;
        java.lang.String viewModelThirdInputTextGet = null;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelFirstInputText = null;
        // Reads the view model once into a local, so every block in this pass sees the same
        // instance.
        com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel = this.viewModel;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelThirdInputError = null;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelSecondInputText = null;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelSecondInputError = null;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelFirstInputError = null;
        com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelThirdInputText = null;

        // 0x17f covers every bit except 0x80. When only the handler changed, no view model field
        // is read.
        if ((dirtyFlags & 0x17fL) != 0) {


            // 0x141 is the first-text bit plus the view model and initial bits. A new view model
            // or a first pass re-reads the field and moves listener slot 0 onto it, while a plain
            // text change only re-reads the value.
            if ((dirtyFlags & 0x141L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.firstInputText
                        viewModelFirstInputText = viewModel.getFirstInputText();
                    }
                    // Registration runs even when the field is null, which drops any listener
                    // still attached to a previous view model's field.
                    updateRegistration(0, viewModelFirstInputText);


                    // With no view model or no field, the value stays null and the view receives
                    // null.
                    if (viewModelFirstInputText != null) {
                        // read viewModel.firstInputText.get()
                        viewModelFirstInputTextGet = viewModelFirstInputText.get();
                    }
            }
            // Same read, register and get sequence on slot 1, keyed by the third-input error bit
            // 0x2 plus the shared 0x40 and 0x100 bits.
            if ((dirtyFlags & 0x142L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.thirdInputError
                        viewModelThirdInputError = viewModel.getThirdInputError();
                    }
                    updateRegistration(1, viewModelThirdInputError);


                    if (viewModelThirdInputError != null) {
                        // read viewModel.thirdInputError.get()
                        viewModelThirdInputErrorGet = viewModelThirdInputError.get();
                    }
            }
            // Slot 2, keyed by 0x4, for the second input's text.
            if ((dirtyFlags & 0x144L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondInputText
                        viewModelSecondInputText = viewModel.getSecondInputText();
                    }
                    updateRegistration(2, viewModelSecondInputText);


                    if (viewModelSecondInputText != null) {
                        // read viewModel.secondInputText.get()
                        viewModelSecondInputTextGet = viewModelSecondInputText.get();
                    }
            }
            // Slot 3, keyed by 0x8, for the second input's error.
            if ((dirtyFlags & 0x148L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.secondInputError
                        viewModelSecondInputError = viewModel.getSecondInputError();
                    }
                    updateRegistration(3, viewModelSecondInputError);


                    if (viewModelSecondInputError != null) {
                        // read viewModel.secondInputError.get()
                        viewModelSecondInputErrorGet = viewModelSecondInputError.get();
                    }
            }
            // Slot 4, keyed by 0x10, for the first input's error.
            if ((dirtyFlags & 0x150L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.firstInputError
                        viewModelFirstInputError = viewModel.getFirstInputError();
                    }
                    updateRegistration(4, viewModelFirstInputError);


                    if (viewModelFirstInputError != null) {
                        // read viewModel.firstInputError.get()
                        viewModelFirstInputErrorGet = viewModelFirstInputError.get();
                    }
            }
            // Slot 5, keyed by 0x20, for the third input's text.
            if ((dirtyFlags & 0x160L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.thirdInputText
                        viewModelThirdInputText = viewModel.getThirdInputText();
                    }
                    updateRegistration(5, viewModelThirdInputText);


                    if (viewModelThirdInputText != null) {
                        // read viewModel.thirdInputText.get()
                        viewModelThirdInputTextGet = viewModelThirdInputText.get();
                    }
            }
        }
        // The view updates reuse the read masks, so a view changes only when its value was just
        // read. Error text goes through ViewHelpers.setErrorMessage with the possibly null string.
        if ((dirtyFlags & 0x150L) != 0) {

            ViewHelpers.setErrorMessage(this.firstInput, viewModelFirstInputErrorGet);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstInput, viewModelFirstInputTextGet);
        }
        // Runs only when 0x100 is set, which only invalidateAll does. Text watchers and click
        // listeners are therefore attached once per full invalidation, not on every field change.
        if ((dirtyFlags & 0x100L) != 0) {

            // Wires edits in firstInput to firstInputandroidTextAttrChanged, which writes them
            // into viewModel.firstInputText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstInputandroidTextAttrChanged);
            // markerItemRemoveButton1 routes to source id 1 (back), and root1 routes to source id
            // 2 (next).
            this.markerItemRemoveButton1.setOnClickListener(mCallback2);
            this.root1.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondInputandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.thirdInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, thirdInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            ViewHelpers.setErrorMessage(this.secondInput, viewModelSecondInputErrorGet);
        }
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondInput, viewModelSecondInputTextGet);
        }
        // Example: a new third-input error sets 0x2. 0x2 & 0x142 is nonzero, but 0x2 & 0x160 is
        // zero, so only the error is refreshed and the third input's text is left alone.
        if ((dirtyFlags & 0x142L) != 0) {

            ViewHelpers.setErrorMessage(this.thirdInput, viewModelThirdInputErrorGet);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdInput, viewModelThirdInputTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Source id 1 comes from mCallback2 and calls onBackClick; source id 2 comes from
        // mCallback3 and calls onNextClick. A null handler turns the click into a no-op, and other
        // ids fall through with no effect.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // fragmentHandler != null
                boolean fragmentHandlerJavaLangObjectNull = false;
                // fragmentHandler
                com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler = this.fragmentHandler;



                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {




                    fragmentHandler.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // fragmentHandler != null
                boolean fragmentHandlerJavaLangObjectNull = false;
                // fragmentHandler
                com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler = this.fragmentHandler;



                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {




                    fragmentHandler.onNextClick();
                }
                break;
            }
        }
    }
    // inverse binding functions
    private androidx.databinding.InverseBindingListener firstInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of firstInput and copies the current text into
        // viewModel.firstInputText. Any notification from that field comes back through
        // onFieldChange slot 0 and marks bit 0x1.
        @Override
        public void onChange() {
            // Inverse of viewModel.firstInputText.get()
            //         is viewModel.firstInputText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstInput);
            // localize variables for thread safety
            // viewModel.firstInputText
            com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelFirstInputText = null;
            // viewModel != null
            java.lang.Object viewModelJavaLangObjectNull = null;
            // viewModel
            com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel = FragmentRegisterLocationConfirmationBindingImpl.this.viewModel;
            // viewModel.firstInputText != null
            boolean viewModelFirstInputTextJavaLangObjectNull = false;



            // The view model is checked first, then its field; if either is null, the typed text
            // is not stored.
            viewModelJavaLangObjectNull = viewModel;
            if ((viewModelJavaLangObjectNull) != null) {




                viewModelFirstInputText = viewModel.getFirstInputText();

                viewModelFirstInputTextJavaLangObjectNull = (viewModelFirstInputText) != (null);
                if (viewModelFirstInputTextJavaLangObjectNull) {

                    viewModelFirstInputText.set(callbackArg0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener secondInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back as for the first input, from secondInput into viewModel.secondInputText.
        // Its notifications return through slot 2 and bit 0x4.
        @Override
        public void onChange() {
            // Inverse of viewModel.secondInputText.get()
            //         is viewModel.secondInputText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondInput);
            // localize variables for thread safety
            // viewModel.secondInputText != null
            boolean viewModelSecondInputTextJavaLangObjectNull = false;
            // viewModel.secondInputText
            com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelSecondInputText = null;
            // viewModel
            com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel = FragmentRegisterLocationConfirmationBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // If either the view model or its secondInputText field is null, the edit is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSecondInputText = viewModel.getSecondInputText();

                viewModelSecondInputTextJavaLangObjectNull = (viewModelSecondInputText) != (null);
                if (viewModelSecondInputTextJavaLangObjectNull) {

                    viewModelSecondInputText.set(callbackArg0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener thirdInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Write-back from thirdInput into viewModel.thirdInputText. Its notifications return
        // through slot 5 and bit 0x20.
        @Override
        public void onChange() {
            // Inverse of viewModel.thirdInputText.get()
            //         is viewModel.thirdInputText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(thirdInput);
            // localize variables for thread safety
            // viewModel.thirdInputText != null
            boolean viewModelThirdInputTextJavaLangObjectNull = false;
            // viewModel.thirdInputText
            com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelThirdInputText = null;
            // viewModel
            com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel = FragmentRegisterLocationConfirmationBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // If either the view model or its thirdInputText field is null, the edit is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelThirdInputText = viewModel.getThirdInputText();

                viewModelThirdInputTextJavaLangObjectNull = (viewModelThirdInputText) != (null);
                if (viewModelThirdInputTextJavaLangObjectNull) {

                    viewModelThirdInputText.set(callbackArg0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.firstInputText
        flag 1 (0x2L): viewModel.thirdInputError
        flag 2 (0x4L): viewModel.secondInputText
        flag 3 (0x8L): viewModel.secondInputError
        flag 4 (0x10L): viewModel.firstInputError
        flag 5 (0x20L): viewModel.thirdInputText
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): fragmentHandler
        flag 8 (0x100L): initial binding
    flag mapping end*/
}
