/*
 * Implements the verification binding by recording pending work as bits in dirtyFlags and applying
 * it in executeBindings. The setters and the observable callback OR in bits and request a rebind.
 * executeBindings takes a snapshot of the bits and clears them under the object lock, re-reads the
 * code field and registers it at slot 0, then writes the views. Clicks pass through four numbered
 * listeners to _internalCallbackOnClick, which forwards them to the handler. Text typed into
 * otpView flows back into the view model field through otpTextWatcher.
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
import com.velrerel.authmodule.platform.view.changephone.profile.verifycode.ProfileChangePhoneVerifyCodeViewModel;
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeFragmentHandler;
import com.velrerel.utility.NotNullObservableField;
import com.mukesh.OtpView;

public class FragmentProfileChangePhoneVerifyCodeBindingImpl extends FragmentProfileChangePhoneVerifyCodeBinding implements OnClickListener.Listener {

    /* Member variables */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of views that carry no binding expression to fixed positions 6 to 10 in the
     * bindings array; the static block at the end of the class fills it.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final ConstraintLayout rootLayout;
    /**
     * Each listener carries a callback id that _internalCallbackOnClick switches on: 1 back, 2
     * call, 3 resend, 4 verify.
     */
    private final View.OnClickListener generateCodeClickListener;
    private final View.OnClickListener verifyCodeClickListener;
    private final View.OnClickListener backClickListener;
    private final View.OnClickListener callClickListener;
    /**
     * Bits: 0x1 code field changed, 0x2 view model set, 0x4 handler set, 0x8 full rebind. Starting
     * at -1 sets every bit, and the constructor's invalidateAll then resets the value to exactly
     * 0x8.
     */
    private long dirtyFlags = -1L;


    /* Input variables data-binding listeners */
    private InverseBindingListener otpTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the OtpView text changes and copies the current text into the view model's
            // field; a null view model or null field drops the input.
            String otp = TextViewBindingAdapter.getTextString(otpView);
            if (viewModel != null) {
                final NotNullObservableField<String> otpField = viewModel.getVerifyCodeField();
                if (otpField != null) {
                    otpField.set(otp);
                }
            }
        }
    };


    /* Constructors */
    public FragmentProfileChangePhoneVerifyCodeBindingImpl(DataBindingComponent dataBindingComponent, View root) {
        // 11 is the size of the bindings array: index 0 is the root layout, 1 to 5 are the views
        // used in expressions, and 6 to 10 are the views listed in viewIdMap.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent,
                root,
                11, /* numBindings */
                includedLayouts,
                viewIdMap));
    }

    private FragmentProfileChangePhoneVerifyCodeBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        // The casts must match the positions filled by mapBindings, so bindings[2] must be the
        // OtpView and bindings[7] the Barrier.
        super(dataBindingComponent, root, 1,
                (AppCompatImageView) bindings[1],
                (Barrier) bindings[7],
                (AppCompatButton) bindings[5],
                (AppCompatTextView) bindings[6],
                (OtpView) bindings[2],
                (AppCompatTextView) bindings[9],
                (TextView) bindings[4],
                (AppCompatTextView) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[3]);
        // The tags on the five bound views and on the root layout are cleared once they are
        // captured, and setRootTag then tags the root for this binding.
        this.backButton.setTag(null);
        this.verifyButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.otpView.setTag(null);
        this.resendCodeText.setTag(null);
        this.callText.setTag(null);
        setRootTag(root);
        generateCodeClickListener = new OnClickListener(this, 3);
        verifyCodeClickListener = new OnClickListener(this, 4);
        backClickListener = new OnClickListener(this, 1);
        callClickListener = new OnClickListener(this, 2);
        // Leaves only bit 0x8 set, so the first executeBindings attaches the listeners and the
        // text watcher and reads the code field.
        invalidateAll();
    }


    /**
     * Handles a change of the observable registered at the given local field index.
     *
     * @param index    - the local field index of the registered observable
     * @param localObj - the observable holding the watched value
     * @param fieldId  - the id of the changed property
     * @return Return true if the change should invalidate the binding
     */
    @Override
    protected boolean onFieldChange(int index, Object localObj, int fieldId) {
        // Only slot 0 is ever registered, so any other index returns false and triggers nothing.
        switch (index) {
        case 0 :
            return onOtpInputChanged((NotNullObservableField) localObj, fieldId);
        }
        return false;
    }


    /**
     * Input variables handlers.
     */
    private boolean onOtpInputChanged(NotNullObservableField field, int index) {
        // Only a change with property id BindingVariables.field sets 0x1 and returns true so that
        // a rebind follows; any other id is ignored.
        if (index == BindingVariables.field) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    /**
     * Dispatches clicks from the generated listeners by their callback id.
     *
     * @param sourceId the callback id given to the listener that was clicked.
     * @param view     the view that initiated the callback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The handler is read at the moment of the click, and an id not listed here does nothing.
        switch (sourceId) {
            case 1 :
                VerifyCodeFragmentHandler handler_backButton = this.handler;
                if (handler_backButton != null) {
                    handler_backButton.onBackClicked();
                }
                break;
            case 4 :
                VerifyCodeFragmentHandler handler_verifyButton = this.handler;
                if (handler_verifyButton != null) {
                    handler_verifyButton.onVerifyCodeClicked();
                }
                break;
            case 2 :
                VerifyCodeFragmentHandler handler_callText = this.handler;
                if (handler_callText != null) {
                    handler_callText.onCallClicked();
                }
                break;
            case 3 :
                VerifyCodeFragmentHandler handler_resendCodeText = this.handler;
                if (handler_resendCodeText != null) {
                    handler_resendCodeText.onGenerateCodeClicked();
                }
                break;
        }
    }


    /**
     * Each setter marks its dirty flag, notifies the property change and requests a rebind.
     */
    @Override
    public void setVerifyCodeViewModel(ProfileChangePhoneVerifyCodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 is part of mask 0xb, so a new view model causes its code field to be
            // registered again and rebound.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setVerifyCodeHandler(VerifyCodeFragmentHandler handler) {
        this.handler = handler;
        synchronized (this) {
            // No mask in executeBindings includes bit 0x4, so setting the handler writes no view.
            // For example, 0x4 & 0xb = 0 and 0x4 & 0x8 = 0.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two known ids, and the handler is bound under the fragment id;
        // any other id returns false. A value of the wrong type for a known id throws
        // ClassCastException.
        if (BindingVariables.viewModel == variableId) {
            setVerifyCodeViewModel((ProfileChangePhoneVerifyCodeViewModel) variable);
        } else {
            if (BindingVariables.fragment != variableId) {
                return false;
            }
            setVerifyCodeHandler((VerifyCodeFragmentHandler) variable);
        }
        return true;
    }


    /**
     * Get the flag for whether or not there are pending changes that need to be reflected in the ui components
     *
     * @return true if UI updates are pending based on data changes, false otherwise
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x8 left by invalidateAll, means a rebind is still
            // pending.
            if (dirtyFlags != 0) return true;
        }
        return false;
    }


    /**
     * Marks the whole binding as dirty and requests a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags instead of ORing into them; 0x8 alone is enough because both
            // masks in executeBindings include it.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }


    /**
     * Reads the bound variables and updates the views for the dirty flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlag;
        synchronized (this) {
            // Reading and clearing under the lock the setters use means a bit set while the views
            // are being written is kept for the next pass.
            dirtyFlag = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ProfileChangePhoneVerifyCodeViewModel viewModel = this.viewModel;
        String verifyCode = null;
        // Mask 0xb is 0x8 | 0x2 | 0x1. For example, after invalidateAll and then
        // setVerifyCodeViewModel the flags are 0xa, and 0xa & 0xb = 0xa, so the field is read
        // again.
        if ((dirtyFlag & 0xbL) != 0) {
            NotNullObservableField<String> notNullVerifyCode = null;
            if (viewModel != null) {
                notNullVerifyCode = viewModel.getVerifyCodeField();
            }

            // Called even when the field is null, so slot 0 stops observing the field of a
            // replaced view model; changes to the current field come back through onFieldChange
            // with index 0.
            updateRegistration(0, notNullVerifyCode);

            if (notNullVerifyCode != null) {
                verifyCode = notNullVerifyCode.get();
            }
        }


        // write data to the ui
        if ((dirtyFlag & 0x8L) != 0) {
            // Attached only on a full rebind, because these listeners and the watcher never change
            // after construction.
            this.backButton.setOnClickListener(backClickListener);
            this.callText.setOnClickListener(callClickListener);
            this.resendCodeText.setOnClickListener(generateCodeClickListener);
            this.verifyButton.setOnClickListener(verifyCodeClickListener);

            // implements the two way binding
            TextViewBindingAdapter.setTextWatcher(this.otpView,
                    null, null, null, otpTextWatcher);
        }
        // When the view model or its field is null, verifyCode stays null and is passed to
        // setText.
        if ((dirtyFlag & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.otpView, verifyCode);
        }
    }

    static {
        // These positions must match the casts in the private constructor, so position 7 here must
        // be the view cast to Barrier.
        viewIdMap.put(ViewIds.verifyCodeTitleText, 6);
        viewIdMap.put(ViewIds.buttonBarrier, 7);
        viewIdMap.put(ViewIds.phoneNumberText, 8);
        viewIdMap.put(ViewIds.subtitleText, 9);
        viewIdMap.put(ViewIds.timerText, 10);
    }

}
