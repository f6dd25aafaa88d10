/*
 * Gives typed access to the PIN code step. Its views are an OtpView from the com.mukesh library
 * for entering the code, an error text under it, a timer, resend and help texts, and a nested
 * binding for a warning block. A subclass passes the views to the protected constructor, which
 * sets up ViewDataBinding with the binding component, root and observed-field count and then
 * stores each one.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.mukesh.OtpView;

/** Views of fragment_pin_otp (the PIN's SMS code step), in FragmentPinOtpBindingImpl's order. */
public abstract class FragmentPinOtpBinding extends ViewDataBinding {

    @NonNull public final LinearLayoutCompat container;
    @NonNull public final AppCompatImageView ivOtp;
    @NonNull public final OtpView otpEditText;
    @NonNull public final AppCompatTextView otpUnderLineErrorTextView;
    @NonNull public final View toolbar;
    @NonNull public final AppCompatTextView tvDontReceiveOtp;
    @NonNull public final AppCompatTextView tvOtpTitle;
    @NonNull public final AppCompatTextView tvOtpInfo;
    @NonNull public final AppCompatTextView tvPhoneNumber;
    @NonNull public final AppCompatTextView tvOtpDescription;
    @NonNull public final AppCompatTextView tvTimer;
    @NonNull public final AppCompatTextView tvOtpReceivedWithin;
    @NonNull public final AppCompatTextView tvResendOtp;
    /**
     * A whole binding rather than a single view: the warning block's own views are reached through
     * this binding's fields, not directly on this class.
     */
    @NonNull public final LayoutWarningPinBinding layoutWarningPin;

    /**
     * Nine of the fourteen view arguments are AppCompatTextView, so their order must match the
     * field list exactly; a swap compiles but shows text in the wrong place.
     */
    protected FragmentPinOtpBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayoutCompat container, AppCompatImageView ivOtp, OtpView otpEditText,
            AppCompatTextView otpUnderLineErrorTextView, View toolbar, AppCompatTextView tvDontReceiveOtp,
            AppCompatTextView tvOtpTitle, AppCompatTextView tvOtpInfo, AppCompatTextView tvPhoneNumber,
            AppCompatTextView tvOtpDescription, AppCompatTextView tvTimer, AppCompatTextView tvOtpReceivedWithin,
            AppCompatTextView tvResendOtp, LayoutWarningPinBinding layoutWarningPin) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.ivOtp = ivOtp;
        this.otpEditText = otpEditText;
        this.otpUnderLineErrorTextView = otpUnderLineErrorTextView;
        this.toolbar = toolbar;
        this.tvDontReceiveOtp = tvDontReceiveOtp;
        this.tvOtpTitle = tvOtpTitle;
        this.tvOtpInfo = tvOtpInfo;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvOtpDescription = tvOtpDescription;
        this.tvTimer = tvTimer;
        this.tvOtpReceivedWithin = tvOtpReceivedWithin;
        this.tvResendOtp = tvResendOtp;
        this.layoutWarningPin = layoutWarningPin;
    }
}
