/*
 * Keeps the area vote page's title TextView and action Button as public final fields; the subclass
 * finds them by id and passes them up, and the base class gets the remaining arguments unchanged.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_area_vote_success: the area vote page: its title and button.
 */
public abstract class FragmentAreaVoteSuccessBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final android.widget.Button actionButton;

    protected FragmentAreaVoteSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView titleText,
            android.widget.Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionButton = actionButton;
    }
}
