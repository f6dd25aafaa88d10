package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of item_language: a language row: its name, the tick of the chosen one and the row background.
 */
public abstract class ItemLanguageBinding extends ViewDataBinding {
    public final android.view.View backgroundButton;

    public final android.widget.TextView nameText;

    public final android.widget.ImageView checkImg;

    protected ItemLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View backgroundButton,
            android.widget.TextView nameText,
            android.widget.ImageView checkImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundButton = backgroundButton;
        this.nameText = nameText;
        this.checkImg = checkImg;
    }
}
