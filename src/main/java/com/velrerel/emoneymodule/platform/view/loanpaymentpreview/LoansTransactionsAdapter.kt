/*
 * Shows the list of loan items given at construction in a RecyclerView, one row per item, and
 * reports taps on a row's info icon to the caller-supplied callback. Each holder fills in the
 * supplier name, the formatted due date, the status title and icon, and the loan image. Status
 * colors come first from the item's foreground and background color strings. If applying them
 * throws, the holder falls back to app color resources chosen by the parsed status type. The list
 * is read only by position and size, and this class neither changes it nor notifies of changes.
 */
package com.velrerel.emoneymodule.platform.view.loanpaymentpreview

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ids.DrawableIds
import app.ids.StringIds
import res.ColorRes
import app.util.ImageLoader
import app.util.getHolderString
import app.util.reformatDate
import app.util.toLatinDigits
import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.basemodule.models.emoney.response.LoanItem
import com.velrerel.basemodule.models.emoney.credit.loanpaidamount.LoanPaidAmountStatus as LoanStatus
import com.velrerel.basemodule.models.emoney.credit.loanpaidamount.LoanPaidAmountColors as LoanStatusColor
import com.velrerel.emoneymodule.databinding.ItemLoanPreviewBinding

class LoansTransactionsAdapter(
    private val loansTransactions: List<LoanItem>,
    private val onHelpClicked: (LoanItem, View) -> Unit
) : RecyclerView.Adapter<LoansTransactionsAdapter.LoansTransactionsViewHolder>() {

    inner class LoansTransactionsViewHolder(
        private val binding: ItemLoanPreviewBinding
    ) : BaseViewHolder<LoanItem>(binding.root) {

        // Fallback styling from the app's own colors, used when the server colors can't be applied
        private fun applyStatusStyle(
            binding: ItemLoanPreviewBinding,
            status: LoanStatus?,
            gradientDrawable: GradientDrawable?
        ) {
            val context = binding.statusText.context
            // fromValue maps null or unrecognized types to FULL, so those rows get the full style,
            // which LAST_PART shares.
            when (LoanStatusType.fromValue(status?.type)) {
                LoanStatusType.FULL, LoanStatusType.LAST_PART -> {
                    applyFullStyle(binding, context, gradientDrawable)
                }

                LoanStatusType.PARTIAL -> {
                    applyPartialStyle(binding, context, gradientDrawable)
                }
            }
        }

        private fun applyFullStyle(
            binding: ItemLoanPreviewBinding,
            context: Context,
            gradientDrawable: GradientDrawable?
        ) {
            binding.statusText.setTextColor(
                ContextCompat.getColor(context, ColorRes.colorStatusFull)
            )
            binding.statusIcon.setColorFilter(
                ContextCompat.getColor(context, ColorRes.colorStatusFull),
                PorterDuff.Mode.SRC_IN
            )
            // Skipped when the container background is not a GradientDrawable, which leaves the
            // background untouched.
            gradientDrawable?.setColor(
                ContextCompat.getColor(context, ColorRes.colorStatusFullBackground)
            )
        }

        private fun applyPartialStyle(
            binding: ItemLoanPreviewBinding,
            context: Context,
            gradientDrawable: GradientDrawable?
        ) {
            binding.statusText.setTextColor(
                ContextCompat.getColor(context, ColorRes.colorStatusPartial)
            )
            binding.statusIcon.setColorFilter(
                ContextCompat.getColor(context, ColorRes.colorStatusPartial),
                PorterDuff.Mode.SRC_IN
            )
            gradientDrawable?.setColor(
                ContextCompat.getColor(context, ColorRes.colorStatusPartialBackground)
            )
        }

        private fun bindStatus(
            binding: ItemLoanPreviewBinding,
            status: LoanStatus?,
            colors: LoanStatusColor?
        ) {
            // mutate gives this row its own drawable state, so recoloring it does not change other
            // views that share the same background resource; a background of another type yields
            // null.
            val gradientDrawable =
                (binding.container.background?.mutate() as? GradientDrawable)

            // Any exception from setStatusText is caught here instead of reaching bind, for
            // example Color.parseColor failing on a null or malformed color string.
            val result = runCatching {
                setStatusText(binding, status, colors, gradientDrawable)
            }

            if (result.isFailure) {
                // The fallback resets the text color, icon tint and background. The title and icon
                // image set before the failing step stay as they are.
                applyStatusStyle(binding, status, gradientDrawable)
            }
        }

        private fun setStatusText(
            binding: ItemLoanPreviewBinding,
            status: LoanStatus?,
            colors: LoanStatusColor?,
            gradientDrawable: GradientDrawable?
        ) {

            // A null title becomes empty text. API 24 and later use the overload with flags in
            // compact mode, while older versions call the deprecated single-argument form.
            binding.statusText.text = if (SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(status?.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(status?.title ?: "")
            }

            when (LoanStatusType.fromValue(status?.type)) {
                LoanStatusType.FULL, LoanStatusType.LAST_PART -> {
                    binding.statusIcon.setImageResource(DrawableIds.statusFullIcon)
                }

                LoanStatusType.PARTIAL -> {
                    binding.statusIcon.setImageResource(DrawableIds.statusPartialIcon)
                }
            }
            // The foreground string is parsed twice, once for the text and once for the icon. A
            // failure in either skips the remaining steps, including the background.
            binding.statusText.setTextColor(Color.parseColor(colors?.foreground))
            binding.statusIcon.setColorFilter(
                Color.parseColor(colors?.foreground),
                PorterDuff.Mode.SRC_IN
            )
            gradientDrawable?.setColor(Color.parseColor(colors?.background))
        }

        override fun bind(model: LoanItem) {
            with(binding) {
                supplierName.text = model.supplierName
                // A null due date becomes an empty string before reformatDate and toLatinDigits,
                // and the result is placed into the due-date label through getHolderString.
                dueDateText.text = getHolderString(
                    StringIds.dueDateLabel,
                    (model.dueDate ?: "").reformatDate("dd/MM", "yyyy-MM-dd")
                        .toLatinDigits()
                )
                bindStatus(binding, model.status, model.colors)

                // The image view is hidden for a null or blank URL, yet loadImage is still called
                // with that value.
                ivLoanImg.isVisible = !model.iconUrl.isNullOrBlank()
                ImageLoader.loadImage(model.iconUrl, ivLoanImg)
                ivLoanInfo.isVisible = !model.infoMessage.isNullOrBlank()
                // The listener is replaced on every bind, so a recycled holder reports the item it
                // currently shows together with the tapped view.
                ivLoanInfo.setOnClickListener {
                    onHelpClicked.invoke(model, it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: LoansTransactionsViewHolder, position: Int) {
        holder.bind(loansTransactions[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LoansTransactionsViewHolder {
        val binding =
            ItemLoanPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LoansTransactionsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return loansTransactions.size
    }
}
