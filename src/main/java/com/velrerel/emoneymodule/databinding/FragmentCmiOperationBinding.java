/*
 * Abstract binding type for the CMI card payment layout, holding its two child views as public
 * final fields: a plain placeholder View and a WebView. FragmentCmiOperationBindingImpl supplies
 * both after mapping the tree. The static inflate methods create instances through
 * ViewDataBinding.inflateInternal with this layout's resource id.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_cmi_operation (the CMI card payment page), in FragmentCmiOperationBindingImpl's order. */
public abstract class FragmentCmiOperationBinding extends ViewDataBinding {

    @NonNull public final android.view.View placeholderView;
    /**
     * The binding only stores this reference; nothing here configures the WebView or loads a page.
     */
    @NonNull public final android.webkit.WebView webView;

    protected FragmentCmiOperationBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View placeholderView,
            android.webkit.WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.placeholderView = placeholderView;
        this.webView = webView;
    }

    @NonNull
    public static FragmentCmiOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true, and casts the library's result to this
        // type.
        return (FragmentCmiOperationBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_cmi_operation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCmiOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the view is returned detached and unattached to any
        // parent.
        return inflate(inflater, null, false);
    }
}
