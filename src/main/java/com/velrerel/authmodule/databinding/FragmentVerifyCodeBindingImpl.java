/*
 * Keeps otpView's text and the view model's code field in two-way sync, and routes clicks on four
 * views to a VerifyCodeFragmentHandler. From model to view, executeBindings reads
 * viewModel.getCode(), registers that field in observable slot 0 and writes its value into
 * otpView; a later change to the field returns through onFieldChange, marks bit 0x1 and requests
 * another pass. From view to model, otpInverseListener is attached as a text watcher on a full
 * invalidation and copies typed text into the same field. Clicks go through four OnClickListener
 * instances, whose ids 1 to 4 select the handler method.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.velrerel.authmodule.generated.callback.OnClickListener;
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeFragmentHandler;
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeViewModel;
import com.velrerel.utility.NotNullObservableField;
import com.mukesh.OtpView;

public class FragmentVerifyCodeBindingImpl extends FragmentVerifyCodeBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 6 to 9 are views found by id. Slots 0 to 5 come from the layout's binding tags,
        // which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.verifyTitleText, 6);
        sViewsWithIds.put(ViewIds.phoneText, 7);
        sViewsWithIds.put(ViewIds.descriptionText, 8);
        sViewsWithIds.put(ViewIds.timerText, 9);
    }

    private final ConstraintLayout rootLayout;

    private final View.OnClickListener backClickListener;

    private final View.OnClickListener callClickListener;

    private final View.OnClickListener verifyClickListener;

    private final View.OnClickListener generateClickListener;

    /**
     * Fires when otpView's text changes. For example, typing that leaves "1234" in the view sets
     * "1234" on viewModel.code. Nothing is written when the model or its code field is null.
     */
    private InverseBindingListener otpInverseListener = new InverseBindingListener() {

        @Override
        public void onChange() {

            //  Inverse of viewModel.code.otpView
            //         is viewModel.code.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(otpView);
            // viewModel
            VerifyCodeViewModel viewModel = FragmentVerifyCodeBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code
            NotNullObservableField viewModelCode = null;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {
                    viewModelCode.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Bits: 0x1 means the code field changed, 0x2 a new view model, 0x4 a new handler and 0x8 a
     * full invalidation. The constructor replaces the initial -1L with 0x8.
     */
    private long dirtyFlags = -1L;

    public FragmentVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which updateRegistration uses for
        // viewModel.code.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[1], (MaterialButton) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[8], (OtpView) bindings[2], (AppCompatTextView) bindings[7], (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[3]);
        this.backButton.setTag(null);
        this.verifyButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.otpView.setTag(null);
        this.generateCodeText.setTag(null);
        this.callText.setTag(null);
        setRootTag(root);
        // Ids: 1 is back, 2 call, 3 generate code and 4 verify. They must match the cases in
        // _internalCallbackOnClick.
        this.backClickListener = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 1);
        this.callClickListener = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 2);
        this.verifyClickListener = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 4);
        this.generateClickListener = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((VerifyCodeViewModel) variable);
        } else if (BindingVariables.handler == variableId) {
            setHandler((VerifyCodeFragmentHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(VerifyCodeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside the 0xb mask, so the next pass re-reads code from the new model
            // and moves the slot 0 registration onto its field.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setHandler(VerifyCodeFragmentHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            // Bit 0x4 lies outside both the 0xb and 0x8 masks, so the pass this requests changes
            // no view. The listeners still reach the new handler because they read it when fired.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, viewModel.code.
                return onViewModelTextChanged((NotNullObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelTextChanged(NotNullObservableField ViewModelText, int fieldId) {
        // Only a notification carrying BindingVariables.code marks bit 0x1 and returns true, which
        // makes the base class request a rebind; any other field id is ignored.
        if (fieldId == BindingVariables.code) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {

        switch(sourceId) {
            case 1: {
                // Each case reads the handler into a local once; with no handler set, the click
                // does nothing.
                VerifyCodeFragmentHandler handler = this.handler;
                if (handler != null) {
                    handler.onBackClicked();;
                }

                break;
            }
            case 2: {
                VerifyCodeFragmentHandler handler = this.handler;
                if (handler != null) {
                    handler.onCallClicked();;
                }

                break;
            }
            case 3: {
                VerifyCodeFragmentHandler handler = this.handler;
                if (handler != null) {
                    handler.onGenerateCodeClicked();;
                }

                break;
            }
            case 4: {
                VerifyCodeFragmentHandler handler = this.handler;
                if (handler != null) {
                    handler.onVerifyCodeClicked();;
                }

                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so that bits set by setters during this pass
        // survive for the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VerifyCodeViewModel viewModel = this.viewModel;
        java.lang.String viewModelCodeOtpView = null;
        com.velrerel.utility.NotNullObservableField viewModelCode = null;

        // 0xb is 0x1|0x2|0x8, so a field change, a new model or a full invalidation each re-read
        // the code. With a null model, viewModelCode stays null, updateRegistration(0, null) drops
        // any earlier observation, and otpView receives null text.
        if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.code
                    viewModelCode = viewModel.getCode();
                }
            updateRegistration(0, viewModelCode);


            if (viewModelCode != null) {
                // read viewModel.code.otpView
                viewModelCodeOtpView = (java.lang.String) viewModelCode.get();
            }
        }
        // The click listeners and the text watcher are attached only on a full invalidation, that
        // is, after construction or a later invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(this.backClickListener);
            this.verifyButton.setOnClickListener(this.verifyClickListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.otpView, null,
                        null, null, otpInverseListener);
            this.generateCodeText.setOnClickListener(this.generateClickListener);
            this.callText.setOnClickListener(this.callClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // TextViewBindingAdapter.setText leaves the view untouched when its text already
            // equals the value, so writing back text that came from otpInverseListener does not
            // disturb the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.otpView, viewModelCodeOtpView);
        }
    }
}
