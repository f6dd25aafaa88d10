/*
 * Shows a coupon list built in Compose inside a data-binding fragment. Navigation arguments set
 * marketplace mode and the analytics source. initViewModel builds the view model through a
 * factory. onViewCreated then sets the view model's marketplace flag, mounts the Compose content
 * and starts observing loading state and analytics events. The Compose content calls back into the
 * fragment to load more data, go back, open onboarding or open a coupon, and each callback either
 * asks the view model for data or navigates.
 */
package com.velrerel.homemodule.platform.view.melmevel

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails
import com.velrerel.basemodule.models.coupon.MelmeVel
import com.velrerel.homemodule.databinding.FragmentMelmeVelBinding
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.prefs.currency
import app.ui.tabs.melmeVelContent
import resources.LayoutIds
import app.ui.model.HomeCouponOnboardingUIModel
import routes.masterCouponOnboardingRoute
import java.net.URLEncoder

@Instrumented
class MelmeVelFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Arguments are read lazily on first access, so they are only touched from initViewModel
     * onward.
     */
    private val navArgs by navArgs<MelmeVelFragmentArgs>()

    override fun getLayoutId() = LayoutIds.fragment_discount_coupons

    override fun initViewModel() {
        // The factory only matters on first creation, because ViewModelProvider hands back the
        // existing instance for this fragment after a configuration change.
        val viewModelFactory = MelmeVelViewModelFactory(
            isMarketplace = navArgs.isMarketPlace,
            context = requireContext()
        )
        mViewModel = ViewModelProvider(this, viewModelFactory)[MelmeVelViewModel::class.java]
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (mViewModel as MelmeVelViewModel).setMarketplace(navArgs.isMarketPlace)
        setupComposeView()
        observeViewModel()

    }

    /**
     * Passed to the Compose content as a function reference, and isNew goes to loadNextPage
     * unchanged.
     */
    private fun getDataUponCouponsType(isNew: Boolean) {
        (mViewModel as MelmeVelViewModel).loadNextPage(isNew)
    }

    private fun setupComposeView() {
        (mBinding as FragmentMelmeVelBinding).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the ComposeView leaves the window.
            composeView.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            composeView.setContent {
                melmeVelContent(
                    screenState = (mViewModel as MelmeVelViewModel).screenState,
                    currency = (mViewModel as MelmeVelViewModel).getCurrencyCode(),
                    getDataUponCouponsType = ::getDataUponCouponsType,
                    onBackClicked = ::onBackClicked,
                    onKnowMoreClicked = ::onKnowMoreClicked,
                    onAvailableCouponClicked = ::onAvailableCouponClicked
                )
            }
        }
    }

    private fun buildEncodedPayload(currency: String, isMP: Boolean): String? {
        val screenData = HomeCouponOnboardingUIModel(null, currency, isMP)
        // Gson serializes the model and the JSON is URL-encoded as UTF-8 so it can sit inside the
        // route string.
        return URLEncoder.encode(GsonInstrumentation.toJson(Gson(), screenData), "UTF-8")
    }

    private fun observeViewModel() {
        (mViewModel as MelmeVelViewModel).getLoadingState().observe(viewLifecycleOwner) {
            // A null loading value counts as not loading and hides the progress bar.
            if (it == true) showProgressBar() else dismissProgressBar()
        }
        (mViewModel as MelmeVelViewModel).events.observe(viewLifecycleOwner) { event ->
            val bundle = event.bundle
            // The event's own bundle is changed before tracking, so source is on every event and
            // flow_type is present only in marketplace mode.
            bundle.putString("source", navArgs.source)
            if (navArgs.isMarketPlace) {
                bundle.putString("flow_type", "marketplace")
            }
            trackEvent(event.eventName, event.bundle)

        }
    }

    private fun onAvailableCouponClicked(coupon: MelmeVel) {
        // A coupon with no branded details is not clickable; the empty BrandedCouponDetails
        // fallback below is reached only if a second read gives null.
        coupon.brandedCouponDetails?.let {
            val direction =
                MelmeVelFragmentDirections.createCouponDetailsDirections(
                    couponDetails = coupon.brandedCouponDetails ?: BrandedCouponDetails(),
                    isMarketplace = navArgs.isMarketPlace,
                    marketType = coupon.marketType
                )
            navigateSafely(findNavController(), direction)
        }
    }

    private fun onKnowMoreClicked() {
        // The event is tracked before navigating, with fixed module and source values.
        trackEvent("onboarding_displayed", bundleOf("module" to "Coupons", "source" to "coupons_page"))
        // Currency comes from the session here, while the Compose content gets it from the view
        // model.
        val currencyCode = getSessionManager().currency
        val isMarketPlace = navArgs.isMarketPlace
        val encoded = buildEncodedPayload(currencyCode, isMarketPlace) ?: return
        // The encoded payload goes into the onboarding route, and the resulting string is parsed
        // into a Uri for deep-link navigation.
        navigateToDeepLink(findNavController(), Uri.parse(masterCouponOnboardingRoute(encoded)))
    }

    private fun onBackClicked() {
        findNavController().let { navController ->
            // NavHostController pops through New Relic's navigation instrumentation
            if(navController is NavHostController){
                // Either branch pops one entry off the back stack.
                NavigationController.popBackStack(navController)
            }else {
                navController.popBackStack()
            }
        }
    }
}
