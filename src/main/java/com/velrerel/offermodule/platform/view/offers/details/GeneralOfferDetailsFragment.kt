/*
 * Renders the details of one offer from the success state of an OfferDetailsViewModel that it
 * shares with its parent fragment. onViewCreated first reads the currency and the flash flag, then
 * sets up the help button and the rules grid, and only then starts observing. Each success state
 * fills three areas in a fixed order: the reward and end date, the rule section picked by the
 * rule's subtype, and the limit rows. Flash offers skip the rule section and show their own layout
 * instead. Tapping a SKU or category rule item navigates through a deep link URI.
 */
package com.velrerel.offermodule.platform.view.offers.details

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.R as AppR
import app.util.DateHelper
import app.util.FormatUtils
import app.util.colorSpan
import app.util.colorSpanByText
import app.prefs.currency
import app.util.formatDate
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.hideAnimated
import app.util.setVisible
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.offers.Reward
import com.velrerel.offermodule.databinding.FragmentGeneralOfferDetailsBinding
import com.velrerel.offermodule.platform.view.offers.details.adapter.OfferRuleItemsAdapter
import offer.res.R
import offer.ui.OfferBundleGroupBinder
import offer.ui.OfferGeneralRuleBinder
import offer.ui.OfferSingleProductRuleBinder
import offer.ui.OfferSkuGroupBinder
import elvoro.RuleLimit as GeneralOfferRule
import elvoro.OfferProductType
import elvoro.OfferRule2 as OfferRule
import elvoro.RuleItem2.ProductRuleItemModel as ProductRuleItem
import relation.RelationType
import java.util.Locale

