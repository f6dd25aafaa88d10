/*
 * Base fragment for a transaction result page whose data comes from the subclass through
 * `getHistoryDetails`. `onViewCreated` sets up an untitled toolbar, wires the listeners and calls
 * `renderDetails`. `renderDetails` picks the success or failed header, fills the title, received
 * amount and subtitle, and builds a `FinalPageDetailsItemsAdapter` whose two callbacks come back
 * here. Tapping the wallet balance calls `getHistoryDetails` again and opens
 * `BalanceDetailsBottomSheetDialog` with the balance under the same "BALANCE_DETAILS" key the
 * dialog reads. Value taps flip an item's expansion flag and ask the adapter to rebind that row.
 */
package com.velrerel.emoneymodule.platform.view.finalpage

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ids.DrawableIds
import app.res.ColorRes2
import app.util.ImageLoader
import app.util.dpToPx
import app.util.setGone
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.InfoItemResult
import com.velrerel.basemodule.models.emoney.response.HistoryDetailsResponse
import com.velrerel.emoneymodule.databinding.FragmentFinalPageBinding
import com.velrerel.paymentbase.base.platform.view.BaseEMoneyFragment

abstract class BaseFinalPageFragment<V: BaseViewModel>: BaseEMoneyFragment<V, FragmentFinalPageBinding>() {

    /**
     * May return null, in which case `renderDetails` leaves the layout untouched; it is called
     * again on each wallet balance tap.
     */
    abstract fun getHistoryDetails(): HistoryDetailsResponse?

    // Toggles between the truncated and the full value of a limited-length item
    private fun onCashInDetailsValueClicked(item: InfoItemResult, position: Int) {
        // Only items with a length limit can toggle; `notifyItemChanged` makes the adapter rebind
        // the row, which then shows the full or truncated value and hides or shows the title based
        // on the flipped flag.
        if (item.valueLengthLimitCount != null) {
            item.isValueTextExpand = !item.isValueTextExpand
            binding().rvDetails.adapter?.notifyItemChanged(position)
        }
    }

    /**
     * Empty by default; subclasses override it to react to a tap on a whole detail row.
     */
    open fun onDetailsItemClicked(item: InfoItemResult, position: Int) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar("", binding().toolbar)

        setupListeners()
        renderDetails()
    }

    private fun setupListeners() {
        binding().tvWalletBalance.setOnClickListener {
            onWalletBalanceClicked()
        }

        // Hides the subtitle once the app bar is fully collapsed and shows it again only when
        // fully expanded with non-empty subtitle text. For example, with a scroll range of 200 an
        // offset of -200 gives 200 - 200 = 0, so it hides. At -100 neither branch runs, so
        // visibility stays as it was.
        binding().appBar.addOnOffsetChangedListener {
                appBarLayout, verticalOffset ->
            (binding().linearSubTitle).apply {
                if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                     setGone(this)
                } else if (verticalOffset == 0 && !binding().tvSubTitle.text.isNullOrEmpty()) {
                    setVisible(this)
                }
            }
        }
    }

    private fun showSuccessState() {
        binding().imgHeader.setImageResource(
            app.res.DrawableIds.successHeader
        )
        binding().imgStatus.setImageResource(
            app.res.DrawableIds.successStatusIcon
        )
    }

    private fun showFailedState() {
        binding().imgHeader.setImageResource(
            DrawableIds.failedHeader
        )

        (binding().imgStatus.layoutParams as? ConstraintLayout.LayoutParams)?.run {
            // Adds a 50dp top margin to the status icon in the failed state; assigning the params
            // back applies the change.
            setMargins(0, 50.dpToPx(), 0, 0)
            binding().imgStatus.layoutParams = this
        }

        binding().imgStatus.setImageResource(
            DrawableIds.failedStatusIcon
        )
        setVisible(binding().tvFailedTransaction)

        binding().tvSubTitle.setTextColor(
            ContextCompat.getColor(requireContext(), ColorRes2.failedSubtitleText)
        )

        // `mutate` keeps the tint from spreading to other views that share the same background
        // drawable state.
        binding().linearSubTitle.background?.mutate()?.setTint(
            ContextCompat.getColor(requireContext(), ColorRes2.failedSubtitleBackground)
        )
    }

    fun renderDetails() {
        // Without data nothing is rendered, not even the success or failed state.
        val historyDetailsData = getHistoryDetails() ?: return

        if (historyDetailsData.isSuccessOperation) {
            showSuccessState()
        } else {
            showFailedState()
        }

        binding().tvTitle.text = historyDetailsData.title
        binding().tvTitle.isVisible = !historyDetailsData.title.isNullOrEmpty()
        // The received-amount group shows only when the amount has a non-empty value.
        binding().groupWalletIncreaseBalance.isVisible = !historyDetailsData.walletReceivedAmount?.value.isNullOrEmpty()

        ImageLoader.loadImage(historyDetailsData.walletReceivedAmount?.icon,
            binding().imgWalletIncreasedAmount
        )
        binding().tvWalletIncreasedAmount.text = historyDetailsData.walletReceivedAmount?.value

        binding().linearSubTitle.isVisible = !historyDetailsData.subTitle.isNullOrEmpty()

        ImageLoader.loadImage(historyDetailsData.subIcon, binding().imgSubtitleIcon)
        binding().tvSubTitle.text = historyDetailsData.subTitle

        // A fresh adapter is attached on each call; null details show an empty list.
        binding().rvDetails.adapter = FinalPageDetailsItemsAdapter(
            items = historyDetailsData.details ?: emptyList(),
            onValueClickListener = {
                result, position ->
                onCashInDetailsValueClicked(result, position)
            },
            onItemClickListener = { result, position ->
                onDetailsItemClicked(result, position)
            }
        )

        // The balance link shows only when a balance exists, so the bottom sheet normally receives
        // a non-null entry.
        binding().tvWalletBalance.isVisible = historyDetailsData.walletBalance != null
    }

    private fun onWalletBalanceClicked() {
        logEvent( "balance_changes_clicked")
        val balanceDetailsBottomSheet = BalanceDetailsBottomSheetDialog()

        val data = getHistoryDetails()

        // The key must match the one `BalanceDetailsBottomSheetDialog` reads in `onCreate`.
        val args = bundleOf("BALANCE_DETAILS" to data?.walletBalance)

        balanceDetailsBottomSheet.arguments = args

        balanceDetailsBottomSheet.show(parentFragmentManager, balanceDetailsBottomSheet.tag)
    }
}
