/*
 * Binds the old-phone-number screen: the phone input is kept in step both ways with the view
 * model's observable phone number, and three buttons forward clicks to a change-phone handler.
 * Setters and change callbacks set bits in a mask guarded by synchronizing on this, and
 * executeBindings reads and clears the mask, re-reads the phone number when the model or its field
 * changed, and attaches listeners only on a full invalidation. Edits typed by the user travel back
 * through phoneNumberChangeListener into the same observable field, which marks the field bit
 * again and leads to one more rebind.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.changephone.ChangePhoneFragmentHandler;
import com.velrerel.authmodule.platform.view.changephone.oldphone.OldPhoneNumberViewModel;
import com.velrerel.utility.NotNullObservableField;

/**
 * Acts as the callback target of all three button listeners.
 */
public class FragmentOldPhoneNumberBindingImpl extends FragmentOldPhoneNumberBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // No other layouts are included.
        includedLayouts = null;
        // Maps plain view ids to slots 5 to 7; slots 0 to 4 hold the root, back button, phone
        // input, call button and change-phone button.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds.subtitleText, 5);
        viewIdMap.put(ViewIds.phoneNumberLayout, 6);
        viewIdMap.put(ViewIds.titleText, 7);
    }

    @Nullable
    private final android.view.View.OnClickListener backClickListener;
    @Nullable
    private final android.view.View.OnClickListener callClickListener;
    @Nullable
    private final View.OnClickListener changePhoneClickListener;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Replaced by 0x8 in the constructor's call to invalidateAll.
     */
    private long dirtyFlags = -1;

    public FragmentOldPhoneNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 4 from the bound views and 5 to 7 from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private FragmentOldPhoneNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which executeBindings registers to the view model's
        // phone-number observable.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.backButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.changePhoneButton.setTag(null);
        this.phoneNumberInput.setTag(null);
        this.callButton.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new OnClickListener(this, 1);
        callClickListener = new OnClickListener(this, 2);
        changePhoneClickListener = new OnClickListener(this, 3);
        // Makes the first pass attach listeners and the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of both masks tested in executeBindings, so one full pass
                // attaches listeners and re-reads the phone number.
                dirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The two known ids go to their typed setters; any other id returns false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((OldPhoneNumberViewModel) variable);
        }
        else if (BindingVariables.fragmentHandler == variableId) {
            setChangePhoneHandler((ChangePhoneFragmentHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OldPhoneNumberViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is inside the 0xb mask, so the next pass reads the new model's phone number
            // and re-points the observation.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setChangePhoneHandler(@Nullable ChangePhoneFragmentHandler ChangePhoneHandler) {
        this.fragmentHandler = ChangePhoneHandler;
        synchronized(this) {
            // Bit 0x4 is in neither mask tested by executeBindings; the new handler is used only
            // by later clicks.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.fragmentHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the phone-number observable registered in executeBindings.
                return onChangePhoneNumberField((NotNullObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhoneNumberField(NotNullObservableField PhoneNumberField, int fieldId) {
        // Only a whole-value change marks bit 0x1; other field ids return false.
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
        // Copies and clears under the lock so changes arriving during this pass wait for the next
        // one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        OldPhoneNumberViewModel viewModel = this.viewModel;
        // viewModel.phoneNumber
        NotNullObservableField viewModelPhoneNumber = null;
        // viewModelPhoneNumber.get()
        String viewModelPhoneNumberGet = null;


        // 0xb is 0x1 | 0x2 | 0x8: phone field changed, model replaced, or full invalidation; for
        // example flags 0x4 give 0x4 & 0xb = 0 and skip this block.
        if ((dirtyFlags & 0xbL) != 0) {

                // With no view model the field stays null and the input is set to null text below.
                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelPhoneNumber = viewModel.getPhoneNumber();
                }
            // Moves observation of slot 0 to the current field, or stops it when the field is
            // null, so edits to an old model's field no longer trigger rebinds.
            updateRegistration(0, viewModelPhoneNumber);


            if (viewModelPhoneNumber != null) {
                // read viewModel.phoneNumber.get()
                viewModelPhoneNumberGet = (String) viewModelPhoneNumber.get();
            }
        }
        // Only a full invalidation installs the listeners and the text watcher, so they are
        // attached once rather than on every text change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(backClickListener);
            this.changePhoneButton.setOnClickListener(changePhoneClickListener);
            // Passes phoneNumberChangeListener as the text-changed hook, so each edit in the input
            // runs that listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneNumberInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneNumberChangeListener);
            this.callButton.setOnClickListener(callClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The adapter leaves the input untouched when the text is unchanged, so writing back
            // the value the user just typed does not restart the cycle.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberInput, viewModelPhoneNumberGet);
        }
    }
    /**
     * Copies the input's current text into viewModel.phoneNumber; when the view model or its field
     * is null the edit is kept only in the view.
     */
    private InverseBindingListener phoneNumberChangeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.get()
            //         is viewModel.phoneNumber.set((java.lang.String) callbackArg_0)
            java.lang.String phoneNumberChangeListenerGetphoneNumberInputTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneNumberInput);
            // localize variables for thread safety
            // viewModel.phoneNumber
            NotNullObservableField viewModelPhoneNumber = null;
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;
            // viewModel
            OldPhoneNumberViewModel viewModel = FragmentOldPhoneNumberBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhoneNumber = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {



                    // This set raises a change on the registered field, which marks bit 0x1 and
                    // schedules a pass that reads the same text back.
                    viewModelPhoneNumber.set(phoneNumberChangeListenerGetphoneNumberInputTextString);
                }
            }
        }
    };
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // fragmentHandler != null
        boolean fragmentHandlerJavaLangObjectNull = false;
        // fragmentHandler
        ChangePhoneFragmentHandler fragmentHandler = null;



        // Each case reads the handler field freshly; an unknown source id does nothing.
        switch(sourceId) {
            case 3: {
                fragmentHandler = this.fragmentHandler;
                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {





                    // A change-phone tap is ignored while no handler is set.
                    fragmentHandler.onChangePhoneClicked();
                }
                break;
            }
            case 1: {
                fragmentHandler = this.fragmentHandler;
                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {





                    // Back taps go to the handler, not to the system back stack.
                    fragmentHandler.onBackClicked();
                }
                break;
            }
            case 2: {
                fragmentHandler = this.fragmentHandler;
                fragmentHandlerJavaLangObjectNull = (fragmentHandler) != (null);
                if (fragmentHandlerJavaLangObjectNull) {





                    // A call tap is likewise dropped when the handler is null.
                    fragmentHandler.onCallClicked();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.phoneNumber
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): fragmentHandler
        flag 3 (0x8L): null
    flag mapping end*/
}
