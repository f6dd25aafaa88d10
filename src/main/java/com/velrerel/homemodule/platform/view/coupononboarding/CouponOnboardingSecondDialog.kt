/*
 * Shows the second coupon onboarding dialog, rendering the Compose couponOnboardingScreen from a
 * model parsed out of its string navigation argument. onViewCreated parses the model before any
 * content is set and dismisses the dialog if parsing fails. The next callback closes this dialog
 * and opens a discount-coupon deep link built from the model's isMp flag. The close callback only
 * dismisses the dialog.
 */
package com.velrerel.homemodule.platform.view.coupononboarding

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.basemodule.base.platform.view.EmptyViewModel
import com.velrerel.homemodule.databinding.LayoutComposeOnbordingDialogBinding
import com.newrelic.agent.android.instrumentation.Instrumented
import app.ui.model.HomeCouponOnboardingUIModel
import app.coupon.onboarding.couponOnboardingScreen
import resources.LayoutIds
import app.res.DimenIds
import java.net.URLDecoder

@Instrumented
class CouponOnboardingSecondDialog : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {
    private val navArgs by navArgs<CouponOnboardingSecondDialogArgs>()

    override fun initViewModel() {
        setViewModel(ViewModelProvider(this).get(EmptyViewModel::class.java))
    }

    override fun getTheme(): Int = DimenIds.onboardingDialogTheme

    override fun getLayoutId() = LayoutIds.layoutComposeOnbordingDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val couponModel = getCouponModel()

        // Without a model there is nothing to render, so the dialog closes and setContent is never
        // called.
        if (couponModel == null) {
            dialog?.dismiss()
            return
        }

        val binding = getBinding() as LayoutComposeOnbordingDialogBinding

        binding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            // The next lambda captures couponModel, so navigation uses the model parsed at view
            // creation, not a fresh parse.
            setContent {
                couponOnboardingScreen(
                    couponOnboardingUIModel = couponModel,
                    onCloseDialogClicked = ::onCloseDialogClicked,
                    onNextClicked = {openDiscountCoupon(couponModel)}
                )
            }
        }
    }

    private fun onCloseDialogClicked() {
        dismissDialog()
    }

    private fun openDiscountCoupon(couponOnboardingUIModel: HomeCouponOnboardingUIModel){
        navigateToDiscountCoupon(couponOnboardingUIModel)
    }

    // The argument carries the model as URL-encoded JSON.
    private fun getCouponModel(): HomeCouponOnboardingUIModel? {
        // %XX escapes are decoded as UTF-8 and '+' becomes a space; for example, %7B%7D becomes
        // {}.
        val couponModelString = URLDecoder.decode(navArgs.couponOnboardingUIModel, "UTF-8")
        return parseCouponModel(couponModelString)
    }

    private fun parseCouponModel(couponModelString : String?) : HomeCouponOnboardingUIModel?{
        // Any exception from Gson is printed and mapped to null, which onViewCreated handles by
        // dismissing.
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
        dialog?.dismiss()
    }

    private fun navigateToDiscountCoupon(couponOnboardingUIModel: HomeCouponOnboardingUIModel){
        dialog?.dismiss()
        "myApp://discountCouponFragment/onboarding/${couponOnboardingUIModel.isMp}".toUri().run {
            navigateToUri(findNavController(), this, null)
        }
    }
}
