/*
 * Gives notification rows typed access to two text views, an image and a card, held in final
 * fields set once by the Impl. The static inflate and bind methods go through DataBindingUtil,
 * which chooses the Impl for item_notification. Callers therefore receive a ready binding without
 * naming the Impl.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binding for item_notification.xml: the views that its users read. */
public abstract class ItemNotificationBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView secondaryTextView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView notificationImage;

    @NonNull
    public final androidx.cardview.widget.CardView cardView;

    protected ItemNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView secondaryTextView,
            androidx.appcompat.widget.AppCompatTextView textView,
            androidx.appcompat.widget.AppCompatImageView notificationImage,
            androidx.cardview.widget.CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryTextView = secondaryTextView;
        this.textView = textView;
        this.notificationImage = notificationImage;
        this.cardView = cardView;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout params for the returned root view,
        // which is not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.item_notification, root, attachToRoot);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater builds no layout params from the root's layout_
        // attributes.
        return DataBindingUtil.inflate(inflater, R.layout.item_notification, null, false);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View view) {
        // Returns the binding already stored on the view if there is one, otherwise builds one for
        // the view's layout. The generic result is cast to this type unchecked.
        return DataBindingUtil.bind(view);
    }
}
