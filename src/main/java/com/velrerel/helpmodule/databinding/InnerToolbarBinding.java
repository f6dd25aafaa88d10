package com.velrerel.helpmodule.databinding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrerel.helpmodule.R;

/**
 * Views of inner_toolbar: the legacy help screens' toolbar, its title and back icon.
 */
public abstract class InnerToolbarBinding extends ViewDataBinding {
    public final TextView title;
    public final ImageView backIcon;

    protected InnerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        title = _root.findViewById(R.id.title);
        backIcon = _root.findViewById(R.id.backIcon);
    }
}
