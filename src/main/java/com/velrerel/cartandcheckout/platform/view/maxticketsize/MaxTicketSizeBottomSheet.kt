/*
 * Shows a bottom sheet explaining a supply chain's maximum ticket size against the current cart
 * total. The supply chain and total price come from navigation arguments. They are combined with
 * resource strings, formatted prices and the stored currency into a MaxTicketSizeModel, which a
 * Compose DialogHeader renders inside the inflated layout. onCreateView must set the binding
 * before onViewCreated uses it, and the header's close callback dismisses the sheet.
 */
package com.velrerel.cartandcheckout.platform.view.maxticketsize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.cartandcheckout.databinding.LayoutMaxTicketSizeDialogBinding
import com.velrerel.talabatbase.platform.maxticketsize.MaxTicketSizeModel
import app.res.ResourceIdTable
import app.ticket.size.DialogHeader
import app.util.FormatUtils

class MaxTicketSizeBottomSheet : BaseBottomSheetDialog() {

    /**
     * Arguments are positional, so their order must match the model's constructor. A null name or
     * image becomes an empty string.
     */
    private fun buildModel(): MaxTicketSizeModel {
        return MaxTicketSizeModel(
            description,
            subtitle,
            args.supplyChain.nameAr.orEmpty(),
            args.supplyChain.image.orEmpty(),
            FormatUtils.instance.formatPrice(
                args.supplyChain.supplyChainFooter?.maxTicketSizeAmount
            ),
            preferences().getCurrency(),
            title,
            getFooterText()
        )
    }

    /**
     * Parsed from the fragment's arguments on first access through
     * MaxTicketSizeBottomSheetArgs.fromBundle.
     */
    private val args: MaxTicketSizeBottomSheetArgs by navArgs()
    /**
     * Reading this before onCreateView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutMaxTicketSizeDialogBinding

    private val title: String get() = "${getString(ResourceIdTable.titleStart)} ${args.supplyChain.nameAr.orEmpty()} ${getString(ResourceIdTable.titleEnd)}"
    /**
     * totalPrice arrives as text, so a value that does not parse as a number reaches formatPrice
     * as null.
     */
    private val subtitle: String get() = getString(ResourceIdTable.cartTotalLabel) + " ${FormatUtils.instance.formatPrice(args.totalPrice.toDoubleOrNull())} ${preferences().getCurrency()}"
    private fun getFooterText(): String {
        val footerText = requireContext().getString(ResourceIdTable.footerText)
        return footerText
    }
    private val description: String get() {
        val nameAr = args.supplyChain.nameAr.orEmpty()
        val maxTicket = getString(ResourceIdTable.maxTicketLabel)
        // A missing percentage is shown as 0.0.
        val percentage = args.supplyChain.maxTicketSizePercentage?:0.0
        val max = getString(ResourceIdTable.maxLabel)
        val yourCart = getString(ResourceIdTable.yourCartLabel)

        // No space is put before max, so that label follows the formatted percentage directly.
        return "$nameAr" + " $maxTicket" + " " + FormatUtils.instance.formatOneDecimal(percentage) + "$max" + " $yourCart"
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutMaxTicketSizeDialogBinding.inflate(inflater)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.composeView.apply {
            // Ties the composition to the view's lifecycle, so it is disposed when the view is
            // destroyed even though the fragment may live on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The model is built during composition, which needs the fragment to be attached
                // for getString and preferences.
                val model = buildModel()
                DialogHeader(
                    Modifier,
                    model
                ) {
                    dismiss()
                }
            }
        }

    }

    override fun dismiss() {
        super.dismiss()
    }



}