class GeneralOfferDetailsFragment :
    BaseFragment<OfferDetailsViewModel, FragmentGeneralOfferDetailsBinding>() {
    /**
     * Set once in onViewCreated from the parent's args. It decides between the flash and regular
     * branches in showOfferDetails and whether showRule draws anything.
     */
    private var isFlashOffer = false
    /**
     * Filled in onViewCreated before any adapter or binder is built, because each of them copies
     * this value when it is created.
     */
    private var currency = ""

    override fun getLayoutId() = R.layout.fragment_general_offer_details

    /**
     * The ViewModel is keyed to the parent fragment rather than this one, so both fragments get
     * the same instance and the same successStateLiveData. The factory also receives whether the
     * current language is "ar".
     */
    override fun initViewModel() {
        viewModel = ViewModelProviders.of(
            requireParentFragment(),
            OfferDetailsViewModelFactory(requireContext(), isLanguage("ar"))
        ).get(OfferDetailsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fallback currency symbol when none is stored
        currency = appPreferences?.currency ?: "ج.م"
        // The safe cast gives null when the parent is some other fragment type. In that case args
        // is null and isFlashOffer stays false, so the regular offer branch is used.
        val parentFragment = requireParentFragment() as? OfferDetailsFragment
        val args = parentFragment?.args
        isFlashOffer = args?.isPelteTia ?: false
        // The order matters: currency and isFlashOffer must be set before the adapter is built and
        // before any state arrives and is rendered.
        setupClickListeners()
        setupRulesList()
        observeOfferDetails()
    }

    /**
     * Sets up the default three-column grid. showProductRules keeps it for lists of three or more
     * items and replaces it for one or two.
     */
    private fun setupRulesList() {
        val adapter = OfferRuleItemsAdapter(currency, 3) { navigateToRuleTarget(it) }
        val layoutManager = GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
        binding.contentContainer.recyclerProductRules.let {
            it.adapter = adapter
            it.layoutManager = layoutManager
        }
    }

    private fun setupClickListeners() {
        binding.conditionsContainer.help.setOnClickListener {
            findNavController().navigate(
                R.id.action_offerDetailsFragment_to_ofr_offerHelpFragment
            )
        }
    }

    /**
     * Only OfferDetailsSuccess is rendered. Null and any other state leave the views as they are.
     * The views are only made visible here and never hidden again, so a later success state
     * renders on top of whatever the earlier one revealed.
     */
    private fun observeOfferDetails() {
        val bindingDelegate: (OfferDetailsState?) -> Unit = {
            it?.let { state ->
                when (state) {
                    is OfferDetailsState.OfferDetailsSuccess -> {
                        showOfferDetails(offerDetails = state.offer)
                        showRule(state.uniqueOfferRule)
                        showConditions(state.generalElvoRo)
                    }
                }
            }
        }
        viewModel.successStateLiveData.observe(viewLifecycleOwner, bindingDelegate)
    }

    private fun showRule(rule: OfferRule?) {
        // Cash bonus offers show no product rule section; their layout is revealed by
        // showPelteTia from showOfferDetails instead.
        if (isFlashOffer) return
        // SingleRule and OneBrandRule both use the single-product layout. IntersectionRule,
        // UnionRule and any other subtype fall through to the grid in showProductRules. A null
        // rule shows nothing.
        when (rule) {
            is OfferRule.SkuGroupRule -> showSkuGroupRule(rule)
            is OfferRule.SingleRule -> showSingleProductRule(rule.item)
            is OfferRule.OneBrandRule -> showSingleProductRule(rule.item)
            is OfferRule.BundleGroupRule -> showBundleRule(rule)
            is OfferRule.CountRule -> showGeneralRule(rule)
            else -> rule?.let { showProductRules(it) }
        }
    }

    private fun showPelteTia() {
        binding.rulesContainer.setVisible()
        binding.contentContainer.layoutPelteTiaOffer.setBindingVisible()
    }

    /**
     * Flash offers format activeToDate themselves as dd/MM/yyyy with English digits. Regular
     * offers use the ready-made activeToText.
     */
    private fun showOfferDetails(offerDetails: FlashOfferV2) {
        if (isFlashOffer) {
            showAmountDiscount(currency = currency, reward = offerDetails.reward)
            showPelteTia()
            val endDateVal = DateHelper.parseDate(offerDetails.activeToDate)?.let {
                it.formatDate(outputFormat = "dd/MM/yyyy", locale = Locale.ENGLISH)
            }
            val formattedDate = getString(AppR.string.validity_date, endDateVal)
            binding.conditionsContainer.endDate.text = formattedDate
        } else {
            showRewardDiscount(currency = currency, reward = offerDetails.reward)
            binding.conditionsContainer.endDate.text = offerDetails.activeToText
        }
        // The brown colour is chosen whenever activeToDate is neither today nor yesterday. Only
        // those two days give the blue colour.
        val hasPassedDeadline = !DateHelper.isToday(offerDetails.activeToDate) &&
            !DateHelper.isYesterday(offerDetails.activeToDate)
        val textColor = if (hasPassedDeadline)
            ContextCompat.getColor(requireContext(), AppR.color.color_brown)
        else
            ContextCompat.getColor(requireContext(), AppR.color.color_blue_500)

        binding.conditionsContainer.run {
            endDate.setTextColor(textColor)
            // SRC_IN tints the clock icon with the same colour as the date text, so the two always
            // match.
            timeIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * Each limit subtype fills one row: OrderCountLimit fills the orders row, TicketSizeLimit the
     * products-count row and SkuCountLimit the minimum-ticket row. Rows with no matching limit are
     * left as the layout defines them. The container is shown even when the list is empty.
     */
    private fun showConditions(rules: List<GeneralOfferRule>) {
        rules.forEach {
            when (it) {
                is GeneralOfferRule.OrderCountLimit -> showCategoryCount(it.value)
                is GeneralOfferRule.TicketSizeLimit -> showSkuCount(it.value)
                is GeneralOfferRule.SkuCountLimit -> showMinTicket(it.value)
            }
        }
        binding.offerConditionContainer.setVisible()
    }

    private fun showSkuGroupRule(skuGroupRule: OfferRule.SkuGroupRule) {
        OfferSkuGroupBinder(
            binding = binding.contentContainer.layoutSkuGroupOfferRule,
            currency = currency
        ).bind(rule = skuGroupRule)
        binding.rulesContainer.setVisible()
        binding.contentContainer.layoutSkuGroupOfferRule.setBindingVisible()
    }

    /**
     * The icon tap goes through the same navigateToRuleTarget as taps on grid items, so only SKU
     * and category products lead anywhere.
     */
    private fun showSingleProductRule(product: ProductRuleItem) {
        binding.contentContainer.run {
            OfferSingleProductRuleBinder(layoutOfferSingleRule, currency = currency).bind(product)
            layoutOfferSingleRule.icon.setOnClickListener {
                navigateToRuleTarget(product)
            }
            binding.rulesContainer.setVisible()
            layoutOfferSingleRule.setBindingVisible()
        }
    }

    /**
     * Only intersection and union rules get a caption. MIXED reuses the products wording, and any
     * other product type or rule class gives null, which hides the caption with an animation. The
     * string is parsed as HTML with flag 0, which is the legacy mode.
     */
    private fun showRuleText(ruleModel: OfferRule) {
        val intersectionRuleText = if (ruleModel is OfferRule.IntersectionRule)
            when (ruleModel.productType) {
                OfferProductType.BRAND -> getString(AppR.string.rules_intersected_brands)
                OfferProductType.SKU -> getString(AppR.string.rules_intersected_products)
                OfferProductType.CATEGORY -> getString(AppR.string.rules_intersected_categories)
                OfferProductType.MIXED -> getString(AppR.string.rules_intersected_products)
                else -> null
            }
        else null
        val unitedRuleText = if (ruleModel is OfferRule.UnionRule)
            when (ruleModel.productType) {
                OfferProductType.BRAND -> getString(AppR.string.rules_united_brands)
                OfferProductType.SKU -> getString(AppR.string.rules_united_products)
                OfferProductType.CATEGORY -> getString(AppR.string.rules_united_categories)
                OfferProductType.MIXED -> getString(AppR.string.rules_united_products)
                else -> null
            }
        else null

        val text = intersectionRuleText ?: unitedRuleText
        text?.let {
            binding.contentContainer.offerRuleTextView.text = HtmlCompat.fromHtml(it, 0)
            binding.contentContainer.offerRuleTextView.setVisible()
        } ?: binding.contentContainer.offerRuleTextView.hideAnimated()
    }

    private fun showProductRules(ruleModel: OfferRule) {
        showRuleText(ruleModel)
        // The single-product layout and the grid share the rules container, so the single layout
        // is hidden before the grid is shown.
        binding.contentContainer.layoutOfferSingleRule.setBindingGone()
        binding.contentContainer.recyclerProductRules.setVisible()
        // Each rule is mapped to the items to list and the relation used to draw them. Any other
        // subtype gives an empty list with NONE.
        val (elvoRo, relationType: RelationType) = when (ruleModel) {
            is OfferRule.IntersectionRule -> Pair(ruleModel.items, RelationType.INTERSECTION)
            is OfferRule.UnionRule -> Pair(ruleModel.items, RelationType.UNION)
            is OfferRule.SingleRule -> Pair(listOf(ruleModel.item), RelationType.NONE)
            else -> Pair(emptyList<ProductRuleItem>(), RelationType.NONE)
        }
        if (elvoRo.isEmpty()) {
            binding.rulesContainer.hideAnimated()
        } else if (elvoRo.size <= 2) {
            val spanCount = elvoRo.size
            binding.contentContainer.recyclerProductRules.let {
                it.layoutManager = GridLayoutManager(requireContext(), spanCount)
                it.adapter = OfferRuleItemsAdapter(currency, spanCount) { ruleItem ->
                    navigateToRuleTarget(ruleItem)
                }
            }
        }
        (binding.contentContainer.recyclerProductRules.adapter as? OfferRuleItemsAdapter)?.submitWithRelation(
            list = elvoRo,
            relationType = relationType
        )
        binding.rulesContainer.setVisible()
    }

    private fun showBundleRule(bundleGroupOfferRule: OfferRule.BundleGroupRule) {
        OfferBundleGroupBinder(
            binding = binding.contentContainer.layoutBundleOfferRule,
            currency = currency
        ).bind(rule = bundleGroupOfferRule)
        binding.rulesContainer.setVisible()
        binding.contentContainer.layoutBundleOfferRule.setBindingVisible()
    }

    private fun showGeneralRule(generalOfferRule: OfferRule.CountRule) {
        OfferGeneralRuleBinder(
            binding = binding.contentContainer.layoutGeneralOfferRule
        ).bind(rule = generalOfferRule)
        binding.rulesContainer.setVisible()
        binding.contentContainer.layoutGeneralOfferRule.setBindingVisible()
    }

    /**
     * The reward type is matched without regard to case, so "AMOUNT" and "amount" both count. Any
     * other type leaves rewardType empty, and the sentence is built around an empty string.
     */
    private fun showAmountDiscount(currency: String, reward: Reward) {
        val value = FormatUtils.formatDouble(reward.amountValue)
        val rewardType = when (reward.type.lowercase(Locale.ROOT)) {
            "Amount".lowercase(Locale.ROOT) -> requireContext().getString(
                AppR.string.flash_offer_amount,
                value, currency
            )
            else -> ""
        }
        val items = requireContext().getString(AppR.string.offer_amount, rewardType)
        // The highlight colour is applied to the rewardType part inside the full offer_amount
        // sentence.
        val discountValue = requireContext().colorSpanByText(
            text = items,
            spannedText = rewardType,
            color = AppR.color.color_highlight
        )
        binding.discountAmountText.setText(discountValue, TextView.BufferType.SPANNABLE)
        binding.discountContainer.setVisible()
    }

    /**
     * The limit value is used twice: to pick the plural form of products_count and as that
     * string's format argument.
     */
    private fun showSkuCount(minTicketSize: Int) {
        val quantity = resources.getQuantityString(
            AppR.plurals.products_count,
            minTicketSize,
            minTicketSize
        )
        val minTicketValue = getString(AppR.string.min_products_count, quantity)
        binding.conditionsContainer.layoutSkuCount.setVisible()
        binding.conditionsContainer.minProductsCount.text = minTicketValue
    }

    /**
     * Unlike showAmountDiscount, this matches "Percentage" and "Amount" exactly, with case. Any
     * other spelling gives an empty rewardType.
     */
    private fun showRewardDiscount(currency: String, reward: Reward) {
        val value = FormatUtils.formatDouble(reward.amountValue)
        val rewardType = when (reward.type) {
            "Percentage" -> requireContext().getString(
                AppR.string.initiative_offers_percentage,
                value
            )
            "Amount" -> requireContext().getString(
                AppR.string.initiative_offers_amount,
                value, currency
            )
            else -> ""
        }
        val items = requireContext().getString(AppR.string.offer_description, rewardType)
        // The reward phrase is found inside the full sentence so that only that range gets the
        // colour. If it is not found (-1), plain uncoloured text is used. An empty rewardType is
        // found at index 0, so start and end are both 0.
        val style = items.indexOf(rewardType).let {
            if (it != -1) {
                val end = it + rewardType.length
                requireContext().colorSpan(text = items, start = it, end = end,
                    _color = AppR.color.color_highlight)
            } else {
                SpannableString(items)
            }
        }

        binding.discountAmountText.setText(style, TextView.BufferType.SPANNABLE)
        binding.discountContainer.setVisible()
    }

    private fun showCategoryCount(orderCount: Int) {
        // The order count both picks the plural form of orders_count and fills its placeholder.
        val quantity = resources.getQuantityString(AppR.plurals.orders_count, orderCount, orderCount)
        val value = getString(AppR.string.min_orders_count, quantity)
        binding.conditionsContainer.layoutCategoryCount.setVisible()
        binding.conditionsContainer.minOrdersCount.text = value
    }

    private fun showMinTicket(minTicket: Int) {
        // The Int limit is widened to Double so it goes through the same FormatUtils.formatDouble
        // as the reward amounts. The currency is then added after a space.
        val value = "${FormatUtils.formatDouble(minTicket.toDouble())} $currency"
        val minTicketValue = getString(AppR.string.min_ticket_amount, value)
        binding.conditionsContainer.layoutMinTicket.setVisible()
        binding.conditionsContainer.minTicket.text = minTicketValue
    }

    /**
     * Only SKU and CATEGORY items navigate. BRAND, MIXED and other types do nothing on tap. A type
     * can equal only one of the two, so at most one navigation happens per tap. The item's id
     * becomes a path segment of the deep link URI.
     */
    private fun navigateToRuleTarget(rule: ProductRuleItem) {
        if (rule.offerProductType == OfferProductType.SKU) {

            val uri =
                Uri.parse("myApp://productDetailsFragment/${rule.id}/offer-details/1")
            navigateUri(findNavController(), uri)
        }
        if (rule.offerProductType == OfferProductType.CATEGORY) {

            val uri =
                Uri.parse("myApp://categoryDetailsFragment/${rule.id}/-1/categoryFromOfferDetails/offer-details")
            navigateUri(findNavController(), uri)
        }
    }
}
