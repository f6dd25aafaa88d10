/*
 * Shows a help screen listing the user's past orders for one chosen help reason, and sends the
 * user on to pick an issue for a chosen order. The view model comes from a factory, and its
 * loading flag switches the shared loading indicator on and off. The Compose screen reads the view
 * model's order list state and reports scrolling, header taps and order taps back to this class.
 * An order tap logs an analytics event, flags the sub-reasons that already have an open
 * conversation for that order, and then navigates with the first shipment's order id.
 */
package com.velrerel.helpmodule.platform.view.newhelp.orderIssue

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.R
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import com.velrerel.helpmodule.databinding.FragmentHelpNewBinding
import orderhistory2.OrderHistoryUiModel
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController

@Instrumented
class OrderIssueFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Parsed lazily from the fragment's arguments through OrderIssueFragmentArgs.fromBundle, so a
     * missing or null argument only throws on first access.
     */
    private val navArgs: OrderIssueFragmentArgs by navArgs()

    override fun getLayoutId(): Int = R.layout.fragment_help_new

    override fun initViewModel() {
        val factory = OrderIssueViewModelFactory(requireContext())
        // The base field is typed BaseViewModel, so every later cast to OrderIssueViewModel
        // depends on this assignment.
        viewModel = ViewModelProvider(this, factory)[OrderIssueViewModel::class.java]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupComposeContent()
    }

    /**
     * Observing with viewLifecycleOwner removes the observer when the view is destroyed, even if
     * the fragment itself stays alive.
     */
    private fun observeViewModel() {
        (viewModel as OrderIssueViewModel).loading.observe(viewLifecycleOwner) { selected ->
            if (selected) showLoading() else hideLoading()
        }
    }

    private fun setupComposeContent() {
        (binding as FragmentHelpNewBinding).composeView.apply {
            // Ties the composition to the fragment's view lifecycle rather than the fragment, so
            // it is disposed when the view is torn down, for example on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The title is the reason's name, and tapping the header behaves like the back
                // action.
                OrderIssueScreen(
                    title = navArgs.reason.name,
                    orderListState = (viewModel as OrderIssueViewModel).orderListState,
                    currency = getPreferences().getCurrency(),
                    onLoadMore = { loadNextPastOrders() },
                    onHeaderClick = { onBackClicked() },
                    onOrderClick = { order -> onOrderClicked(order) }
                )
            }
        }
    }

    private fun loadNextPastOrders() {
        (viewModel as OrderIssueViewModel).loadNextPage()
    }

    private fun trackTicketSelected(order: OrderHistoryUiModel) {
        // order_id is the parent order id, while navigation uses the first shipment's order id.
        val bundle = Bundle().apply {
            putString("flow_type", navArgs.configurations.flowType)
            putString("module", "help_center")
            putString("transaction_type", "order issue")
            putString("order_id", order.parentOrderId.toString())
        }
        trackEvent("Ticket_transaction_selected", bundle)
    }

    private fun onOrderClicked(order: OrderHistoryUiModel) {
        // Null when the order has no shipments; the null is then passed as orderId and used to
        // match conversations.
        val selectedOrderId = order.shipments.firstOrNull()?.orderId
        trackTicketSelected(order)
        val target = findNavController()
        // sellerName is passed only when isVelrerelOrder is false.
        navigate(
            target,
            OrderIssueFragmentDirections.actionToIssueReasons(
                source = "ecommerce",
                reason = navArgs.reason.markActiveComplaints(selectedOrderId),
                orderId = selectedOrderId,
                configurations = navArgs.configurations,
                sellerName = if (!order.isVelrerelOrder) order.sellerName else null
            )
        )
    }

    /**
     * Changes this Reason's sub-reasons in place and returns the same object. Example: a
     * conversation with reasonId 7 and orderId "A" sets hasActiveComplaint on sub-reason 7 only
     * when "A" is selected. A null activeConversations list gives null == true, which is false.
     */
    private fun Reason.markActiveComplaints(selectedOrderId: String?): Reason {
        subReasons?.forEach { subReason ->
            subReason.hasActiveComplaint = navArgs.configurations.activeConversations?.any {
                it.reasonId == subReason.id && it.orderId == selectedOrderId
            } == true
        }
        return this
    }

    private fun onBackClicked() {
        val target = findNavController()
        // Any other controller type pops directly.
        if (target is NavHostController) {
            // Host controllers pop through New Relic's navigation tracking
            NavigationController.popBackStack(target)
        } else {
            target.popBackStack()
        }
    }
}
