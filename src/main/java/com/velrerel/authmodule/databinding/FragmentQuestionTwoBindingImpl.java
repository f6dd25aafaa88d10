/*
 * Binds a question-two screen to a SecurityQuestion, a QuestionTwoViewModel and a
 * QuestionTwoFragment. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes a snapshot of those bits and writes only the views whose
 * inputs changed. The answer field is two-way: answerTwoText flows into answerInput, and typed
 * text returns through answerInputandroidTextAttrChanged. The back and next buttons share one
 * callback entry, _internalCallbackOnClick, which dispatches on a numeric source id to the
 * fragment read when the click happens.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.util.ViewHelpers;

public class FragmentQuestionTwoBindingImpl extends FragmentQuestionTwoBinding implements com.velrerel.authmodule.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so null is given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // These three views are located by layout id and stored at indexes 6 to 8. The library
        // fills the other indexes from tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleText, 6);
        sViewsWithIds.put(ViewIds.questionText, 7);
        sViewsWithIds.put(ViewIds.answerInputLayout, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Reads answerInput's current text each time the installed text watcher reports a change, and
     * stores it in viewModel.answerTwoText.
     */
    private InverseBindingListener answerInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.answerTwoText.get()
            //         is viewModel.answerTwoText.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(answerInput);
            // viewModel.answerTwoText != null
            boolean viewModelAnswerTwoTextJavaLangObjectNull = false;
            // viewModel.answerTwoText
            com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelAnswerTwoText = null;
            // viewModel
            com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoViewModel viewModel = mViewModel;

            // viewModel != null
            viewModelAnswerTwoTextJavaLangObjectNull = (viewModel) != (null);
            // When either the view model or answerTwoText is null, the text is discarded without
            // error.
            if (viewModelAnswerTwoTextJavaLangObjectNull) {

                // read viewModel.answerTwoText
                viewModelAnswerTwoText = viewModel.getAnswerTwoText();

                viewModelAnswerTwoTextJavaLangObjectNull = (viewModelAnswerTwoText) != (null);
                if (viewModelAnswerTwoTextJavaLangObjectNull) {
                    viewModelAnswerTwoText.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag bits: 0x1 answerTwoText, 0x2 errorMessage, 0x4 securityQuestion, 0x8 viewModel, 0x10 fragment, 0x20 full rebind
    private long mDirtyFlags = -1L;
    /**
     * Builds the nine-slot bindings array (indexes 0 to 8) from the root view and delegates to the
     * private constructor.
     */
    public FragmentQuestionTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 local fields matches slots 0 (answerTwoText) and 1 (errorMessage) used by
        // onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // The tags used for mapping are no longer needed once the views are held in fields.
        this.backButton.setTag(null);
        this.hintText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.answerInput.setTag(null);
        this.nextButton.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 1);
        mCallback6 = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 2);
        // Replaces the initial -1 flags with the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every mask that executeBindings tests
                // contains 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, whether it came from a setter, an observable or
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown variable ids leave the binding untouched and return false.
        boolean variableSet = true;
            if (BindingVariables.securityQuestion == variableId) {
                setSecurityQuestion((com.velrerel.authmodule.core.data.models.SecurityQuestion) variable);
            }
            else if (BindingVariables.viewModel == variableId) {
                setViewModel((com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoViewModel) variable);
            }
            else if (BindingVariables.fragment == variableId) {
                setFragment((com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorMessage, int fieldId) {
        // Any field id other than the catch-all leaves the flags unchanged and returns false.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onObservableChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelAnswerTwoText, int fieldId) {
        // Only the catch-all id marks answerTwoText dirty.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            // The slot numbers match the registration calls in executeBindings. Other slots report
            // no change.
            switch (localFieldId) {
                case 0 :
                    return onObservableChanged((com.velrerel.utility.NotNullObservableField<java.lang.String>) object, fieldId);
                case 1 :
                    return onLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            }
            return false;
        }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and reset together under the lock, so bits set during this pass
            // survive for the following one.
            mDirtyFlags = 0;
        }
        // field currentViewModel
        com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoViewModel currentViewModel = mViewModel;
        // field securityQuestion.getHint()
        java.lang.String securityQuestionHint = null;
        // field currentViewModel.errorMessage
        androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelErrorMessage = null;
        // field currentViewModel.answerTwoText
        com.velrerel.utility.NotNullObservableField<java.lang.String> currentViewModelAnswerTwoText = null;
        // field currentViewModelErrorMessage.getValue()
        java.lang.String currentViewModelErrorMessageValue = null;
        // field securityQuestion.getType()
        java.lang.String securityQuestionType = null;
        // field securityQuestion.getQuestion()
        java.lang.String securityQuestionQuestion = null;
        // field currentViewModelAnswerTwoText.get()
        java.lang.String currentViewModelAnswerTwoTextGet = null;
        // field securityQuestion.getAnswerText()
        java.lang.String securityQuestionAnswerText = null;
        // field securityQuestion
        com.velrerel.authmodule.core.data.models.SecurityQuestion securityQuestion = mSecurityQuestion;

        // Defaults to 0 and is applied as 0 when no view model is set.
        int inputType = 0;

        // 0x2f excludes only the fragment bit, so a fragment change alone skips every read in this
        // block.
        if ((dirtyFlags & 0x2fL) != 0) {

            // 0x29 means full rebind, viewModel or answerTwoText. Example: a new answer value sets
            // 0x1, which matches only this mask and 0x29 below, so just the input text is
            // rewritten.
            if((dirtyFlags & 0x29L) != 0) {
                if (currentViewModel != null) {
                    // read currentViewModel.answerTwoText
                    currentViewModelAnswerTwoText = currentViewModel.getAnswerTwoText();
                }
                // A null argument here removes the listener from any previous answer field, so an
                // old view model stops triggering rebinds.
                updateRegistration(0, currentViewModelAnswerTwoText);

                    if (currentViewModelAnswerTwoText != null) {
                        // read currentViewModelAnswerTwoText.get()
                        currentViewModelAnswerTwoTextGet = currentViewModelAnswerTwoText.get();
                    }
            }
            // 0x2c means full rebind, viewModel or securityQuestion. The input type needs both the
            // question's type and the view model's inputTypeOf, and a null question yields a null
            // type.
            if((dirtyFlags & 0x2cL) != 0) {
                if (securityQuestion != null) {
                    // read securityQuestion.getType()
                    securityQuestionType = securityQuestion.getType();
                }
                    if(currentViewModel != null) {
                        // read currentViewModel.inputTypeOf(securityQuestionType)
                        inputType = currentViewModel.inputTypeOf(securityQuestionType);
                    }
            }

            // 0x2a means full rebind, viewModel or errorMessage.
            if((dirtyFlags & 0x2aL) != 0) {
                if (currentViewModel != null) {
                    // read currentViewModel.errorMessage
                    currentViewModelErrorMessage = currentViewModel.getErrorMessage();
                }
                // The LiveData variant of registration is used for slot 1.
                updateLiveDataRegistration(1, currentViewModelErrorMessage);

            if (currentViewModelErrorMessage != null) {
                // read currentViewModelErrorMessage.getValue()
                currentViewModelErrorMessageValue = currentViewModelErrorMessage.getValue();
            }
        }
        }
        // 0x24 means full rebind or securityQuestion. A view model change alone does not re-read
        // these texts.
        if ((dirtyFlags & 0x24L) != 0) {

                if (securityQuestion != null) {
                    // read securityQuestion.getHint()
                    securityQuestionHint = securityQuestion.getHint();
                    // read securityQuestion.getQuestion()
                    securityQuestionQuestion = securityQuestion.getQuestion();
                    // read securityQuestion.getAnswerText()
                    securityQuestionAnswerText = securityQuestion.getAnswerText();
                }
        }
        // Click and text-watcher listeners are set once per full rebind. They look up the fragment
        // and view model at call time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.backButton.setOnClickListener(mCallback5);
            // Only the attribute-changed hook is passed; the before, on and after callbacks are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.answerInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, answerInputandroidTextAttrChanged);
            this.nextButton.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // The hint goes to hintText, the answer text becomes the input's hint, and the
            // question goes to descriptionText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, securityQuestionHint);
            this.answerInput.setHint(securityQuestionAnswerText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, securityQuestionQuestion);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The error value is null when there is no view model or the LiveData holds no value.
            ViewHelpers.setErrorMessage(this.answerInput, currentViewModelErrorMessageValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // The input type is set only when getBuildSdkInt() returns 3 or more.
            if (getBuildSdkInt() >= 3) {
                this.answerInput.setInputType(inputType);
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Applies the view model's answer to the field. Text typed by the user travels the
            // other way through the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerInput, currentViewModelAnswerTwoTextGet);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoFragment fragment = mFragment;


        // If the fragment is null, neither click does anything.
        switch(sourceId) {
            case 1: {
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onBackClick();
                }
                break;
            }
            case 2: {

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {


                    fragment.onNextClick();
                }
                break;
            }
        }
    }
    @Override
    public void setSecurityQuestion(com.velrerel.authmodule.core.data.models.SecurityQuestion SecurityQuestion) {
        this.mSecurityQuestion = SecurityQuestion;
        // Sets 0x4, which matches the 0x24 and 0x2c masks in executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.securityQuestion);
        super.requestRebind();
    }
    @Override
    public void setViewModel(com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Sets 0x8, so the answer, error and input-type reads all repeat on the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setFragment(com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoFragment Fragment) {
        this.mFragment = Fragment;
        // 0x10 is not tested by executeBindings. The new fragment is simply read on the next
        // click.
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
}
