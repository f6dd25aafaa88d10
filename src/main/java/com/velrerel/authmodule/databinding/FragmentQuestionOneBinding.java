/*
 * Declares typed references to the views of a screen that shows one security question, with an
 * answer field, a submit button and a back button, along with three variables the layout can bind.
 * The constructor passes the root and the observable slot count to ViewDataBinding and stores each
 * view supplied by a subclass. A subclass implements the three setters, which supply the view
 * model, the fragment and a SecurityQuestion.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velrerel.authmodule.core.data.models.SecurityQuestion;
import com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneFragment;
import com.velrerel.authmodule.platform.view.changephone.questionone.QuestionOneViewModel;

public abstract class FragmentQuestionOneBinding extends ViewDataBinding {

    /* Member variables */
    public final AppCompatImageView backButton;
    public final AppCompatTextView titleText;
    public final TextView questionText;
    public final TextInputEditText answerInput;
    public final AppCompatButton submitButton;
    public final TextInputLayout answerInputLayout;
    public final AppCompatTextView hintText;
    public final AppCompatTextView descriptionText;
    /**
     * These three fields hold whatever the subclass setters last stored; this class itself never
     * reads them.
     */
    protected QuestionOneViewModel mViewModel;
    protected QuestionOneFragment mFragment;
    protected SecurityQuestion mSecurityQuestion;



    /* Constructor */
    protected FragmentQuestionOneBinding(Object dataBindingComponent,
                                         View root,
                                         int localFieldCount,
                                         AppCompatImageView backButton,
                                         AppCompatTextView titleText,
                                         TextView questionText,
                                         TextInputEditText answerInput,
                                         AppCompatButton submitButton,
                                         TextInputLayout answerInputLayout,
                                         AppCompatTextView hintText,
                                         AppCompatTextView descriptionText) {
        // localFieldCount sets how many observables the subclass can register, each by a slot
        // index counted from 0.
        super(dataBindingComponent, root, localFieldCount);

        /* Initialize member variables */
        this.backButton = backButton;
        this.titleText = titleText;
        this.questionText = questionText;
        this.answerInput = answerInput;
        this.submitButton = submitButton;
        this.answerInputLayout = answerInputLayout;
        this.hintText = hintText;
        this.descriptionText = descriptionText;
    }




    /* Binding variable setters */
    public abstract void setQuestionOneViewModel(QuestionOneViewModel viewModel);
    public abstract void setQuestionOneFragment(QuestionOneFragment fragment);
    public abstract void setSecurityQuestion(SecurityQuestion securityQuestion);
}
