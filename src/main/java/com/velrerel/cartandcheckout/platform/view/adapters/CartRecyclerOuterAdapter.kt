/*
 * Renders the cart as a list of supply-chain cards, and each card hosts a nested
 * CartRecyclerInnerAdapter for its products. bind fills each card in a fixed order: title, header
 * colour, product list, total, then footer. The footer chooses among the minimum-ticket,
 * minimum-quantity and maximum-ticket displays based on the SupplyChain and its SupplyChainFooter.
 * showPriceTag and minUpComingPrice are adapter-wide state that each card passes to its new inner
 * adapter at bind time, so setPriceTagInfo rebinds everything when they change. Product events
 * from an inner list reach the outer listener with the supply chain id added as the last argument.
 */
package com.velrerel.cartandcheckout.platform.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.cartandcheckout.databinding.ItemCartLayoutBinding
import com.velrerel.talabatbase.core.models.CartProduct
import com.velrerel.talabatbase.core.models.SupplyChainFooter
import com.velrerel.talabatbase.core.models.cart.SupplyChain
import res.ColorRes
import app.res.DrawableIds
import res.PluralIds
import app.res.ResourceIdTable
import app.resources.LayoutIds
import app.settings3.ParcelableOption
import app.util.FormatUtils
import app.util.normalizeDigits
import app.util.setGone
import app.util.setVisible

/**
 * The constructor list is kept by reference, so updateSupplyChains clearing and refilling it also
 * changes the list the caller passed in. The listener gets the product, two flags and a position
 * from the inner adapter, plus the supply chain id.
 */
