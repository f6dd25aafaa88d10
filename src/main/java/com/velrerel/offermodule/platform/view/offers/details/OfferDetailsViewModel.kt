/*
 * Loads a flash offer's details, maps its rules and, where the rule allows, fetches cart progress
 * before publishing one combined state. loadFlashOfferDetails cancels any earlier request, turns
 * loading on, and on success hands the mapped state to requestCartProgress. That method builds a
 * request from the unique rule and the products list, or publishes the details directly when no
 * request can be built. On each shown path except a cancelled load, loading is turned off.
 * Separate LiveData holders carry progress and status values pushed in from outside, and
 * initOfferCartEvents creates the event set that getOfferCartEvents returns.
 */
package com.velrerel.offermodule.platform.view.offers.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.ErrorResult
import app.result2.Success
import app.settings3.BundleType
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgress
import com.velrerel.offermodule.core.data.models.offers.OfferCartProgressRequest
import com.velrerel.offermodule.core.domain.offerCartProgress.OfferCartProgressUseCase
import com.velrerel.offermodule.core.domain.offers.flash.FlashOffersUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.newOffer.models.mapper.OfferRuleModelMapper
import com.velrerel.talabatbase.domain.garretro.GarreTroUseCase
import com.velrerel.utility.SingleLiveEvent
import offer.progress.OfferProgressEvent
import elvoro.OfferRule2 as OfferRule
import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * ViewModel that loads Flash Offer details and their cart progress
 */
