/*
 * Declares the views and variables of the wrong-answers screen's binding. It holds five view
 * references fixed at construction, a WrongAnswerViewModel and a WrongAnswersFragment.
 * FragmentWrongAnswersBindingImpl resolves the views and sends confirmButton clicks to the
 * fragment.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.platform.view.changephone.wronganswers.WrongAnswerViewModel;
import com.velrerel.authmodule.platform.view.changephone.wronganswers.WrongAnswersFragment;

public abstract class FragmentWrongAnswersBinding extends ViewDataBinding {

    public final AppCompatButton confirmButton;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView illustrationImage;

    public final View footerView;

    protected WrongAnswerViewModel viewModel;

    /**
     * Clicks go to this fragment directly, not to a separate handler object.
     */
    protected WrongAnswersFragment fragment;

    /**
     * Only stores the given views; the subclass passes 0 observable slots.
     */
    protected FragmentWrongAnswersBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton confirmButton, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView illustrationImage, View footerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.illustrationImage = illustrationImage;
        this.footerView = footerView;
    }

    public abstract void setViewModel(WrongAnswerViewModel viewModel);

    public abstract void setFragment(WrongAnswersFragment fragment);
}
