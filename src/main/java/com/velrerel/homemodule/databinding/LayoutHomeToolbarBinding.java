/*
 * Exposes the home toolbar's views as final fields, set once in the constructor from views a
 * concrete binding resolves. The fields mix layout containers, two AppCompatImageViews, a TextView
 * and a ComposeView, so callers reach both View-based and Compose content through one object.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_home_toolbar: header, compose view, content, actions, end layout, icon, text and end icon.
 */
public abstract class LayoutHomeToolbarBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout toolbarHeader;
    /**
     * A ComposeView shows nothing until content is set on it through setContent.
     */
    public final androidx.compose.ui.platform.ComposeView composeView;
    public final androidx.constraintlayout.widget.ConstraintLayout toolbarContent;
    public final android.widget.LinearLayout toolbarActions;
    public final androidx.constraintlayout.widget.ConstraintLayout toolbarEndLayout;
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    /**
     * A plain android.widget.TextView, unlike the AppCompat widgets used for the other views here.
     */
    public final android.widget.TextView toolbarText;
    public final androidx.appcompat.widget.AppCompatImageView endIcon;

    protected LayoutHomeToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout toolbarHeader,
            androidx.compose.ui.platform.ComposeView composeView,
            androidx.constraintlayout.widget.ConstraintLayout toolbarContent,
            android.widget.LinearLayout toolbarActions,
            androidx.constraintlayout.widget.ConstraintLayout toolbarEndLayout,
            androidx.appcompat.widget.AppCompatImageView iconImage,
            android.widget.TextView toolbarText,
            androidx.appcompat.widget.AppCompatImageView endIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        // iconImage and endIcon share a type, so swapping them in a constructor call would still
        // compile; only argument order keeps them apart.
        this.toolbarHeader = toolbarHeader;
        this.composeView = composeView;
        this.toolbarContent = toolbarContent;
        this.toolbarActions = toolbarActions;
        this.toolbarEndLayout = toolbarEndLayout;
        this.iconImage = iconImage;
        this.toolbarText = toolbarText;
        this.endIcon = endIcon;
    }
}
