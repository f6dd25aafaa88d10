/*
 * Keeps the OTP entry in two-way sync with the view model's verifyCodeInput value and routes four
 * clicks (back, call, resend, verify) to the handler. Setters and the watched observable set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears them under the lock,
 * re-reads the code only for bits in 0xb, and attaches listeners and the text watcher only on a
 * full pass (0x8). Typed digits flow back through the inverse listener, and clicks read mHandler
 * when they fire.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.changephone.verifycode.ChangePhoneVerifyCodeViewMode;
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeFragmentHandler;
import com.velrerel.utility.NotNullObservableField;
import com.mukesh.OtpView;

public class FragmentChangePhoneVerifyCodeBindingImpl extends FragmentChangePhoneVerifyCodeBinding implements OnClickListener.Listener  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views fill slots 6 to 10; titleText and subtitleText come from the ids
        // verifyTitleText and verifySubtitleText. Slot 0 is the root and slots 1 to 5 are the
        // bound views.
        sViewsWithIds.put(ViewIds.verifyTitleText, 6);
        sViewsWithIds.put(ViewIds.barrier, 7);
        sViewsWithIds.put(ViewIds.errorText, 8);
        sViewsWithIds.put(ViewIds.verifySubtitleText, 9);
        sViewsWithIds.put(ViewIds.timerText, 10);
    }
    private final ConstraintLayout mboundView0;
    /**
     * Source ids are 1 back, 2 call, 3 resend and 4 verify; the order in which the constructor
     * creates them does not affect which action each triggers.
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * On each change it writes the OTP view's current text into viewModel.verifyCodeInput,
     * skipping the write while the model or that field is null; passing otpView to the text
     * adapter compiles only because OtpView is a TextView subtype.
     */
    private InverseBindingListener otpViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.verifyCodeInput.get()
            //         is viewModel.verifyCodeInput.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(otpView);
            // viewModel.verifyCodeInput != null
            boolean viewModelVerifyCodeInputJavaLangObjectNull = false;
            // viewModel
            ChangePhoneVerifyCodeViewMode viewModel = mViewModel;
            // viewModel.verifyCodeInput
            NotNullObservableField viewModelVerifyCodeInput = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelVerifyCodeInput = viewModel.getVerifyCodeInput();

                viewModelVerifyCodeInputJavaLangObjectNull = (viewModelVerifyCodeInput) != (null);
                if (viewModelVerifyCodeInputJavaLangObjectNull) {

                    viewModelVerifyCodeInput.set(callbackArg_0);
                }
            }
        }
    };

    /**
     * Starts with all bits set, then becomes 0x8 when the constructor calls invalidateAll; the bit
     * meanings are listed at the end of the class.
     */
    private long mDirtyFlags = -1L;

    public FragmentChangePhoneVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChangePhoneVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives slot 0 to viewModel.verifyCodeInput. The cast indices
        // must match the table above and the bound slots; for example, titleText is slot 6 and the
        // barrier slot 7.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[1]
            , (Barrier) bindings[7]
            , (AppCompatButton) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (OtpView) bindings[2]
            , (AppCompatTextView) bindings[9]
            , (TextView) bindings[4]
            , (AppCompatTextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            );
        this.backButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.otpView.setTag(null);
        this.resendCodeText.setTag(null);
        this.verifyButton.setTag(null);
        this.callText.setTag(null);
        setRootTag(root);
        // Listeners are created before invalidateAll because the first pass attaches them.
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes both tests in executeBindings: 0x8 & 0xb = 0x8, so the code is read,
                // and the 0x8 test wires the listeners.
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
            setViewModel((ChangePhoneVerifyCodeViewMode) variable);
        }
        else if (BindingVariables.handler == variableId) {
            setHandler((VerifyCodeFragmentHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ChangePhoneVerifyCodeViewMode ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside 0xb, so the next pass re-reads the code and moves the registration
            // to the new model's field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHandler(VerifyCodeFragmentHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x4 is outside both 0xb and 0x8, so a handler change alters no view; the click paths
            // read mHandler directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only watched observable; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVerifyCodeInput((NotNullObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVerifyCodeInput(NotNullObservableField ViewModelVerifyCodeInput, int fieldId) {
        // Only changes reported under BindingVariables.text set 0x1; returning true makes the base
        // class schedule a rebind.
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
        // Taking and clearing the bits under the lock lets a change that arrives mid-pass set new
        // bits and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelVerifyCodeInputGet = null;
        ChangePhoneVerifyCodeViewMode viewModel = mViewModel;
        NotNullObservableField viewModelVerifyCodeInput = null;

        if ((dirtyFlags & 0xbL) != 0) {

                // read viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                // With a null model the field stays null, so updateRegistration(0, null) drops the
                // listener on any earlier model's field and the OTP view is given null text.
                if (viewModelJavaLangObjectNull) {

                    // read viewModel.verifyCodeInput
                    viewModelVerifyCodeInput = viewModel.getVerifyCodeInput();
                }

                updateRegistration(0, viewModelVerifyCodeInput);

                // read viewModel.verifyCodeInput.get()
                viewModelVerifyCodeInputGet = viewModelVerifyCodeInput != null ? (String) viewModelVerifyCodeInput.get() : null;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(mCallback1);
            this.resendCodeText.setOnClickListener(mCallback3);
            // The watcher feeds text changes to otpViewandroidTextAttrChanged and is attached
            // once, on the full pass.
            TextViewBindingAdapter.setTextWatcher(this.otpView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, otpViewandroidTextAttrChanged);
            this.verifyButton.setOnClickListener(mCallback4);
            this.callText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The text adapter skips the update when the view already shows the same text, so a
            // value the inverse listener just wrote does not loop back.
            TextViewBindingAdapter.setText(this.otpView, viewModelVerifyCodeInputGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Each case copies mHandler into a local and checks it for null, so a click while no
        // handler is set is ignored; resend (source 3) calls onGenerateCodeClicked.
        switch(sourceId) {
            case 3: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                VerifyCodeFragmentHandler handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onGenerateCodeClicked();
                }
                break;
            }
            case 4: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                VerifyCodeFragmentHandler handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onVerifyCodeClicked();
                }
                break;
            }
            case 1: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                VerifyCodeFragmentHandler handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onBackClicked();
                }
                break;
            }
            case 2: {
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                VerifyCodeFragmentHandler handler = mHandler;

                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {

                    handler.onCallClicked();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.verifyCodeInput
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
