/*
 * Holds the view references and bound variables for a question-two screen, and declares the
 * setters that a concrete binding implements to update the views.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.core.data.models.SecurityQuestion;
import com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoFragment;
import com.velrerel.authmodule.platform.view.changephone.questiontwo.QuestionTwoViewModel;

/**
 * The public final fields are assigned once in the constructor from views the subclass has already
 * mapped.
 */
public abstract class FragmentQuestionTwoBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    public final androidx.appcompat.widget.AppCompatTextView hintText;
    public final android.widget.TextView questionText;
    public final com.google.android.material.textfield.TextInputEditText answerInput;
    public final androidx.appcompat.widget.AppCompatButton nextButton;
    public final com.google.android.material.textfield.TextInputLayout answerInputLayout;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView descriptionText;
    /**
     * These protected fields are written by the subclass setters and read during its binding pass
     * and click handling.
     */
    protected QuestionTwoFragment mFragment;
    protected SecurityQuestion mSecurityQuestion;
    protected QuestionTwoViewModel mViewModel;
    /**
     * _localFieldCount is passed on unchanged to ViewDataBinding and sets how many observable
     * slots the subclass may register.
     */
    protected FragmentQuestionTwoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView backButton,
        androidx.appcompat.widget.AppCompatTextView hintText,
        android.widget.TextView questionText,
        com.google.android.material.textfield.TextInputEditText answerInput,
        androidx.appcompat.widget.AppCompatButton nextButton,
        com.google.android.material.textfield.TextInputLayout answerInputLayout,
        androidx.appcompat.widget.AppCompatTextView titleText,
        androidx.appcompat.widget.AppCompatTextView descriptionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.hintText = hintText;
        this.questionText = questionText;
        this.answerInput = answerInput;
        this.nextButton = nextButton;
        this.answerInputLayout = answerInputLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
    /**
     * Each setter is expected to store its value and schedule a rebind.
     */
    public abstract void setFragment(QuestionTwoFragment Fragment);
    public abstract void setSecurityQuestion(SecurityQuestion SecurityQuestion);
    public abstract void setViewModel(QuestionTwoViewModel ViewModel);
}
