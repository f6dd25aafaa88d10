/*
 * Shows the order-problem menu and sends each chosen problem to the next screen, carrying the
 * order along when one was passed in. onCreate decodes the "order" argument from JSON into order,
 * and each click handler logs its own analytics event and hands a fixed issue tag to
 * openIssueScreen. openIssueScreen builds a deep link from the tag and, when an order is present,
 * from the order serialized back to JSON. The view model comes from the activity scope, so this
 * screen shares one HelpViewModel instance with the other fragments here that request it the same
 * way.
 */
package com.velrerel.helpmodule.platform.view.order

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.databinding.FragmentOrderProblemBinding
import com.velrerel.helpmodule.platform.view.suggestions.HelpViewModel
import com.velrerel.helpmodule.platform.view.suggestions.SuggestionsViewModelFactory
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import nr.OrderSummary
import helplayouts.LayoutIds
import helplayouts.StringResources
import java.net.URLEncoder

class OrderProblemsFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), OrderProblemsFragmentClickHandler {

    override fun getLayoutId() = LayoutIds.fragment_order_problem

    /**
     * Null when no "order" argument was given or when it failed to parse, and openIssueScreen uses
     * that null to pick the order-selection route.
     */
    private var order: OrderSummary? = null

    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                SuggestionsViewModelFactory(requireContext())
            )[HelpViewModel::class.java]
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the view exists, so order is settled before any click handler bound in
        // onViewCreated can read it.
        order = parseOrder(arguments?.getString("order"))
        logEvent("open_help_order", Bundle())
    }

    /**
     * Returns null instead of throwing when the JSON is malformed or does not fit OrderSummary, so
     * a bad argument falls back to the no-order route. Gson also returns null for a null string,
     * which covers a missing argument.
     */
    private fun parseOrder(order: String?): OrderSummary? {
        return try {
            Gson().fromJson(order, OrderSummary::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Every handler below follows the same pattern: it logs its own event name, then opens the
     * issue screen with a fixed tag that ends up in the deep link.
     */
    override fun onBrokenProductsClicked() {
        logEvent("help_open_damaged_skus", Bundle())
        openIssueScreen("damaged_sku")
    }

    override fun onProductsNotOrderedClicked() {
        logEvent("help_open_wrongsku_skus", Bundle())
        openIssueScreen("wrong_sku")
    }

    override fun onOrderIsLateClicked() {
        logEvent("help_open_late", Bundle())
        openIssueScreen("order_is_late")
    }

    override fun onExpiredProductsClicked() {
        logEvent("help_open_expired_skus", Bundle())
        openIssueScreen("expired_sku")
    }

    override fun onDeficientProductsClicked() {
        logEvent("help_open_missing_skus", Bundle())
        openIssueScreen("missing_sku")
    }

    override fun onExtraProductsClicked() {
        logEvent("help_open_extra_skus", Bundle())
        openIssueScreen("extra_sku")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binder = getBinding() as FragmentOrderProblemBinding
        binder.clickHandler = this
        binder.innerToolbar.title.text = getString(StringResources.order_problem_title)
        binder.innerToolbar.backIcon.setOnClickListener { onCloseClick() }
    }

    /**
     * With no attached activity, the ?. skips the call and nothing happens.
     */
    private fun onCloseClick() {
        activity?.onBackPressed()
    }

    /**
     * Open issue screen depends on order is exists or not
     * If order is exist so open the screen immediately
     * else open on open select order screen first
     */
    private fun openIssueScreen(issueTag: String) {
        // URLEncoder turns the JSON into one escaped path segment, so slashes and quotes inside
        // the order cannot split the route. For example, {"a":1} becomes %7B%22a%22%3A1%7D, a
        // slash becomes %2F and a space becomes +.
        navigateToUri(
            findNavController(),
            if (order == null) Uri.parse("myApp://ordersHistoryFragment/selectOrder/$issueTag")
            else Uri.parse(
                "myApp://sendOrderIssueFragment/$issueTag/${URLEncoder.encode(
                    GsonInstrumentation.toJson(
                        Gson(),
                        order
                    ), "UTF-8"
                )}"
            )
        )
    }

    /**
     * Paired with the open event from onCreate, and both fire once per fragment instance, so a
     * view rebuilt from the back stack logs neither again.
     */
    override fun onDestroy() {
        logEvent("close_help_order", Bundle())
        super.onDestroy()
    }

}
