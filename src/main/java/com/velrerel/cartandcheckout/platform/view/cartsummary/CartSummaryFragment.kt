/*
 * Shows per-seller cart summaries in a Compose view hosted inside a data-binding layout, backed by
 * a CartSummaryViewModel built through a factory. Startup builds the composition, attaches
 * observers, then starts loading. The composition reads summaryState and errorState from the view
 * model. Card callbacks open deep links and log analytics. The view_carts_summary event fires on
 * every navigationEvent emission and counts carts from summaryState at that moment.
 */
package com.velrerel.cartandcheckout.platform.view.cartsummary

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
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.databinding.FragmentCartSummaryBinding
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController
import app.cart.summary2.CartSummaryScreen.CartSummaryContent
import extensions.isTrue

@Instrumented
class CartSummaryFragment : BaseFragment<CartSummaryViewModel, FragmentCartSummaryBinding>() {

    /**
     * The layout must contain summaryView, which setupCompose uses as the Compose host.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_cart_summary
    }

    /**
     * ViewModelProvider scopes the view model to this fragment, so a configuration change reuses
     * the same instance.
     */
    override fun initViewModel() {
        val factory = CartSummaryViewModelFactory(requireContext())
        viewModel = ViewModelProvider(this, factory)[CartSummaryViewModel::class.java]
    }

    /**
     * Observers are attached before loadCartSummary runs, so loading changes caused by the load
     * reach applyLoading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCompose()
        observeLoading()
        viewModel.loadCartSummary()
    }

    // -1 marks a cart that has no seller id
    private fun Int.toNullableSellerId(): Int? {
        return if (this == -1) null else this
    }

    /**
     * An empty seller name is replaced by a fixed fallback before it is sent to analytics.
     */
    private fun String.sellerNameOrDefault(): String {
        return this.ifEmpty { "acme" }
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again each time the view is recreated.
     */
    private fun observeLoading() {
        viewModel.getLoadingState().observe(viewLifecycleOwner, ::applyLoading)
        observeSummaryEvents()
    }

    private fun applyLoading(loading: Boolean) {
        if(loading) showLoading() else hideLoading()
    }

    /**
     * Counts come from summaryState at call time. For example, 3 carts of which 2 have
     * allConditionsMet give cart_count 3 and valid_carts 2.
     */
    private fun sendCartsSummaryEvent() {
        val bundle = Bundle().apply {
            putInt("cart_count", viewModel.summaryState.value.size)
            putInt("valid_carts", viewModel.summaryState.value.count{ it.allConditionsMet })
        }
        logAnalyticsEvent("view_carts_summary", bundle)
    }

    /**
     * For a card with sellerId -1 and an empty sellerName, seller_id is logged as null and
     * seller_name as the fallback.
     */
    private fun sendGoToCartEvent(cardUIModel: CartSummaryCardUIModel) {
        bundleOf(
            "source" to "carts_summary",
            "seller_name" to cardUIModel.sellerName.sellerNameOrDefault(),
            "seller_id" to cardUIModel.sellerId.toNullableSellerId(),
            "conditions_achieved" to cardUIModel.allConditionsMet,
            "is_seller_closed" to cardUIModel.sellerStatus?.isClosed.isTrue(),
            "is_seller_busy" to cardUIModel.sellerStatus?.isBusy.isTrue()
        ).let { logAnalyticsEvent("go_to_cart", it) }
    }

    /**
     * Uses no card data, so every view_seller event from this screen carries the same fixed
     * values.
     */
    private fun sendViewSellerEvent() {
        Bundle().apply {
            putString("seller_name",  "acme")
            putString("source",  "carts_summary")
            putString("seller_id", null)
            putBoolean("is_seller_closed", false)
        }.let {
            logAnalyticsEvent("view_seller", it)
        }
    }

    private fun observeSummaryEvents() {
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            sendCartsSummaryEvent()
        }
    }

    /**
     * A NavHostController is popped through the instrumented NavigationController; any other
     * controller is popped directly.
     */
    private fun onBackPress() {
        val navController = findNavController()
        if (navController is NavHostController) {
            NavigationController.popBackStack(navController)
        } else {
            navController.popBackStack()
        }
    }

    private fun onCartClicked(cardUIModel: CartSummaryCardUIModel){
        // Carts with isVelrerelCart true open the cart deep link without a seller id segment; others
        // embed sellerId in the path.
        val uri = if (cardUIModel.isVelrerelCart) {
            Uri.parse("myApp://cartFragment/carts_summary")
        } else {
            Uri.parse("myApp://cartFragment/${cardUIModel.sellerId}/carts_summary")
        }
        // The analytics event is logged after navigation is requested and reads only the card, not
        // the new destination.
        navigateToDeepLink(findNavController(), uri, null)
        sendGoToCartEvent(cardUIModel)
    }

    private fun onGoToSeller(cardUIModel: CartSummaryCardUIModel) {
        // Cards with isVelrerelCart true lead to the home screen and log view_seller with fixed
        // values; other sellers open their landing page by sellerId.
        if (cardUIModel.isVelrerelCart) {
            sendViewSellerEvent()
            navigateToDeepLink(findNavController(), Uri.parse("myApp://homeFragment"), null)

        } else {
            openDeepLink(findNavController(),
                Uri.parse("myApp://sellerLandingFragment?sellerId=${cardUIModel.sellerId}&source=carts_summary"))
        }
    }

    private fun setupCompose() {
        binding.summaryView.apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, which keeps
            // it in step with the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                CartSummaryContent(
                    carts = viewModel.summaryState.value,
                    onBackPress = ::onBackPress,
                    onGoToSeller = ::onGoToSeller,
                    onCartClicked = ::onCartClicked,
                    showNetworkError = viewModel.errorState.value,
                    onRetry = {
                        viewModel.loadCartSummary()
                    }
                )
            }
        }
    }


}
