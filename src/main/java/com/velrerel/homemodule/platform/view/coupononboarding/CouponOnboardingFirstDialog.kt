/*
 * Shows the first coupon onboarding dialog, rendering the Compose CouponOnboardingDialog from a
 * model held in a string navigation argument. onViewCreated decodes and parses that argument
 * before any content is set; if the result is null, the dialog is dismissed. The next callback
 * builds a deep link from the same argument and navigates with a pop-up-to option. The close
 * callback only dismisses the dialog.
 */
package com.velrerel.homemodule.platform.view.coupononboarding

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.homemodule.databinding.LayoutComposeOnbordingDialogBinding
import com.newrelic.agent.android.instrumentation.Instrumented
import deeplinks.nextPageDeepLink
import app.ui.model.HomeCouponOnboardingUIModel
import app.coupon.onboarding.CouponOnboardingDialog
import resources.LayoutIds
import resources.ViewIds
import app.res.DimenIds
import java.net.URLDecoder

@Instrumented
class CouponOnboardingFirstDialog : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {
    private val navArgs by navArgs<CouponOnboardingFirstDialogArgs>()

    override fun initViewModel() {
        setViewModel(ViewModelProvider(this).get(EmptyViewModel::class.java))
    }

    override fun getTheme(): Int = DimenIds.onboardingDialogTheme

    override fun getLayoutId() = LayoutIds.layoutComposeOnbordingDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val couponModel = getCouponModel()

        // A failed or null parse leaves nothing to render, so the dialog closes and setContent is
        // never reached.
        if (couponModel == null) {
            dialog?.dismiss()
            return
        }

        val binding = getBinding() as LayoutComposeOnbordingDialogBinding

        binding.composeView.apply {
            // Disposes the composition with the fragment's view lifecycle, not the fragment's.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                CouponOnboardingDialog(
                    couponOnboardingUIModel = couponModel,
                    onNextClicked = { onNextPageClicked() },
                    onCloseDialogClicked = {onCloseDialogClicked()}
                )
            }
        }
    }

    private fun onNextPageClicked(){
       navigateToNextPage()
    }

    private fun onCloseDialogClicked(){
        dismissDialog()
    }

    // The argument carries the model as URL-encoded JSON.
    private fun getCouponModel(): HomeCouponOnboardingUIModel? {
        // URLDecoder turns %XX escapes into UTF-8 bytes and '+' into a space; for example, %7B%7D
        // becomes {}.
        val couponModelString = URLDecoder.decode(navArgs.couponOnboardingUIModel, "UTF-8")
        return parseCouponModel(couponModelString)
    }

    private fun parseCouponModel(couponModelString : String?) : HomeCouponOnboardingUIModel?{
        // Gson errors from malformed JSON or mismatched types are printed and turned into null,
        // which onViewCreated treats as a reason to dismiss.
        return try {
            val gson = Gson()
            couponModelString?.let {
                gson.fromJson(it, HomeCouponOnboardingUIModel::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    private fun dismissDialog(){
        // dialog is null when the fragment is not showing as a dialog, and in that case this does
        // nothing.
        dialog?.dismiss()
    }

    private fun navigateToNextPage(){
        // Pops the back stack down to onboardingPopUpDestination and keeps that destination
        // itself. nextPageDeepLink receives the argument as passed in, still URL-encoded, not the
        // decoded JSON.
        NavOptions.Builder()
            .setPopUpTo(ViewIds.onboardingPopUpDestination, inclusive = false)
            .build().also { navOptions ->
                nextPageDeepLink(navArgs.couponOnboardingUIModel)
                    .toUri().run {
                        navigateToUri(
                            findNavController(),
                            this,
                            navOptions
                        )
                    }
            }
    }
}