class OfferDetailsViewModel(
    private val garreTroUseCase: GarreTroUseCase,
    private val flashOffersUseCase: FlashOffersUseCase,
    private val offerCartProgressUseCase: OfferCartProgressUseCase,
    private val offerRuleModelMapper: OfferRuleModelMapper
) : BaseViewModel() {

    /**
     * Holds only the details request, so a new load can cancel it; the cart progress call is not
     * tracked here.
     */
    private var flashOfferJob: Job? = null
    /**
     * Null until initOfferCartEvents runs, so getOfferCartEvents returns null before that call.
     */
    private var offerCartEvents : OfferProgressEvent? = null

    /**
     * Nothing in this class adds to this list; whatever goes in through the list returned by
     * getProducts is what buildCartProgressRequest splits and sends.
     */
    private var products = arrayListOf<Product>()

    /**
     * LiveData that holds Flash Offer Details
     */
    private val successStateHolder = lazy { createSuccessStateLiveData() }
    /**
     * The first read creates the MutableLiveData, and every later read returns that same instance.
     */
    val successStateLiveData get() = successStateHolder.value
    private fun createSuccessStateLiveData() = MutableLiveData<OfferDetailsState>()

    /**
     * LiveData that holds Current Offer Progress
     */
    private val offerProgressHolder = lazy { createOfferProgressLiveData() }
    val offerProgressLiveData get() = offerProgressHolder.value
    private fun createOfferProgressLiveData() = MutableLiveData<OfferProgressState>()
    /**
     * setOfferProgress and setCartTotals both write this one LiveData, so observers see whichever
     * call came last.
     */
    fun getOfferProgress() : LiveData<OfferProgressState> = offerProgressLiveData

    /**
     * LiveData that holds Current state of Offer
     */
    private val statusHolder = lazy { createStatusLiveData() }
    val statusLiveData get() = statusHolder.value
    private fun createStatusLiveData() = MutableLiveData<Boolean>()
    fun getStatus() : LiveData<Boolean> = statusLiveData

    fun setOfferProgress(offerProgress : OfferProgressState.OfferProgress){
        // Assigning value on LiveData must happen on the main thread.
        offerProgressLiveData.value = offerProgress
    }

    /**
     * Creates the offer cart events and marks the first open
     */
    fun initOfferCartEvents(){
        val eventsProgress = OfferProgressEvent(
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent(),
            SingleLiveEvent()
        )
        offerCartEvents = eventsProgress
        // A second call replaces the whole event set, so anything observing the earlier
        // SingleLiveEvent instances stops getting events.
        offerCartEvents?.isFirstOpen?.value = true
    }

    /**
     * Set current state of Offer
     */
    fun setStatus(status: Boolean){
        statusLiveData.value = status
    }

    /**
     * Set Total Cart Price and Item Count
     */
    fun setCartTotals(totalCart : Double, totalItems : Int){
        offerProgressLiveData.value = OfferProgressState.ShowCart(totalCart, totalItems)
    }

    /**
     * Products used to build the cart progress request
     */
    fun getProducts(): ArrayList<Product> = products

    fun loadFlashOfferDetails(
        offerId: Int,
        isPelteTia: Boolean,
    ) {
        // Cancelling first keeps an older request from publishing after this newer one starts.
        flashOfferJob?.cancel()
        loadingLiveData().value = true

        flashOfferJob = flashOffersUseCase.getFlashOfferDetails(
            offerId,
            isPelteTia
        ) { result ->
            when (result) {
                is Success -> {
                    // The cast expects a FlashOfferV2; any other payload throws ClassCastException
                    // here.
                    val offer = result.data as FlashOfferV2

                    // Both mappers read the same rules. The unique rule decides the cart progress
                    // request, and null general rules become an empty list.
                    val mappedUniqueRule = offerRuleModelMapper.mapOfferUniqueRule(offer.rules)
                    val mappedGeneralRules = offerRuleModelMapper.mapOfferGeneralRules(offer.rules)

                    // Loading stays on here; requestCartProgress turns it off once it has
                    // something to publish.
                    requestCartProgress(
                        OfferDetailsState.OfferDetailsSuccess(
                            offer = offer,
                            uniqueOfferRule = mappedUniqueRule,
                            generalElvoRo = mappedGeneralRules.orEmpty()
                        )
                    )
                }
                is ErrorResult -> {
                    // A cancelled load is superseded by a newer one that still owns the spinner,
                    // so loading is only cleared and the error only posted for real failures.
                    if (result.exception !is CancellationException) {
                        loadingLiveData().value = false
                        errorLiveData.value = result.exception
                    }
                }
            }
        }
    }

    fun getSuccessState() = successStateLiveData

    private fun requestCartProgress(offerDetailsSuccess: OfferDetailsState.OfferDetailsSuccess) {
        val offerRequest = buildCartProgressRequest(offerDetailsSuccess.uniqueOfferRule)

        // No supported rule means no progress call, so the details are shown at once without cart
        // progress.
        if (offerRequest == null) {
            loadingLiveData().value = false
            successStateLiveData.value = offerDetailsSuccess
            return
        }

        // Each outcome publishes the details. Success adds progress, while failure also posts the
        // error and shows the offer without progress.
        offerCartProgressUseCase.getOfferCartProgress(offerRequest) { result ->
            when (result) {
                is Success -> {
                    loadingLiveData().value = false
                    val cartProgress = result.data as OfferCartProgress
                    // copy keeps offer and rules unchanged and fills in only offerCartProgress.
                    val state = offerDetailsSuccess.copy(
                        offerCartProgress = cartProgress
                    )
                    successStateLiveData.value = state
                }
                is ErrorResult -> {
                    loadingLiveData().value = false
                    successStateLiveData.value = offerDetailsSuccess
                    errorLiveData.value = result.exception
                }
            }
        }
    }

    private fun buildCartProgressRequest(rule: OfferRule?): OfferCartProgressRequest? {
        // Each product lands in exactly one of the two lists. For example, three products with one
        // marked DYNAMIC give bundles of that one and cartProducts of the other two.
        val dynamicRelatedProducts = products.filter {
            it.bundleType == BundleType.DYNAMIC.value
        }

        val nonDynamicRelatedProducts = products.filter {
            it.bundleType != BundleType.DYNAMIC.value
        }

        // Each rule fills a different id field: a brand rule wraps its single item id in a list, a
        // SKU group passes skusIds, and a bundle group passes bundlesIds. Any other rule, or null,
        // yields null.
        return when (rule) {
            is OfferRule.OneBrandRule -> {
                OfferCartProgressRequest(
                    brandProductIds = listOf(rule.item.id),
                    cartProducts = nonDynamicRelatedProducts,
                    bundles = dynamicRelatedProducts
                )
            }
            is OfferRule.SkuGroupRule -> {
                OfferCartProgressRequest(
                    offerProductIds = rule.skusIds,
                    cartProducts = nonDynamicRelatedProducts,
                    bundles = dynamicRelatedProducts
                )
            }
            is OfferRule.BundleGroupRule -> {
                OfferCartProgressRequest(
                    offerBundleIds = rule.bundlesIds,
                    cartProducts = nonDynamicRelatedProducts,
                    bundles = dynamicRelatedProducts
                )
            }
            else -> null
        }
    }

    /**
     * Returns null until initOfferCartEvents has run.
     */
    fun getOfferCartEvents() = offerCartEvents
}
