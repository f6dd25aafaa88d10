/*
 * Drives the home screen by fetching each home section separately and folding the results into one
 * immutable HomeUiState held in a StateFlow. It also keeps a LiveData for the page skeleton and
 * one-shot events for onboarding, loyalty and eMoney actions. Each public load or refresh method
 * is independent: it either launches a coroutine in the inherited scope or passes a callback to a
 * use case, and when it completes it copies only its own field of the state. Most loaders map
 * results the same way: non-empty data gives a Data state, empty data gives a Loading state, and a
 * thrown or failed result gives an Error state. API errors other than network errors are forwarded
 * to errorLiveData. Offers are the one section built from two parallel requests merged into a
 * shared list, guarded by a cancellable job.
 */
package com.velrerel.homemodule.platform.view.home

import retrofit2.Response
import apiresult.data
import sectionsdesign.OldSectionsDesignUseCase
import usecase.CatalogSectionsUseCase
import emoney.EMoneyAction
import androidx.compose.runtime.mutableFloatStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.home.banners.BrandedBannersUseCase
import app.home.RecommendedSkusUseCase
import app.home.state.HomeState.BrandBannerState
import app.home.state.HomeState.DynamicRecommendedSkusState
import app.home.state.HomeState.FintechState
import app.home.state.HomeState.HomeSectionsState
import app.home.state.HomeState.LoyaltyProfileState
import app.home.state.HomeState.OffersBannerState
import app.home.state.HomeState.OrderTrackingState
import app.home.state.HomeState.RecommendedSkusState
import app.home.state.HomeState.SectionsState
import app.home.state.HomeState.TvBannerState
import app.home.state.HomeUiState
import app.network.exceptions.ApiException
import app.network.exceptions.ApiException.NetworkException
import app.settings.SettingsFetcher
import layout.LayoutType
import com.velrerel.basemodule.base.core.domain.config.ConfigUseCase
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.core.domain.loyaltyprofile.LoyaltyProfileUseCase
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingUseCase
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.onboarding.BaseOnBoardingDetails
import com.velrerel.basemodule.domin.offers.models.OfferNotifications
import com.velrerel.basemodule.domin.offers.notifications.FintechOfferNotificationsUseCase
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.LoyaltyProfile
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.homemodule.core.data.models.DeliveredOrder
import com.velrerel.homemodule.core.data.models.DiscountOffer
import com.velrerel.homemodule.core.data.models.HomeOrderTrackingViewType
import com.velrerel.homemodule.core.data.models.OrderTracking
import com.velrerel.homemodule.core.data.models.homepage.HomeSectionType
import com.velrerel.homemodule.core.data.models.requests.AppLanguageRequest
import com.velrerel.homemodule.core.domain.home.currentordertracking.GetCurrentOrderTrackingUseCase
import com.velrerel.homemodule.core.domain.home.languages.LanguagesUseCase
import com.velrerel.homemodule.core.domain.rank.RankingUseCase
import com.velrerel.homemodule.core.domain.search.recommendations.presearchconfig.PreSearchConfigUseCase
import com.velrerel.homemodule.platform.view.home.sections.fintech.HomeFintechInfo
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities.PelteTiaOfferEntity
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities.FlashOfferEntity
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities.NormalOfferEntity
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.offerentities.CytaViaOfferEntity
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.core.models.UserSettings
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem
import com.velrerel.talabatbase.domain.settings.SettingsUseCase
import com.velrerel.talabatbase.platform.view.main.BaseHomeViewModel
import com.velrerel.utility.SingleLiveEvent
import home.banners.LorleRiaUseCase
import home.discount.DiscountOfferLoader
import home.domain.HomeSkeletonLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import app.result2.ErrorResult as Failure
import app.result2.Success
import obrador.OfferRuleMapper
import offers.list.OffersListFetcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Only the settings, MP settings and config use cases go to the base class. preSearchConfigUseCase
 * is not kept as a property and is read once in init. The two RecommendedSkusUseCase parameters
 * feed two separate state fields.
 */
