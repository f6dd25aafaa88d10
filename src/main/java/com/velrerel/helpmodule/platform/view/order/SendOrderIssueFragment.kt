/*
 * Shows a form for reporting a problem with an order: a required message, at most one photo, and a
 * summary of the order passed in as JSON. onCreate reads the arguments, parses the order and picks
 * analytics event names for the ticket tag. onViewCreated fills in the order details and wires the
 * listeners. Submitting sends the message through the activity-scoped HelpViewModel, and a
 * non-null sendSuccess value moves on to the sent screen. Events are logged only when the ticket
 * tag is one of the known ones.
 */
package com.velrerel.helpmodule.platform.view.order

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.core.data.model.HelpOrderModuleEvents
import com.velrerel.helpmodule.databinding.FragmentSendOrderIssueBinding
import com.velrerel.helpmodule.platform.view.suggestions.HelpViewModel
import com.velrerel.helpmodule.platform.view.suggestions.SuggestionsViewModelFactory
import com.velrerel.talabatbase.core.models.Status
import com.velrerel.talabatbase.core.models.SuggestionMessageParams
import app.settings3.AppConfig
import app.prefs.currency
import common.ImageRequest
import helplayouts.LayoutIds
import navigation.NavActionIds
import orders.Order
import orderstatus.OrderStatus
import app.res.DrawableIds
import app.res.ResourceIdTable
import app.util.FormatUtils
import app.util.ToastUtil
import app.util.setGone
import app.util.setVisible

/**
 * Implementing OnFetchImage lets pickImage hand the chosen bitmap back to imageFetched.
 */
class SendOrderIssueFragment : BaseFragment<BaseViewModel, ViewDataBinding>(), BaseFragment.OnFetchImage {

    /**
     * Stays null when the "order" argument is absent, and then the order details block is left
     * unfilled.
     */
    private var order: Order? = null

    /**
     * Null for an unrecognised ticket tag, and every logEvent call guards on it with ?.let, so no
     * help events are logged in that case.
     */
    private var events: HelpOrderModuleEvents? = null

    /**
     * Sent as the ticket of the suggestion and used to choose the event names.
     */
    private var ticketTag: String = ""

    // Base64-encoded pictures attached to the issue message
    private val images = ArrayList<String>()

    /**
     * Built as a property initializer, so it exists before any view callback runs;
     * onUploadImageClicked passes it to pickImage.
     */
    private val imageLauncher = ImageRequest.attachImageRequest(this)

    /**
     * Gson fills only the fields present in the JSON, so any field missing from it stays null on
     * the Order.
     */
    private fun parseOrder(order: String): Order {
        return Gson().fromJson(order, Order::class.java)
    }

    override fun getLayoutId() = LayoutIds.fragment_send_order_issue

