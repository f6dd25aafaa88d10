/*
 * Defines the typed handle for the verification screen: public final references to its title,
 * subtitle and message texts, call and back buttons, scroll view and logo image, plus a protected
 * VerificationFragmentHandler slot. Subclasses supply the views and implement setHandler.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentVerificationBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatButton callButton;
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final android.widget.ScrollView scrollView;
    public final androidx.appcompat.widget.AppCompatImageView logoImage;
    public final androidx.appcompat.widget.AppCompatTextView messageText;
    /**
     * Read when a click arrives, so whichever handler is set at that time receives the call.
     */
    protected com.velrerel.homemodule.platform.view.verification.VerificationFragmentHandler mHandler;

    protected FragmentVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatButton callButton
        , androidx.appcompat.widget.AppCompatImageView backButton
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , android.widget.ScrollView scrollView
        , androidx.appcompat.widget.AppCompatImageView logoImage
        , androidx.appcompat.widget.AppCompatTextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.callButton = callButton;
        this.backButton = backButton;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.logoImage = logoImage;
        this.messageText = messageText;
    }
    /**
     * Abstract so the implementation can flag itself dirty and notify observers when the handler
     * is replaced.
     */
    public abstract void setHandler(com.velrerel.homemodule.platform.view.verification.VerificationFragmentHandler handler);
}
