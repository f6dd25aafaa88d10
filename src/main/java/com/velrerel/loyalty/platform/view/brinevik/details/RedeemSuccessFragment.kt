/*
 * Shows a dialog after a redemption that describes what the user received, built from the reward,
 * the currency and the chosen wallet type. The dialog cannot be cancelled, so its action button is
 * the only way out, and the button passes the clicked view to the listener and then dismisses.
 * initViewModel takes the activity-scoped BrinevikViewModel, so it shares that instance with the
 * activity's other screens. buildMessage puts the title together and marks the reward value for
 * bold.
 */
package com.velrerel.loyalty.platform.view.brinevik.details

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.res.DimenIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.resources.ids.LayoutIds
import settings.RewardType
import settings.WalletOption
import app.util.FormatUtils
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import com.velrerel.loyalty.core.data.model.Redeemable
import com.velrerel.loyalty.databinding.LayoutRedeemSucessDialogBinding
import com.velrerel.loyalty.platform.view.brinevik.BrinevikViewModel
import com.velrerel.loyalty.platform.view.brinevik.BrinevikViewModelFactory
import java.util.Locale

class RedeemSuccessFragment(private var walletType : String,
                            private var redeemable : Redeemable,
                            private var currency : String,
                            private val listener: (View) -> Unit) : BaseDialogFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int {
        return LayoutIds.layoutRedeemSucessDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, DimenIds.dialogStyle)
        // Back presses and taps outside do not close the dialog, which leaves the action button as
        // the only exit.
        setCancelable(false)
    }

    override fun initViewModel() {

        val activity = requireActivity()

        val context = requireContext()

        // Reuses the activity-scoped BrinevikViewModel. A missing "source" argument becomes an
        // empty string.
        val source = arguments?.getString("source") ?: ""

        // Because the scope is the activity, an existing BrinevikViewModel is reused if there is
        // one, and the factory only runs when none exists yet.
        setViewModel(ViewModelProviders.of(activity, BrinevikViewModelFactory(context, source))
            .get(BrinevikViewModel::class.java))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let{

            // The title is set only while a context is available.
            getBinding<LayoutRedeemSucessDialogBinding>().titleText.text = buildMessage(it)
        }

        getBinding<LayoutRedeemSucessDialogBinding>().actionButton.setOnClickListener {
            listener(it)
            dismiss()
        }
    }

    /**
     * For cashback, an amount of 25 in the currency AED gives the value "25 AED" (as formatted by
     * FormatUtils). The message then becomes the cashback text with that value, the spend hint,
     * and the lowercased wallet label. Any walletType that is not the FINTECH code selects the
     * ecom label. Every other reward type uses the reward name in the item message.
     */
    fun buildMessage(context: Context): Spannable{
        val value =
            if(redeemable.reward.type == RewardType.CashbackReward.code())
                run{
                    FormatUtils.formatDouble(redeemable.reward.amountValue) + FormatUtils.getSpace() + currency
                }
            else
                redeemable.reward.name

        val message =
            if(redeemable.reward.type == RewardType.CashbackReward.code())
            run{
                context.getString(ResourceIdTable.cashbackMessage, value) +
                        FormatUtils.getSpace() + getString(ResourceIdTable.spendHint) +
                        " " + context.getString(if(walletType == WalletOption.FINTECH.code()) ResourceIdTable.fintechLabel else ResourceIdTable.ecomLabel
                ).lowercase(Locale.ROOT)
            }
        else context.getString(ResourceIdTable.itemMessage, value)

        var spannableBuilder: SpannableStringBuilder = SpannableStringBuilder(message)

        // Only the value is listed for bold, so it stands out inside the surrounding sentence.
        return FormatUtils.applyBoldFont(context, spannableBuilder, message, arrayListOf(value), ItemIds.boldStyle)
    }
}