class CartRecyclerOuterAdapter(
    private val supplyChainList: ArrayList<SupplyChain>,
    val currency: String,
    val listener: (CartProduct,Boolean,Boolean,Int,Int) -> Unit
): RecyclerView.Adapter<CartRecyclerOuterAdapter.ViewHolder>() {

    /**
     * Both values stay null until setPriceTagInfo runs, and each inner adapter receives whatever
     * they hold when its card is bound.
     */
    var showPriceTag: Boolean? = null
        private set
    var minUpComingPrice: String? = null
        private set


    /**
     * The holder is inner so its bind steps can read currency, listener, showPriceTag and
     * minUpComingPrice from the adapter.
     */
    inner class ViewHolder(private val binding: ItemCartLayoutBinding): RecyclerView.ViewHolder(binding.root){

        fun bind(model: SupplyChain) {
            bindTitle(binding, model)
            bindBackground(binding, model)
            bindProductList(binding, model)
            bindTotal(binding, model)
            bindFooter(binding, model)
        }



        private fun bindTitle(
            binding: ItemCartLayoutBinding,
            model: SupplyChain
        ) {
            binding.supplyChainNameTv.text = model.nameAr
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, with a null product list counting as 0. The resulting string then goes
            // through normalizeDigits.
            binding.productsCountTv.text =
                normalizeDigits(itemView.resources
                    .getQuantityString(
                        PluralIds.productsCount,
                        model.cartProducts?.size ?: 0,
                        model.cartProducts?.size ?: 0
                    ))
        }

        private fun bindBackground(
            binding: ItemCartLayoutBinding,
            model: SupplyChain
        ) {
            // The seller flag decides which validity applies. A missing footer falls through to
            // isValidForVelrerel.
            val colorId =
                when {
                    model.supplyChainFooter?.isSeller == true &&
                            model.isValidForSeller() -> ColorRes.validSupplyChainBackground
                    model.supplyChainFooter?.isSeller == true &&
                            !model.isValidForSeller() -> ColorRes.invalidSupplyChainBackground
                    // This case is reached only when the footer is null or isSeller is false. For
                    // example, a footer with isSeller false and isValidForVelrerel() true gives
                    // the valid background.
                    model.isValidForVelrerel() -> ColorRes.validSupplyChainBackground
                    else -> ColorRes.invalidSupplyChainBackground
                }
            binding.headerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    colorId
                )
            )
        }

        private fun bindProductList(
            binding: ItemCartLayoutBinding,
            model: SupplyChain
        ) {
            // A fresh inner adapter is built on every bind, so it always sees the current
            // cartProducts and price-tag state. cartProducts and id must be non-null here, or the
            // !! throws.
            binding.productsRecyclerView.adapter =
                CartRecyclerInnerAdapter(
                    model.cartProducts!!,
                    showPriceTag,
                    minUpComingPrice,
                    currency,
                ) { cartProduct, increase, delete, position ->
                    listener.invoke(cartProduct, increase, delete, position, model.id!!)
                }
        }

        private fun bindTotal(
            binding: ItemCartLayoutBinding,
            model: SupplyChain
        ) {
            binding.totalPriceTv.text =
                "${FormatUtils.formatNumber(model.supplyChainFooter?.totalPrice)} $currency"
        }

        private fun bindFooter(
            binding: ItemCartLayoutBinding,
            model: SupplyChain,
        ) {
            // Without a footer the method returns early, and none of the minimum-ticket or warning
            // views are touched.
            val footer = model.supplyChainFooter ?: return

            // The call order matters because several steps write warningLayout visibility. In this
            // branch bindMaxTicketWarning runs last, so its show or hide decides the warning row.
            // In the seller branch bindMinTicket runs after bindMinQuantity and sets the row
            // visible again because isSeller is true.
            if (model.hasMaxTicketSize()) {
                bindMinTicket(binding, footer, model.originalminTicketSize)
                // A null percentage is shown as 0.
                bindMaxTicketWarning(
                    binding,
                    footer,
                    model.maxTicketSizePercentage ?: 0.0
                )
            } else if (footer.isSeller) {
                bindMinQuantity(binding, footer)
                bindMinTicket(binding, footer, model.originalminTicketSize)
            } else {
                bindMinTicket(binding, footer, model.originalminTicketSize)
            }
        }

        private fun bindMinTicket(
            binding: ItemCartLayoutBinding,
            footer: SupplyChainFooter,
            originalMinTicketSize: Double,
        ) {
            // The threshold is footer.minTicketSize, while the displayed value is the model's
            // originalminTicketSize. For example, totalPrice 90 against minTicketSize 100 takes
            // the error branch, and 100 against 100 takes the success branch. totalPrice must be
            // non-null or the !! throws.
            if (footer.totalPrice!! < footer.minTicketSize) {
                applyMinTicketNotReached(
                    binding = binding,
                    iconRes = DrawableIds.errorIcon,
                    minTicketSizeValue = FormatUtils.formatDouble(originalMinTicketSize),
                    textColorRes = ColorRes.errorValueText,
                    nameTextColorRes = ColorRes.errorLabelText,
                    showWarning = footer.isSeller
                )
            } else {
                applyMinTicketReached(
                    binding = binding,
                    iconRes = DrawableIds.successIcon,
                    minTicketSizeValue = FormatUtils.formatDouble(originalMinTicketSize),
                    textColorRes = ColorRes.successValueText,
                    nameTextColorRes = ColorRes.successLabelText,
                    showWarning = footer.isSeller
                )
            }
        }

        private fun bindMinQuantity(
            binding: ItemCartLayoutBinding,
            footer: SupplyChainFooter,
        ) {
            // Either way the row shows the minimum-quantity label and minQuantityPerOrder as text;
            // only the icon and colours depend on whether the minimum is achieved.
            if (footer.isMinQuantityPerOrderAchieved) {
                showSuccessWarning(
                    binding = binding,
                    iconRes = DrawableIds.successIcon,
                    warningText = itemView.context.getString(ResourceIdTable.minQuantityPerOrderLabel),
                    warningValue = footer.minQuantityPerOrder.toString()
                )
            } else {
                showErrorWarning(
                    binding = binding,
                    iconRes = DrawableIds.errorIcon,
                    warningText = itemView.context.getString(ResourceIdTable.minQuantityPerOrderLabel),
                    warningValue = footer.minQuantityPerOrder.toString()
                )
            }
        }

        private fun bindMaxTicketWarning(
            binding: ItemCartLayoutBinding,
            footer: SupplyChainFooter,
            maxTicketSizePercentage: Double,
        ) {
            // Only these three warning types show the error row. Its value string is a leading
            // space, the formatted percentage and a percent sign. Any other type hides the whole
            // warning layout.
            when(footer.maxTicketSizeWarningType){
                ParcelableOption.OptionC,
                ParcelableOption.OptionE,
                ParcelableOption.OptionA -> {
                    showErrorWarning(
                        binding,
                        DrawableIds.errorIcon,
                        itemView.context.getString(ResourceIdTable.maxTicketSizeLabel),
                        " ${FormatUtils.formatNumber(maxTicketSizePercentage)}%"
                    )
                }

                else ->
                    binding.warningLayout.setGone()
            }
        }

        /**
         * Shows or hides the warning row from showWarning, then sets the minimum-ticket icon, the
         * value with currency appended, and the value and label colours. Both apply methods do the
         * same steps, so the caller's arguments decide the look.
         */
        private fun applyMinTicketReached(
            binding: ItemCartLayoutBinding,
            iconRes: Int,
            minTicketSizeValue: String,
            textColorRes: Int,
            nameTextColorRes: Int,
            showWarning: Boolean,
        ) {
            if (showWarning) {
                binding.warningLayout.setVisible()
            } else {
                binding.warningLayout.setGone()
            }

            binding.minTicketSizeIcon.setImageResource(iconRes)
            binding.minTicketSizeValueTv.text = "$minTicketSizeValue $currency"
            binding.minTicketSizeValueTv.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    textColorRes
                )
            )
            binding.minTicketSizeLabelTv.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    nameTextColorRes
                )
            )
        }

        private fun applyMinTicketNotReached(
            binding: ItemCartLayoutBinding,
            iconRes: Int,
            minTicketSizeValue: String,
            textColorRes: Int,
            nameTextColorRes: Int,
            showWarning: Boolean,
        ) {
            if (showWarning) {
                binding.warningLayout.setVisible()
            } else {
                binding.warningLayout.setGone()
            }
            binding.minTicketSizeIcon.setImageResource(iconRes)
            binding.minTicketSizeValueTv.text = "$minTicketSizeValue $currency"
            binding.minTicketSizeValueTv.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    textColorRes
                )
            )
            binding.minTicketSizeLabelTv.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    nameTextColorRes
                )
            )
        }

        /**
         * Fills the shared warning row with the error colours and forces both the row and its icon
         * visible. The minimum-quantity and maximum-ticket paths both use it.
         */
        private fun showErrorWarning(
            binding: ItemCartLayoutBinding,
            iconRes: Int,
            warningText: String,
            warningValue: String,
        ) {
            binding.warningIcon.setImageResource(iconRes)
            binding.warningTextTv.text = warningText
            binding.warningValueTv.text = warningValue
            binding.warningValueTv.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes.errorValueText
                )
            )
            binding.warningTextTv.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes.errorLabelText
                )
            )
            binding.warningLayout.setVisible()
            binding.warningIcon.setVisible()
        }

        /**
         * Works like showErrorWarning but uses the success colours. Only bindMinQuantity calls it.
         */
        private fun showSuccessWarning(
            binding: ItemCartLayoutBinding,
            iconRes: Int,
            warningText: String,
            warningValue: String,
        ) {
            binding.warningIcon.setImageResource(iconRes)
            binding.warningTextTv.text = warningText
            binding.warningValueTv.text = warningValue
            binding.warningValueTv.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes.successValueText
                )
            )
            binding.warningTextTv.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    ColorRes.successLabelText
                )
            )
            binding.warningLayout.setVisible()
            binding.warningIcon.setVisible()
        }
    }


    /**
     * Replaces the held list's contents in place and then rebinds every card, since no finer
     * change notification is sent.
     */
    fun updateSupplyChains(supplyChainList: ArrayList<SupplyChain>){
        this.supplyChainList.clear()
        this.supplyChainList.addAll(supplyChainList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The adapter position indexes supplyChainList directly, so the list must not change
        // between getItemCount and binding without a notify call.
        holder.bind(supplyChainList[position])
    }

    override fun getItemCount(): Int {
        return supplyChainList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates with attachToRoot false because RecyclerView attaches the view itself.
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), LayoutIds.itemCartLayout, parent, false
            )
        )
    }

    /**
     * Both values are set before the full refresh so every rebound card builds its inner adapter
     * with the new price-tag data.
     */
    fun setPriceTagInfo(showPriceTag: Boolean, minUpComingPrice: String) {
        this.showPriceTag = showPriceTag
        this.minUpComingPrice = minUpComingPrice
        notifyDataSetChanged()
    }
}
