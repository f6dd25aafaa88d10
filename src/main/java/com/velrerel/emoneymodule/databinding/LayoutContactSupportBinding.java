/*
 * Holds the contact support sheet's six views as typed public fields. The subclass casts slots 1
 * to 6 of its mapped array and passes them in that order. inflate lets the data binding library
 * build the subclass for the layout and return it as this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_contact_support (the call-support sheet), in LayoutContactSupportBindingImpl's order. */
public abstract class LayoutContactSupportBinding extends ViewDataBinding {

    @NonNull public final ImageView closeButton;
    @NonNull public final LinearLayout callSupportLayout;
    @NonNull public final TextView supportNumberText;
    /**
     * Field names differ from the layout ids the subclass maps; groupWhatsapp comes from
     * supportWhatsappGroup and whatsappLayout from supportWhatsappLayout.
     */
    @NonNull public final LinearLayout groupWhatsapp;
    @NonNull public final LinearLayout whatsappLayout;
    @NonNull public final TextView whatsappNumberText;

    /**
     * Three LinearLayout and two TextView parameters share types, so reordering them compiles yet
     * binds the wrong view.
     */
    protected LayoutContactSupportBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView closeButton,
            LinearLayout callSupportLayout,
            TextView supportNumberText,
            LinearLayout groupWhatsapp,
            LinearLayout whatsappLayout,
            TextView whatsappNumberText) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.callSupportLayout = callSupportLayout;
        this.supportNumberText = supportNumberText;
        this.groupWhatsapp = groupWhatsapp;
        this.whatsappLayout = whatsappLayout;
        this.whatsappNumberText = whatsappNumberText;
    }

    @NonNull
    public static LayoutContactSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutContactSupportBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_contact_support, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the view detached for the caller to add.
        return inflate(inflater, null, false);
    }
}
