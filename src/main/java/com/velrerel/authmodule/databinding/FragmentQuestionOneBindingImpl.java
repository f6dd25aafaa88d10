/*
 * Binds a question-one screen to a SecurityQuestion, a QuestionOneViewModel and a
 * QuestionOneFragment. Setters and observable callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of those bits and pushes only the affected values
 * into the views. The answer text is two-way: changes to the observable flow into answerInput, and
 * typed text flows back through answerInputandroidTextAttrChanged into viewModel.answer. Back and
 * submit clicks go through two numbered OnClickListener callbacks into _internalCallbackOnClick,
 * which forwards them to whatever fragment is set when the click happens.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import app.util.ViewHelpers;

public class FragmentQuestionOneBindingImpl extends FragmentQuestionOneBinding implements com.velrerel.authmodule.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by layout id are stored at these indexes of the bindings array. The library
        // fills the other indexes from tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.titleText, 6);
        sViewsWithIds.put(ViewIds.questionText, 7);
        sViewsWithIds.put(ViewIds.answerInputLayout, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Fired by the text watcher that executeBindings installs on a full rebind. It copies the
     * current text of answerInput into viewModel.answer.
     */
    private InverseBindingListener answerInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.answer.get()
            //         is viewModel.answer.set((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(answerInput);
            com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModel viewModel = mViewModel;
            // viewModel.answer != null
            boolean viewModelAnswerJavaLangObjectNull = false;
            // viewModel.answer
            com.velrerel.utility.NotNullObservableField<java.lang.String> viewModelAnswer = null;
            viewModelAnswerJavaLangObjectNull = (viewModel) != (null);
            // If the view model or its answer field is null, the typed text is dropped and nothing
            // is written.
            if (viewModelAnswerJavaLangObjectNull) {
                viewModelAnswer = viewModel.getAnswer();

                viewModelAnswerJavaLangObjectNull = (viewModelAnswer) != (null);
                if (viewModelAnswerJavaLangObjectNull) {
                    viewModelAnswer.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag bits: 0x1 answer, 0x2 errorMessage, 0x4 securityQuestion, 0x8 viewModel, 0x10 fragment, 0x20 full rebind
    private long mDirtyFlags = -1L;
    /**
     * Maps the inflated hierarchy into a nine-slot array (indexes 0 to 8) and passes it to the
     * private constructor.
     */
    public FragmentQuestionOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentQuestionOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observable slots that onFieldChange handles:
        // slot 0 for the answer field and slot 1 for the error LiveData.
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
        // The binding tags are cleared once each view has been captured from the bindings array.
        this.backButton.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.answerInput.setTag(null);
        this.submitButton.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.velrerel.authmodule.generated.callback.OnClickListener(this, 2);
        // Replaces the initial all-ones flag value with the full-rebind bit and schedules the
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags rather than OR-ing into them. Every mask tested in
                // executeBindings includes 0x20, so no other bit is needed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set after the last pass started.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false only for an id this layout does not declare. Each known id goes to its
        // typed setter, which marks its own dirty bit.
        boolean variableSet = true;
            if (BindingVariables.securityQuestion == variableId) {
                setSecurityQuestion((com.velrerel.authmodule.core.data.models.SecurityQuestion) variable);
            }
            else if (BindingVariables.viewModel == variableId) {
                setQuestionOneViewModel((com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModel) variable);
            }
            else if (BindingVariables.fragment == variableId) {
                setQuestionOneFragment((com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelErrorMessage, int fieldId) {
        // Only the catch-all field id marks the error message dirty. Any other id returns false
        // and marks nothing.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onObservableChanged(com.velrerel.utility.NotNullObservableField<java.lang.String> ViewModelAnswer, int fieldId) {
        // As with the error message, only the catch-all id sets the answer bit 0x1.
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
            // The local field id is the slot passed to updateRegistration or
            // updateLiveDataRegistration in executeBindings. An unknown slot returns false.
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
            // Clearing the flags under the same lock as the read means a change that arrives
            // mid-pass sets fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // field currentViewModel.errorMessage
        androidx.lifecycle.MutableLiveData<java.lang.String> currentViewModelErrorMessage = null;
        // field currentViewModel.answer
        com.velrerel.utility.NotNullObservableField<java.lang.String> currentViewModelAnswer = null;
        // field currentViewModelErrorMessage.getValue()
        java.lang.String currentViewModelErrorMessageValue = null;
        // field securityQuestion.getType()
        java.lang.String securityQuestionType = null;
        // field securityQuestion.getQuestion()
        java.lang.String securityQuestionQuestion = null;
        // field currentViewModelAnswer.get()
        java.lang.String currentViewModelAnswerGet = null;
        // field securityQuestion.getAnswerText()
        java.lang.String securityQuestionAnswerText = null;
        // field securityQuestion.getHint()
        java.lang.String securityQuestionHint = null;
        // Stays 0 when there is no view model, and that 0 is then applied as the input type.
        int inputType = 0;
        // field securityQuestion
        com.velrerel.authmodule.core.data.models.SecurityQuestion securityQuestion = mSecurityQuestion;
        // field currentViewModel
        com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModel currentViewModel = mViewModel;

        // 0x2f covers every bit except the fragment bit 0x10. Setting only the fragment therefore
        // skips all view model and question reads.
        if ((dirtyFlags & 0x2fL) != 0) {

            // 0x29 means full rebind, viewModel or answer. Example: setQuestionOneViewModel sets
            // 0x8, so this block, the error block and the input-type block all run, but the 0x24
            // question-text block does not.
            if((dirtyFlags & 0x29L) != 0) {
                if (currentViewModel != null) {
                    // read currentViewModel.answer
                    currentViewModelAnswer = currentViewModel.getAnswer();
                }
                // Points slot 0 at the current answer field. Passing null when there is no view
                // model drops the earlier listener, so a replaced view model no longer triggers
                // rebinds.
                updateRegistration(0, currentViewModelAnswer);

                    if (currentViewModelAnswer != null) {
                        // read currentViewModelAnswer.get()
                        currentViewModelAnswerGet = currentViewModelAnswer.get();
                    }
            }

            // 0x2a means full rebind, viewModel or errorMessage.
            if((dirtyFlags & 0x2aL) != 0) {
                if (currentViewModel != null) {
                    // read currentViewModel.errorMessage
                    currentViewModelErrorMessage = currentViewModel.getErrorMessage();
                }
                // Registers slot 1 against the LiveData in place of a plain observable.
                updateLiveDataRegistration(1, currentViewModelErrorMessage);

            if (currentViewModelErrorMessage != null) {
                // read currentViewModelErrorMessage.getValue()
                currentViewModelErrorMessageValue = currentViewModelErrorMessage.getValue();
            }
        }

            // 0x2c means full rebind, viewModel or securityQuestion. The input type depends on
            // both, because the question's type is passed to the view model. A null question
            // passes a null type.
            if((dirtyFlags & 0x2cL) != 0) {
                if (securityQuestion != null) {
                    // read securityQuestion.getType()
                    securityQuestionType = securityQuestion.getType();
                }
                    if(currentViewModel != null) {
                        // read currentViewModel.getInputType(securityQuestionType)
                        inputType = currentViewModel.getInputType(securityQuestionType);
                    }
            }
        }
        // 0x24 means full rebind or securityQuestion. The view model takes no part here, so
        // replacing it does not re-read these texts.
        if ((dirtyFlags & 0x24L) != 0) {

                if (securityQuestion != null) {
                    // read securityQuestion.getQuestion()
                    securityQuestionQuestion = securityQuestion.getQuestion();
                    // read securityQuestion.getAnswerText()
                    securityQuestionAnswerText = securityQuestion.getAnswerText();
                    // read securityQuestion.getHint()
                    securityQuestionHint = securityQuestion.getHint();
                }
        }
        // Listeners are attached only on a full rebind. They read mFragment and mViewModel when
        // they fire, so later variable changes need no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.backButton.setOnClickListener(mCallback3);
            // Only the attribute-changed listener is supplied; the before, on and after text hooks
            // are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.answerInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, answerInputandroidTextAttrChanged);
            this.submitButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // The question's hint goes to titleText, its answer text becomes the input's hint, and
            // the question itself goes to descriptionText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, securityQuestionHint);
            this.answerInput.setHint(securityQuestionAnswerText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, securityQuestionQuestion);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            ViewHelpers.setErrorMessage(this.answerInput, currentViewModelErrorMessageValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // The input type is applied only when getBuildSdkInt() returns 3 or more.
            if (getBuildSdkInt() >= 3) {
                this.answerInput.setInputType(inputType);
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Writes the view model's answer into the field; edits made by the user reach the view
            // model through the inverse listener instead.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerInput, currentViewModelAnswerGet);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneFragment fragment = mFragment;


        // A null fragment turns either click into a no-op.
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
        // Sets the question bit, which the 0x24 and 0x2c masks in executeBindings pick up.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of this binding, then schedules the pass that applies the change.
        notifyPropertyChanged(BindingVariables.securityQuestion);
        super.requestRebind();
    }
    @Override
    public void setQuestionOneViewModel(com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModel QuestionOneViewModel) {
        this.mViewModel = QuestionOneViewModel;
        synchronized(this) {
            // Sets 0x8, which falls inside the answer, error and input-type masks.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    @Override
    public void setQuestionOneFragment(com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneFragment QuestionOneFragment) {
        this.mFragment = QuestionOneFragment;
        synchronized(this) {
            // No mask in executeBindings tests 0x10. The new fragment takes effect on the next
            // click.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }
}
