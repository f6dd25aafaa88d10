/*
 * Shows a bottom sheet whose content is a Compose DialogHeader built from the navigation
 * arguments, a supply chain and a total price string. onViewCreated installs the content, and
 * every composition calls buildModel. buildModel gathers the description, subtitle, title and
 * footer strings, the formatted max ticket size amount and the stored currency into a single
 * MaxTicketSizeModel. The header's click callback dismisses the sheet.
 */
package com.velrerel.orderhistory.platform.view.editorder.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseBottomSheetDialog
import com.velrerel.orderhistory.databinding.LayoutEditOrderMaxTicketSizeDialogBinding
import com.velrerel.talabatbase.platform.maxticketsize.MaxTicketSizeModel
import app.res.ResourceIdTable
import app.ticket.size.DialogHeader
import app.util.FormatUtils

class EditOrderMaxTicketSizeBottomSheet : BaseBottomSheetDialog() {

    private lateinit var binding: LayoutEditOrderMaxTicketSizeDialogBinding

    /**
     * navArgs reads the arguments through EditOrderMaxTicketSizeBottomSheetArgs.fromBundle on
     * first access. A missing or null argument therefore throws there, not when the fragment is
     * created.
     */
    private val args: EditOrderMaxTicketSizeBottomSheetArgs by navArgs()

    private fun buildModel(): MaxTicketSizeModel {
        val name =
            args.supplyChain.nameAr
        val image = args.supplyChain.image
        return MaxTicketSizeModel(
            mainDialogTitle = buildDescription(),
            addedProductTitle = buildSubtitle(),
            supplyChainName = name.orEmpty(),
            supplyChainIcon = image.orEmpty(),
            maxLimitValue = FormatUtils.formatPrice(args.supplyChain.supplyChainFooter?.maxTicketSizeAmount),
            currency = preferences().getCurrency(),
            addMoreProductTitle = buildTitle(),
            backButtonTitle = getFooterText()
        )
    }

    private fun buildDescription(): String {
        val name =
            args.supplyChain.nameAr.orEmpty()
        val maxTicketSizeLabel = getString(ResourceIdTable.max_ticket_size_label)
        // A missing percentage is passed to formatOneDecimal as 0.0.
        val percentage =
            args.supplyChain.maxTicketSizePercentage ?: 0.0
        val walletPercentageMessage = getString(ResourceIdTable.percentage_suffix) + " " +
                getString(ResourceIdTable.wallet_percentage_message)
        // No space separates the formatted percentage from the suffix, while a space does separate
        // the suffix from the wallet message.
        return "$name $maxTicketSizeLabel ${FormatUtils.formatOneDecimal(percentage)}$walletPercentageMessage"
    }

    private fun getFooterText() =
        getString(ResourceIdTable.max_ticket_size_footer)

    private fun buildTitle() =
        getString(ResourceIdTable.max_ticket_size_title_start) +
                " " + args.supplyChain.nameAr.orEmpty() + " " +
                getString(ResourceIdTable.max_ticket_size_title_end)

    private fun buildSubtitle() =
        getString(ResourceIdTable.total_price_label) + " " +
                FormatUtils.formatPrice(args.totalPrice.toDoubleOrNull()) + " " +
                preferences().getCurrency()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutEditOrderMaxTicketSizeDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This frees the composition when the fragment's view lifecycle is destroyed, not merely
        // when the ComposeView is detached.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            DialogHeader(
                modifier = Modifier,
                maxTicketSizeModel = buildModel(),
                onClick = {
                    dismiss()
                }
            )
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

}