    /**
     * The ViewModel belongs to the activity, so other fragments of that activity share its loading
     * and sendSuccess state.
     */
    override fun initViewModel() {
        viewModel = ViewModelProviders.of(
            requireActivity(), SuggestionsViewModelFactory(requireContext())
        ).get(HelpViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calling toString() on a null result gives the text "null", which matches no case in
        // eventsForTicketTag.
        ticketTag = arguments?.getString("ticketTag").toString()
        // A missing order argument leaves order null, so the order details block in onViewCreated
        // is skipped; malformed JSON throws here.
        order = arguments?.getString("order")?.let { parseOrder(it) }
        // The event set is chosen once per creation and reused by every handler below.
        events = eventsForTicketTag(ticketTag)
    }

    /**
     * Delivered shows the delivered icon, while failed and canceled both use the failed icon. Any
     * other status hides the icon, and every branch shows the status name. For example, a canceled
     * order shows the failed icon next to its own name.
     */
    private fun bindOrderStatus(entity: Status) {
        when (entity.id) {
            OrderStatus.ORDER_STATUS_DELIVERED.id -> {
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatusImage.setVisibility(View.VISIBLE)
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatusImage.setImageResource(DrawableIds.statusDeliveredIcon)
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatus.setText(entity.name)
            }
            OrderStatus.ORDER_STATUS_FAILED.id -> {
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatusImage.setVisibility(View.VISIBLE)
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatusImage.setImageResource(DrawableIds.statusFailedIcon)
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatus.setText(entity.name)
            }
            OrderStatus.ORDER_STATUS_CANCELED.id -> {
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatusImage.setVisibility(View.VISIBLE)
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatusImage.setImageResource(DrawableIds.statusFailedIcon)
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatus.setText(entity.name)
            }
            else -> {
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatusImage.setVisibility(View.GONE)
                binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueStatus.setText(entity.name)
            }
        }
    }

    /**
     * An empty message only shows a toast and sends nothing. Otherwise it logs the comment event
     * if there is one, then "contact_us" with channel "text", and then sends the tag, the fixed
     * "3" and the text.
     */
    private fun submitMessage() {
        if (binder<FragmentSendOrderIssueBinding>().problemMessage.text!!.length > 0) {
            events?.onWriteCommentEvent?.let {
                logEvent(it, Bundle())
            }
            val bundle = Bundle()
            bundle.putString("channel", "text")
            logEvent("contact_us", bundle)
            SuggestionMessageParams(
                ticketTag,
                "3",
                binder<FragmentSendOrderIssueBinding>().problemMessage.text.toString()
            ).apply {
                // This is null when no order was passed in.
                this.salesOrderId = this@SendOrderIssueFragment.order?.id
                // Holds either nothing or the one photo from the last imageFetched call.
                this.images = this@SendOrderIssueFragment.images
                getViewModel<HelpViewModel>().sendSuggestion(this)
            }
        } else {
            ToastUtil.showShort(requireContext(), getString(ResourceIdTable.emptyMessageError))
        }
    }

    /**
     * Swaps the take-photo area for the preview and the change button.
     */
    override fun imageFetched(bitmap: Bitmap) {
        binder<FragmentSendOrderIssueBinding>().takePhotoLayout.setGone()
        binder<FragmentSendOrderIssueBinding>().changePhotoBtn.setVisible()
        binder<FragmentSendOrderIssueBinding>().photoLayout.setVisible()
        binder<FragmentSendOrderIssueBinding>().image.setVisible()
        binder<FragmentSendOrderIssueBinding>().image.setImageBitmap(bitmap)
        // Clearing before adding keeps at most one image, so changing the photo replaces the
        // earlier one instead of adding a second.
        images.clear()
        images.add(FormatUtils.encodeBitmapToBase64(bitmap))
    }

    private fun bindListeners() {
        // Observing with viewLifecycleOwner ties these observers to the current view, and
        // onViewCreated registers them again each time the view is rebuilt.
        getViewModel<HelpViewModel>().loading.observe(viewLifecycleOwner) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        getViewModel<HelpViewModel>().sendSuccess.observe(viewLifecycleOwner) {
            if (it != null) {
                // The shared value is reset so that a later observer does not navigate again on
                // the same success. The null it posts is ignored by the check above.
                getViewModel<HelpViewModel>().sendSuccess.postValue(null)
                navigate(findNavController(), NavActionIds.orderIssueSent, null)
            }
        }
        binder<FragmentSendOrderIssueBinding>().header.buttonClose.setOnClickListener { onCloseClick() }
        binder<FragmentSendOrderIssueBinding>().btSubmit.setOnClickListener { submitMessage() }
    }

    /**
     * Close goes through the activity's back handling and does not navigate directly.
     */
    private fun onCloseClick() {
        activity?.onBackPressed()
    }

    private fun onUploadImageClicked() {
        pickImage(imageLauncher, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binder<FragmentSendOrderIssueBinding>().header.textviewTitle.text = getString(ResourceIdTable.orderIssueTitle)
        bindListeners()
        binder<FragmentSendOrderIssueBinding>().problemMessage.requestFocus()
        setupProblemMessage(binder<FragmentSendOrderIssueBinding>().problemMessage)
        // The selected-order event and the details are only handled when an order was parsed.
        if (order != null) {

            events?.onSelectOrderEvent?.let {
                logEvent(it, Bundle())
            }

            binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueNumber.text =
                getString(ResourceIdTable.orderNumberLabel) + " " + order!!.id?.toString()
            // A missing date is passed to the formatter as an empty string.
            binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueDate.text =
                getString(ResourceIdTable.orderDateLabel) + " " + FormatUtils.formatDateTimeLocalized(
                    order!!.orderDate ?: "", AppConfig.language
                )
            binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueTotalPrice.text =
                getString(ResourceIdTable.totalPriceLabel) + " " + FormatUtils.formatPrice(order!!.totalPrice) + " " + appPreferences()
                    ?.currency
            binder<FragmentSendOrderIssueBinding>().orderDetails.orderIssueDeliveryDate.text =
                getString(ResourceIdTable.deliveryDateLabel) + " " + FormatUtils.formatDateWithWeekday(
                    order!!.deliveryDate ?: "", AppConfig.language
                )
            // Throws if the parsed order has no status.
            bindOrderStatus(order!!.status!!)
        }
        // Both tap targets open the same picker and differ only in which event they log.
        binder<FragmentSendOrderIssueBinding>().takePhotoLayout.setOnClickListener {
            events?.onAddPictureEvent?.let {
                logEvent(it, Bundle())
            }
            onUploadImageClicked()
        }
        binder<FragmentSendOrderIssueBinding>().changePhotoBtn.setOnClickListener {
            events?.onChangePictureEvent?.let {
                logEvent(it, Bundle())
            }
            onUploadImageClicked()
        }
    }

    /**
     * The close event is logged and the binding is released before the base class is destroyed.
     */
    override fun onDestroy() {
        events?.onCloseEvent?.let {
            logEvent(it, Bundle())
        }
        releaseBinding()
        super.onDestroy()
    }

    /**
     * Maps each known tag to five event names, passed in the order of the HelpOrderModuleEvents
     * constructor. For example, "order_is_late" gives the "help_..._late..." set, and any other
     * tag gives null.
     */
    fun eventsForTicketTag(ticketTag: String): HelpOrderModuleEvents? {
        return when (ticketTag) {

            "wrong_sku" -> {
                HelpOrderModuleEvents(
                    "help_open_wrongsku_skus_order",
                    "help_open_wrongsku_skus_picture",
                    "help_change_wrongsku_skus_picture",
                    "help_wrongsku_skus_order_comment",
                    "help_close_wrongsku_skus"
                )
            }

            "extra_sku" -> {
                HelpOrderModuleEvents(
                    "help_open_extra_skus_order",
                    "help_open_extra_skus_picture",
                    "help_change_extra_skus_picture",
                    "help_extra_skus_order_comment",
                    "help_close_extra_skus"
                )
            }

            "expired_sku" -> {
                HelpOrderModuleEvents(
                    "help_open_expired_skus_order",
                    "help_open_expired_skus_picture",
                    "help_change_expired_skus_picture",
                    "help_expired_skus_order_comment",
                    "help_close_expired_skus"
                )
            }

            "damaged_sku" -> {
                HelpOrderModuleEvents(
                    "help_open_damaged_skus_order",
                    "help_open_damaged_skus_picture",
                    "help_change_damaged_skus_picture",
                    "help_damaged_skus_order_comment",
                    "help_close_damaged_skus"
                )
            }

            "missing_sku" -> {
                HelpOrderModuleEvents(
                    "help_open_missing_skus_order",
                    "help_open_missing_skus_picture",
                    "help_change_missing_skus_picture",
                    "help_missing_skus_order_comment",
                    "help_close_missing_skus"
                )
            }

            "order_is_late" -> {
                HelpOrderModuleEvents(
                    "help_open_late_order",
                    "help_open_late_picture",
                    "help_change_late_picture",
                    "help_late_order_comment",
                    "help_close_late"
                )
            }
            else -> null
        }
    }
}
