/*
 * Keeps the phone field in two-way sync with the view model's phone value and routes the back and
 * generate-code clicks to the handler. Setters and the watched observable set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears those bits, re-reads the phone only for
 * bits in 0xb, and attaches listeners only on a full pass. Typing flows back through the inverse
 * listener into viewModel.phone, and clicks read mHandler when they fire.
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
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.changephone.generatecode.ChangePhoneGenerateCodeViewModel;
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragmentHandler;
import com.velrerel.utility.NotNullObservableField;

public class FragmentChangePhoneGenerateCodeBindingImpl extends FragmentChangePhoneGenerateCodeBinding implements OnClickListener.Listener  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with no binding expression are found by id, in slots 4 to 7; slot 0 is the
        // root and slots 1 to 3 are the back button, phone field and generate button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleText, 4);
        sViewsWithIds.put(ViewIds.phoneInputLayout, 5);
        sViewsWithIds.put(ViewIds.descriptionText, 6);
        sViewsWithIds.put(ViewIds.secondaryButton, 7);
    }
    private final ConstraintLayout mboundView0;
    /**
     * Source ids 1 and 2 are what _internalCallbackOnClick maps to the back and generate-code
     * actions.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * On each text change it reads the field's current text and writes it into viewModel.phone,
     * doing nothing while the view model or its phone field is null.
     */
    private InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.get()
            //         is viewModel.phone.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            // viewModel
            ChangePhoneGenerateCodeViewModel viewModel = mViewModel;
            // viewModel.phone
            NotNullObservableField viewModelPhone = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhone = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = ((viewModelPhone) != (null));
                if (viewModelPhoneJavaLangObjectNull) {

                    viewModelPhone.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Starts with all bits set, then becomes 0x8 when the constructor calls invalidateAll; the bit
     * meanings are listed at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public FragmentChangePhoneGenerateCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChangePhoneGenerateCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the single observable slot, id 0, under which
        // executeBindings registers viewModel.phone.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[1]
            , (AppCompatButton) bindings[7]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[6]
            , (AppCompatButton) bindings[3]
            , (TextInputEditText) bindings[2]
            , (TextInputLayout) bindings[5]
            );
        this.backButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.generateCodeButton.setTag(null);
        this.phoneInput.setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll, because the first binding pass attaches
        // them.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full pass: 0x8 & 0xb is nonzero, so the phone is re-read, and it
                // alone wires the listeners and text watcher.
                mDirtyFlags = 0x8L;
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
        if (BindingVariables.viewModel == variableId) {
            setViewModel((ChangePhoneGenerateCodeViewModel) variable);
        }
        else if (BindingVariables.handler == variableId) {
            setHandler((GenerateCodeFragmentHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ChangePhoneGenerateCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside 0xb, so the next pass re-reads the phone from the new model and
            // moves the registration to its field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHandler(GenerateCodeFragmentHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 is outside both 0xb and 0x8, so a new handler changes no view; for example,
            // flags 0x4 give 0x4 & 0xb = 0 and 0x4 & 0x8 = 0, and the pass only clears the bits.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is viewModel.phone; any other id is reported as no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((NotNullObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(NotNullObservableField ViewModelPhone, int fieldId) {
        // Only a change reported under BindingVariables.text marks the phone dirty; returning true
        // makes the base class schedule a rebind.
        if (fieldId == BindingVariables.text) {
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
        // Snapshotting and clearing the bits under the lock lets a change arriving mid-pass set
        // fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelPhoneGet = null;
        ChangePhoneGenerateCodeViewModel viewModel = mViewModel;
        NotNullObservableField viewModelPhone = null;

        // 0xb is 0x1 | 0x2 | 0x8: the phone value changed, the model was replaced, or a full pass
        // was requested. A null model leaves the phone null, so updateRegistration drops any
        // earlier listener.
        if ((dirtyFlags & 0xbL) != 0) {

                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // read viewModel ? viewModel.phone : null
                viewModelPhone = viewModelJavaLangObjectNull ? viewModel.getPhone() : null;

                updateRegistration(0, viewModelPhone);

                // read viewModel.phone.get()
                viewModelPhoneGet = viewModelPhone != null ? (String) viewModelPhone.get() : null;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(mCallback1);
            this.generateCodeButton.setOnClickListener(mCallback2);
            // The watcher sends each text change to phoneInputandroidTextAttrChanged, so user
            // input reaches the model.
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The text adapter leaves the field alone when it already shows the same text, so a
            // value just written back by the inverse listener does not loop.
            TextViewBindingAdapter.setText(this.phoneInput, viewModelPhoneGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // A click while no handler is set is ignored.
        switch(sourceId) {
            case 2: {
                // handler
                GenerateCodeFragmentHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onGenerateCodeClicked();
                }
                break;
            }
            case 1: {
                // handler
                GenerateCodeFragmentHandler handler = mHandler;
                // handler != null
                boolean handlerJavaLangObjectNull = false;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onBackClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