class HomeViewModel(
    private val settingsUseCase: SettingsUseCase,
    private val mpSettingsUseCase: SettingsFetcher,
    private val ixraVikUseCase: IxraVikUseCase,
    private val languagesUseCase: LanguagesUseCase,
    private val getCurrentOrderTrackingUseCase: GetCurrentOrderTrackingUseCase,
    preSearchConfigUseCase: PreSearchConfigUseCase,
    private val loyaltyProfileUseCase: LoyaltyProfileUseCase,
    configUseCase: ConfigUseCase,
    private val onBoardingUseCase: OnBoardingUseCase,
    private val rankingUseCase: RankingUseCase,
    private val getTvBannerUseCase: LorleRiaUseCase,
    private val getBrandedBannerUseCase: BrandedBannersUseCase,
    private val getCatalogSectionsUseCase: CatalogSectionsUseCase,
    private val getBraleBexUseCase: RecommendedSkusUseCase,
    private val getDynamicBraleBexUseCase: RecommendedSkusUseCase,
    private val getHomePageSkeletonUseCase: HomeSkeletonLoader,
    private val getOfferListUseCase: OffersListFetcher,
    private val getCytaViaOfferUseCase: DiscountOfferLoader,
    private val baseOfferNotificationsUseCase: FintechOfferNotificationsUseCase,
    private val oldSectionsDesignUseCase: OldSectionsDesignUseCase
) : BaseHomeViewModel(
    settingsUseCase,
    mpSettingsUseCase,
    configUseCase
) {


    /**
     * Holds the delivered order from the latest tracking result that had orders. It is not cleared
     * when a later result reports no orders or fails, so deliveredOrder2 can still return an older
     * value.
     */
    private var deliveredOrder: DeliveredOrder? = null

    val deliveredOrder2: DeliveredOrder?
        get() = deliveredOrder


    /**
     * Every section starts Empty except the offers banner, which starts in OffersBannerError, the
     * same value refreshOffers sets before each load.
     */
    private val initialUiState = HomeUiState(
        tvBannerState = TvBannerState.TvBannerEmpty,
        brandBannerState = BrandBannerState.BrandBannerEmpty,
        orderTrackingState = OrderTrackingState.OrderTrackingEmpty,
        fintechState = FintechState.FintechEmpty,
        sectionsState = SectionsState.SectionsEmpty,
        recommendedSkusState = RecommendedSkusState.RecommendedSkusEmpty,
        dynamicRecommendedSkusState = DynamicRecommendedSkusState.DynamicRecommendedSkusEmpty,
        offersBannerState = OffersBannerState.OffersBannerError,
        loyaltyProfileState = LoyaltyProfileState.LoyaltyProfileEmpty
    )

    /**
     * Loaders change the state only through update with copy. update re-reads the current value
     * and retries if it changed meanwhile, so results from parallel loaders each keep the fields
     * written by the others.
     */
    private val uiStateFlow = MutableStateFlow(initialUiState)
    val uiState = uiStateFlow.asStateFlow()

    val verticalScrollProgress = mutableFloatStateOf(0f)

    /**
     * Created lazily, but pageState reads it right below while the object is built, so it exists
     * from construction on. Only loadHomePageSkeleton writes it.
     */
    private val lazyPageState: MutableLiveData<HomeSectionsState> by lazy {
        MutableLiveData<HomeSectionsState>()
    }
    val pageState: LiveData<HomeSectionsState> = lazyPageState


    val sectionsEvent = SingleLiveEvent<List<BaseOnBoardingDetails>>()

    val loyaltyProfileEvent = SingleLiveEvent<LoyaltyProfile>()

    /**
     * The list calculateSectionRank ranks against. It stays empty until loadCatalogSections or
     * setSections replaces the whole reference.
     */
    private var sections = ArrayList<Section>()
    private val recommendationsLiveData = MutableLiveData<Any>()
    private val offersLiveData = MutableLiveData<Any>()

    /**
     * Read once in init and not refreshed. appLanguage equal to "ar" sets the flag passed to
     * OfferRuleMapper, and userType decides whether the language is submitted.
     */
    private var appLanguage = ""
    private var country: String = ""
    private var userType: String = ""

    private var preSearchEnabled: Boolean


    /**
     * Offer entities of mixed types for the current refresh, in the order they were added: the
     * discount entry, if any, first, then entries from the offer list.
     */
    private var offers = arrayListOf<Any>()

    /**
     * Job of the running offers refresh, kept so that the next refresh can cancel it.
     */
    private var offersJob: Job? = null

    /**
     * appLanguage must be set before submitAppLanguage runs, because the request copies it. The
     * language is submitted only when the user type is exactly "retailers".
     */
    init {
        appLanguage = languagesUseCase.getAppLanguage()
        country = languagesUseCase.getCountry()
        userType = languagesUseCase.getUserType()
        preSearchEnabled = preSearchConfigUseCase.isPreSearchEnabledConfig()
        if (userType == "retailers") submitAppLanguage()
    }

    /**
     * Only ApiException subtypes other than NetworkException reach errorLiveData. Network errors
     * and any throwable that is not an ApiException, coroutine cancellation included, are dropped
     * here.
     */
    private fun handleError(throwable: Throwable) {
        when (throwable) {
            is ApiException ->
                when (throwable) {
                    is NetworkException ->
                        return
                    else ->
                        errorLiveData.value =
                            throwable
                }
        }
    }

    /**
     * Awaits the offer list, maps each offer's rules and appends one entity per kept offer to
     * offers. A failure of the await or of the mapping goes to handleError, and entries added
     * before the failure stay in the list.
     */
    private suspend fun loadNewOffers(newOffersDeferred: Deferred<Response<List<NewOffersItem>>>) {
        val offerRuleMapper = OfferRuleMapper(appLanguage == "ar")
        try {
            newOffersDeferred.await().data?.let { data ->

                // a full page loses its first offer when an offer is already in the list
                val result = if (offers.isNotEmpty() && data.size >= 6)
                    // For example, with the discount entry already in offers and six offers
                    // returned, the first is dropped and five are added, so the total stays six.
                    // With five returned, all five are added.
                    data.drop(1)
                else data
                for (offer in result) {

                    // Null rules map as an empty list. The mapped model is written back onto the
                    // offer item itself before the item is wrapped.
                    offer.uniqueOfferRuleModel =
                        offerRuleMapper.mapOfferUniqueRule(offer.rules ?: listOf())

                    // The checks run in this order, so an offer marked both PelteTia and flash
                    // becomes a PelteTiaOfferEntity without a time check. Only flash offers whose
                    // time is over are skipped.
                    if (offer.isPelteTia == true) {
                        offers.add(PelteTiaOfferEntity(offer))
                    } else if (offer.isFlash == true) {
                        if (!offer.isOfferTimeOver())
                            offers.add(FlashOfferEntity(offer))
                    } else {
                        offers.add(NormalOfferEntity(offer))
                    }
                }
            }
        } catch (error: Throwable) {
            handleError(error)
        }
    }


    /**
     * Adds at most one entry to offers. Null data, showOffer false or null, or an offer whose time
     * is over all add nothing.
     */
    private suspend fun loadCytaViaOffer(newOffersDeferred: Deferred<ApiResponse<DiscountOffer?>>) {
        try {
            val discountOffer = newOffersDeferred.await().data ?: return
            if (discountOffer.showOffer == true) {
                // The discount is wrapped as a flash item so that isOfferTimeOver is judged from
                // its endAt, the same way as other flash offers; marked as the SKU discount offer,
                // its card's tap opens the discounted products listing.
                val offer = NewOffersItem(
                    id = discountOffer.id,
                    name = discountOffer.name,
                    cytaViaImage = discountOffer.image,
                    activeTo = discountOffer.endAt,
                    isFlash = true,
                    isCytaViaOffer = true
                )

                if (!offer.isOfferTimeOver()) {
                    offers.add(CytaViaOfferEntity(offer))
                }
            }

        } catch (error: Throwable) {
            handleError(error)
        }
    }

    /**
     * An empty list is shown as the Loading state, never as data. Any throwable both goes to
     * handleError and sets the Error state.
     */
    fun loadRecommendedSkus() {
        scope.launch {
            try {
                val response = getBraleBexUseCase.fetchRecommendedSkus()
                if (response.isEmpty())
                    uiStateFlow.update {
                        it.copy(recommendedSkusState = RecommendedSkusState.RecommendedSkusLoading)
                    }
                else uiStateFlow.update {
                    it.copy(recommendedSkusState = RecommendedSkusState.RecommendedSkusData(response))
                }
            } catch (error: Throwable) {
                handleError(error)
                uiStateFlow.update {
                    it.copy(recommendedSkusState = RecommendedSkusState.RecommendedSkusError)
                }
            }
        }
    }

    /**
     * Ranks against whatever list sections holds at call time. Before loadCatalogSections succeeds
     * or setSections is called, that list is empty.
     */
    fun calculateSectionRank(section: Section): Int? =
        rankingUseCase.calculateSectionRank(sections, section)


    /**
     * The old sections design gives the vertical layout value, otherwise horizontal. The use case
     * is asked on every call, so a changed answer shows on the next call.
     */
    fun getSectionLayoutType() = if (isOldSectionsDesign())
        LayoutType.VERTICAL.value
    else LayoutType.HORIZONTAL.value


    //#region Branded Banner
    fun loadBrandedBanner() {
        // Null or empty banner data gives BrandBannerLoading. Only a non-empty list is wrapped in
        // BrandBannerData.
        scope.launch {
            try {
                val response = getBrandedBannerUseCase.loadBrandedBanners()
                if (!response.data.isNullOrEmpty())
                    uiStateFlow.update {
                        it.copy(brandBannerState = BrandBannerState.BrandBannerData(response.data))
                    }
                else uiStateFlow.update {
                    it.copy(brandBannerState = BrandBannerState.BrandBannerLoading)
                }
            } catch (error: Throwable) {
                handleError(error)
                uiStateFlow.update {
                    it.copy(brandBannerState = BrandBannerState.BrandBannerError)
                }
            }
        }
    }


    fun loadCatalogSections() {
        scope.launch {
            try {
                val response = getCatalogSectionsUseCase.execute()
                if (!response.sections.isNullOrEmpty()) {
                    // The list is stored before the state is published, so a rank requested in
                    // response to SectionsData sees the new list.
                    setSections(response.sections.orEmpty() as ArrayList<Section>)
                    uiStateFlow.update {
                        it.copy(sectionsState = SectionsState.SectionsData(response.sections.orEmpty()))
                    }
                } else uiStateFlow.update {
                    it.copy(sectionsState = SectionsState.SectionsLoading)
                }
            } catch (error: Throwable) {
                handleError(error)
                uiStateFlow.update {
                    it.copy(sectionsState = SectionsState.SectionsError)
                }
            }
        }
    }

    fun loadCurrentOrderTracking() {
        // Reset to Empty synchronously before the request, so an earlier tracking card is gone
        // while the new request runs.
        uiStateFlow.update { it.copy(orderTrackingState = OrderTrackingState.OrderTrackingEmpty) }
        getCurrentOrderTrackingUseCase.getCurrentOrderTracking { result ->
            when (result) {
                is Success -> (result.data as ApiResponse<OrderTracking>).let { tracking ->
                    if (tracking.data.homeOrderTrackingViewType == HomeOrderTrackingViewType.NO_ORDERS) uiStateFlow.update {
                        it.copy(orderTrackingState = OrderTrackingState.OrderTrackingLoading)
                    }
                    else {
                        deliveredOrder = tracking.data.deliveredOrder

                        uiStateFlow.update {
                            it.copy(
                                orderTrackingState = OrderTrackingState.OrderTrackingData(
                                    track = tracking.data
                                )
                            )
                        }
                    }
                }

                is Failure -> uiStateFlow.update {
                    // A failure only sets the Error state. Nothing is sent to errorLiveData.
                    it.copy(orderTrackingState = OrderTrackingState.OrderTrackingError)
                }
            }
        }
    }

    fun loadHomePageSkeleton() {
        // Set to Empty on the caller's thread, so observers see a reset before the load starts.
        lazyPageState.value = HomeSectionsState.HomeSectionsEmpty
        scope.launch {
            try {
                val response = getHomePageSkeletonUseCase.loadHomePageSkeleton()

                // A null or empty skeleton gives HomeSectionsLoading. Errors here skip handleError
                // and never reach errorLiveData.
                if (response.isNullOrEmpty())
                    lazyPageState.value = HomeSectionsState.HomeSectionsLoading
                else lazyPageState.value = HomeSectionsState.HomeSectionsData(response)

            } catch (error: Throwable) {
                lazyPageState.value = HomeSectionsState.HomeSectionsError
                // The Error state is set before the throwable is passed on, so even a cancelled
                // load leaves the page in the Error state.
                rethrowCancellationException(error)
            }
        }
    }

    fun refreshOffers() {
        // An earlier refresh is cancelled and a new list is made before the coroutine starts, so
        // entries from an earlier refresh never mix with this one. The list emitted last is left
        // as it was.
        offersJob?.cancel()
        offers = arrayListOf()
        offersJob = scope.launch {

            // Each refresh shows OffersBannerError until the new list is ready, whatever the
            // banner showed before.
            uiStateFlow.update {
                it.copy(offersBannerState = OffersBannerState.OffersBannerError)
            }

            coroutineScope {
                // Both requests start at once. Awaiting the discount offer first puts its entry at
                // the head of offers, whichever response arrives first.
                val cytaViaOffersDeferred =
                    async { getCytaViaOfferUseCase.loadDiscountOffer() }

                val newOffersDeferred =
                    async { getOfferListUseCase.fetchOffers(0, 6) }
                loadCytaViaOffer(cytaViaOffersDeferred)
                // Both loaders catch every Throwable, cancellation included. ensureActive is what
                // stops a cancelled refresh here instead of letting it go on to merge and publish
                // its list.
                ensureActive()
                loadNewOffers(newOffersDeferred)
                ensureActive()

                // The state holds this very list instance. For example, one discount offer plus
                // six list offers end as six entries in OffersBannerData. An empty list, from
                // failures or from no offers, gives OffersBannerLoading.
                if (offers.isNotEmpty())
                    uiStateFlow.update {
                        it.copy(offersBannerState = OffersBannerState.OffersBannerData(offers))
                    }
                else uiStateFlow.update {
                    it.copy(offersBannerState = OffersBannerState.OffersBannerLoading)
                }
            }

        }
    }

    /**
     * Uses the same mapping as the branded banner: non-empty data gives TvBannerData, null or
     * empty gives TvBannerLoading, and any throwable goes to handleError and sets TvBannerError.
     */
    fun loadLorleRia(){
        scope.launch {
            try {
                val response =  getTvBannerUseCase.fetchLorleRia()

                if (!response.data.isNullOrEmpty())
                    uiStateFlow.update {
                        it.copy(tvBannerState = TvBannerState.TvBannerData(response.data))
                    }
                else uiStateFlow.update {
                    it.copy(tvBannerState = TvBannerState.TvBannerLoading)
                }

            } catch (error:Throwable){
                handleError(error)
                uiStateFlow.update {
                    it.copy(tvBannerState = TvBannerState.TvBannerError)
                }
            }

        }
    }



    /**
     * The caller's list itself is stored, not a copy, so later changes to it also change ranking
     * results.
     */
    fun setSections(list: ArrayList<Section>) {
        sections = list
    }


    fun updateOnBoarding(types: List<OnBoardingType>) {
        // The completion callback is empty, so the outcome of the update is not reported anywhere.
        onBoardingUseCase.updateBoarding(types) {
        }
    }

    /**
     * Uses the same mapping as loadRecommendedSkus, but the data comes from the separately
     * injected dynamic use case and goes into dynamicRecommendedSkusState, so the two sections
     * load and fail independently.
     */
    fun loadDynamicRecommendedSkus() {
        scope.launch {
            try {
                val response =
                    getDynamicBraleBexUseCase.fetchRecommendedSkus()
                if (response.isEmpty())
                    uiStateFlow.update {
                        it.copy(dynamicRecommendedSkusState = DynamicRecommendedSkusState.DynamicRecommendedSkusLoading)
                    }

                else uiStateFlow.update {
                    it.copy(
                        dynamicRecommendedSkusState = DynamicRecommendedSkusState.DynamicRecommendedSkusData(
                            response
                        )
                    )
                }
            } catch (error: Throwable) {
                handleError(error)
                uiStateFlow.update {
                    it.copy(dynamicRecommendedSkusState = DynamicRecommendedSkusState.DynamicRecommendedSkusError)
                }
            }
        }
    }


    fun refreshIxraVik() {
        ixraVikUseCase.getIxraVik { result ->
            when (result) {
                is Success ->
                    (result.data as IxraVik).let {
                        // An inactive status is shown as FintechLoading. An active one is shown at
                        // once with a null notifications count, and the count is filled in later
                        // only if the notifications request succeeds.
                        if (!it.active) uiStateFlow.update { state ->
                            state.copy(fintechState = FintechState.FintechLoading)
                        } else {
                            uiStateFlow.update { state ->
                                state.copy(
                                    fintechState = FintechState.FintechData(
                                        HomeFintechInfo(
                                            eMoneyModuleStatus = listOf(
                                                it
                                            ), offersNotificationsCount = null
                                        )
                                    )
                                )
                            }

                            // Each successful notifications result rebuilds FintechData with the
                            // same status and the new count. On failure the state set just above,
                            // with its null count, stays.
                            observeOffersNotifications { notificationsInfo ->
                                uiStateFlow.update { state ->
                                    state.copy(
                                        fintechState = FintechState.FintechData(
                                            HomeFintechInfo(
                                                eMoneyModuleStatus = listOf(
                                                    it
                                                ), offersNotificationsCount = notificationsInfo
                                            )
                                        )
                                    )
                                }

                            }
                        }
                    }

                is Failure -> uiStateFlow.update {
                    it.copy(fintechState = FintechState.FintechError)
                }
            }
        }
    }

    //#region eMoney
    val emoneyActionEvent =
        SingleLiveEvent<Pair<EMoneyAction, IxraVik?>>()
    /**
     * Posted true before the request and false when its callback runs, whether the request
     * succeeded or failed.
     */
    val emoneyLoadingEvent = SingleLiveEvent<Boolean>()

    /**
     * On success the action is paired with the fetched status, or with null when the data is not
     * an IxraVik. On failure only the loading flag is cleared and no action event is sent.
     */
    fun requestEMoneyAction(emoneyAction: EMoneyAction) = emoneyAction.let {
        emoneyLoadingEvent.postValue(true)
        ixraVikUseCase.getIxraVik { result ->
            emoneyLoadingEvent.postValue(false)
            if (result is Success)
                emoneyActionEvent.value = emoneyAction to (result.data as? IxraVik)
        }
    }
    //#endregion


    private fun observeOffersNotifications(function: (OfferNotifications) -> Unit) {

        // Failures are dropped: the given function is called only with successful data, so callers
        // get no signal when the request fails.
        baseOfferNotificationsUseCase.getOffersNotifications { result ->
            when (result) {
                is Success -> (result.data as OfferNotifications).let { data ->
                    function.invoke(
                        data
                    )
                }

                is Failure -> return@getOffersNotifications
            }
        }
    }

    fun loadGeneralOnBoarding(types: List<OnBoardingType>) {
        // Requests onboarding details only while BaseHomeViewModel.getFlag() returns false, and
        // forwards whatever list the use case returns to sectionsEvent.
        if (!BaseHomeViewModel.getFlag())
            onBoardingUseCase.getGeneralOnBoarding(types) {
                sectionsEvent.value = it
            }
    }

    fun loadUserGeo() {
        // The loading flag is posted true before the request and false in both result branches.
        // Failures go straight to errorLiveData, so network errors are not filtered out as they
        // are in handleError.
        loadingLiveData.postValue(true)
        settingsUseCase.userGeo { userGeo ->
            when (userGeo) {
                is Success -> {
                    loadingLiveData.postValue(false)

                    (userGeo.data as UserSettings).let { settingsData ->
                        userSettingsLiveData.value = settingsData
                    }


                }
                is Failure -> {

                    loadingLiveData.postValue(false)
                    errorLiveData.value = userGeo.error
                }
            }
        }
    }

    fun refreshLoyaltyProfile(isSuperAppEnable: Boolean) {
        // isSuperAppEnable gates only the home state. With it false, the section state is left
        // untouched, but an enabled profile still goes to loyaltyProfileEvent and failures still
        // reach errorLiveData.
        if (isSuperAppEnable)
            uiStateFlow.update {
                it.copy(loyaltyProfileState = LoyaltyProfileState.LoyaltyProfileEmpty)
            }
        loyaltyProfileUseCase.getLoyaltyProfile { result ->
            when (result) {
                is Success -> (result.data as LoyaltyProfile).let { profile ->
                    if (profile.isEnabled) {
                        loyaltyProfileEvent.value = profile
                        if (isSuperAppEnable)
                            uiStateFlow.update {
                                // The banner position is given as the LOYALTY_BANNER section type
                                // value.
                                it.copy(
                                    loyaltyProfileState = LoyaltyProfileState.LoyaltyProfileData(
                                        profile = profile,
                                        bannerLocation = HomeSectionType.LOYALTY_BANNER.type
                                    )
                                )
                            }

                    } else if (isSuperAppEnable)
                        // A disabled profile emits no event and, with the flag on, maps to
                        // LoyaltyProfileLoading.
                        uiStateFlow.update {
                            it.copy(loyaltyProfileState = LoyaltyProfileState.LoyaltyProfileLoading)
                        }
                }

                is Failure -> {
                    if (isSuperAppEnable)
                        uiStateFlow.update { it.copy(loyaltyProfileState = LoyaltyProfileState.LoyaltyProfileError) }
                    errorLiveData.value = result.error
                }
            }
        }
    }

    private fun submitAppLanguage() {
        // Only the language is set on the request. The callback is empty, so a failed submit is
        // neither retried nor reported.
        val request = AppLanguageRequest()
        request.lang = appLanguage
        languagesUseCase.submitAppLanguage(request) { }
    }

    /**
     * Asked on every call rather than cached.
     */
    private fun isOldSectionsDesign(): Boolean = oldSectionsDesignUseCase.isEnabled()

}
