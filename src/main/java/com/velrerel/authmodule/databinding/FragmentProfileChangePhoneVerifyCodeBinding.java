/*
 * Declares typed references to the views of a code-verification screen, including an OtpView for
 * entering the code, together with the two variables the layout binds. The constructor passes the
 * root and the observable slot count to ViewDataBinding and stores each view supplied by a
 * subclass. A subclass implements the two setters: the view model supplies the observable code
 * field bound to otpView, and the handler receives the back, call, resend and verify clicks.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.platform.view.changephone.profile.verifycode.ProfileChangePhoneVerifyCodeViewModel;
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeFragmentHandler;
import com.mukesh.OtpView;

public abstract class FragmentProfileChangePhoneVerifyCodeBinding extends ViewDataBinding {

    /* Member variables */
    public final AppCompatImageView backButton;
    /**
     * A ConstraintLayout Barrier used only for positioning; the implementation finds it by view id
     * and binds nothing to it.
     */
    public final Barrier buttonBarrier;
    public final AppCompatButton verifyButton;
    public final AppCompatTextView titleText;
    /**
     * Code entry field whose text is bound two-way to the view model's verify code field.
     */
    public final OtpView otpView;
    public final AppCompatTextView subtitleText;
    public final TextView resendCodeText;
    public final AppCompatTextView phoneNumberText;
    public final TextView timerText;
    public final TextView callText;
    /**
     * Supplies the observable code field; when it is null, a rebind passes null as the otpView
     * text and typed input is dropped.
     */
    protected ProfileChangePhoneVerifyCodeViewModel viewModel;
    /**
     * Read at click time for every click on this screen, so a null handler silently ignores them.
     */
    protected VerifyCodeFragmentHandler handler;



    /* Constructor */
    protected FragmentProfileChangePhoneVerifyCodeBinding(Object dataBindingComponent,
                                                          View root,
                                                          int localFieldCount,
                                                          AppCompatImageView backButton,
                                                          Barrier buttonBarrier,
                                                          AppCompatButton verifyButton,
                                                          AppCompatTextView titleText,
                                                          OtpView otpView,
                                                          AppCompatTextView subtitleText,
                                                          TextView resendCodeText,
                                                          AppCompatTextView phoneNumberText,
                                                          TextView timerText,
                                                          TextView callText) {
        // The implementation passes 1: one observable slot, index 0, for the code field.
        super(dataBindingComponent, root, localFieldCount);

        /* Initialize member variables */
        this.backButton = backButton;
        this.buttonBarrier = buttonBarrier;
        this.verifyButton = verifyButton;
        this.titleText = titleText;
        this.otpView = otpView;
        this.subtitleText = subtitleText;
        this.resendCodeText = resendCodeText;
        this.phoneNumberText = phoneNumberText;
        this.timerText = timerText;
        this.callText = callText;
    }




    /* Binding variable setters */
    public abstract void setVerifyCodeViewModel(ProfileChangePhoneVerifyCodeViewModel viewModel);
    public abstract void setVerifyCodeHandler(VerifyCodeFragmentHandler handler);
}
