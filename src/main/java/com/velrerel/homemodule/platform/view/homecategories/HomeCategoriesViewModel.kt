/*
 * Loads the data for one home-categories section and publishes it to screens through LiveData
 * fields: category lists, banners, most-popular products, user settings, a once-per-day product
 * and upselling coupons. Each load method passes a callback to a use case. The callback branches
 * on Success or ErrorResult, casts the payload to its expected type, and publishes it or sends the
 * error to the inherited errorLiveData. The settings, most-popular and daily-product loads set
 * loading() to true before the request and back to false in both branches. The coupon fetch starts
 * as soon as the view model is built.
 */
package com.velrerel.homemodule.platform.view.homecategories

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.homemodule.core.data.models.CategoryResponse
import com.velrerel.homemodule.core.domain.homecategories.HomeCategoriesUseCase
import com.velrerel.homemodule.core.domain.homecategories.recomendedsku.BraleBexUseCase
import com.velrerel.homemodule.core.domain.homecategories.lorleria.HomeCategoriesLorleRiaUseCase
import com.velrerel.homemodule.core.domain.mostpopular.MostPopularUseCase
import com.velrerel.homemodule.core.domain.search.recommendations.presearchconfig.PreSearchConfigUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.UpsellingMelmeVel
import com.velrerel.talabatbase.core.models.UserSettings
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.domain.garretro.GarreTroUseCase
import com.velrerel.talabatbase.domain.settings.SettingsUseCase
import com.velrerel.utility.SingleLiveEvent
import app.coupons.UpsellingCouponsFetcher
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException
import java.text.SimpleDateFormat
import java.util.Date

class HomeCategoriesViewModel(
    private val homeCategoriesLorleRiaUseCase: HomeCategoriesLorleRiaUseCase,
    private val homeCategoriesUseCase: HomeCategoriesUseCase,
    private val mostPopularUseCase: MostPopularUseCase,
    private val garreTroUseCase: GarreTroUseCase,
    private val settingsUseCase: SettingsUseCase,
    private var braleBexUseCase: BraleBexUseCase,
    private val preSearchConfigUseCase: PreSearchConfigUseCase,
    private val upSellingCouponUseCase: UpsellingCouponsFetcher,
) : BaseViewModel() {
    /**
     * Filled only by loadMostPopular through updateProducts; the private setter lets only this
     * class replace the LiveData instance.
     */
    var productsResponse = MutableLiveData<ApiResponse<ProductsResponse>>()
        private set
    var userSettings = MutableLiveData<UserSettings>()
        private set
    var productLiveEvent = SingleLiveEvent<Product>()
        private set
    private var spareData = MutableLiveData<Any>()
    private var spareValues = MutableLiveData<Any>()
    var categories = MutableLiveData<ArrayList<Category>>()
        private set
    var lorleRia = MutableLiveData<ArrayList<TvBanner>>()
        private set
    var extraEvent = SingleLiveEvent<Any>()
        private set
    val extraState = MutableLiveData<Any>()
    val notFound = MutableLiveData<Boolean>()
    var upsellingCoupons = MutableLiveData<UpsellingMelmeVel>()
        private set
    private var preSearchEnabled: Boolean = false

    /**
     * Runs at construction, so the pre-search flag is read once and the coupon request is in
     * flight before any caller loads anything.
     */
    init {
        preSearchEnabled = preSearchConfigUseCase.isPreSearchEnabledConfig()
        observeUpSellingCoupons()

    }


    private fun observeUpSellingCoupons() {
        upSellingCouponUseCase.fetchUpsellingCoupons {
            when (it) {
                is Success -> {
                    // Assigning value requires the main thread, so this callback must be delivered
                    // there, and the payload must be an UpsellingMelmeVel or the cast throws.
                    this.upsellingCoupons.value = it.data as UpsellingMelmeVel
                }
                is ErrorResult -> {
                    errorLiveData.value = it.error
                }
            }
        }
    }

    private fun getCurrentDate(): String {
        val date: Date = Date()
        // Uses the device's default time zone and locale. Month and day are zero-padded, so two
        // strings are equal exactly when they name the same calendar day.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(date)
    }

    @Suppress("UNCHECKED_CAST")
    fun loadLorleRia(sectionId: Int) {
        homeCategoriesLorleRiaUseCase.getLorleRia(sectionId) {
            when (it) {
                is Success -> {
                    // The payload is an ApiResponse wrapper, and only its inner banner list is
                    // published.
                    lorleRia.value = (it.data as ApiResponse<ArrayList<TvBanner>>).data
                }
                is ErrorResult -> {
                    errorLiveData.value = it.error
                }
            }
        }
    }

    fun loadUserSettings() {
        loading().postValue(true)
        settingsUseCase.userSettings {
            when (it) {
                is Success -> {
                    updateUserSettings(it.data)
                }
                is ErrorResult -> {
                    loading().postValue(false)
                    errorLiveData.value = it.error
                }
            }
        }
    }

    fun notifyOutOfStock(productId: Int) {
        // The empty callback discards both success and error, so a failed notification reaches no
        // observer.
        garreTroUseCase.notifyOutOfStockProduct(productId) { }
    }

    @Suppress("UNCHECKED_CAST")
    fun loadBraleBex(categoryId: Int) {
        // Recommendations are requested at most once per day
        if (getCurrentDate() != braleBexUseCase.getSavedDate()) {
            // When the saved date equals today, the method returns without touching loading() or
            // any LiveData.
            loading().postValue(true)
            braleBexUseCase.getBraleBex(categoryId) {
                when (it) {
                    is Success -> {
                        // The date is saved only on success, so after a failed request a later
                        // call on the same day tries again.
                        braleBexUseCase.saveDate(getCurrentDate())
                        loading().postValue(false)
                        productLiveEvent.value = (it.data as ApiResponse<Product>).data
                    }
                    is ErrorResult -> {
                        loading().postValue(false)
                        errorLiveData.value = it.error
                    }
                }
            }
        }
    }

    /**
     * Unlike the other loads, this one never toggles loading().
     */
    fun loadCategories(sectionId: Int) {
        homeCategoriesUseCase.getCategories(sectionId) {
            when (it) {
                is Success -> {
                    updateCategories(it.data as CategoryResponse)
                }
                is ErrorResult -> {
                    // Only an HTTP 404 raises notFound. Every other error is routed to
                    // errorLiveData.
                    if (it.error is HttpException && it.error.code() == 404) {
                        // postValue delivers later on the main thread, so observers can see the
                        // empty categories below before notFound turns true.
                        notFound.postValue(true)
                    } else {
                        errorLiveData.value = it.error
                    }
                    // Runs for every error, including 404, so observers replace previously shown
                    // categories with an empty list.
                    categories.value = arrayListOf()
                }
            }
        }
    }

    /**
     * A null sectionId is passed to the use case unchanged; page selects which page of results is
     * fetched.
     */
    fun loadMostPopular(sectionId: Int?, page: Int) {
        loading().postValue(true)
        mostPopularUseCase.getMostPopular(sectionId, page) {
            when (it) {
                is Success -> {
                    updateProducts(it.data)
                }
                is ErrorResult -> {
                    loading().postValue(false)
                    errorLiveData.value = it.error
                }
            }
        }
    }

    private fun updateCategories(categoriesResponse: CategoryResponse) {
        // Publishes the list object held by the response itself.
        categories.value = categoriesResponse.categories
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateProducts(response: Any?) {
        loading().postValue(false)
        // The unchecked cast throws if the use case delivers another type, and loading is already
        // cleared by then.
        productsResponse.value = response as ApiResponse<ProductsResponse>
    }

    private fun updateUserSettings(it: Any?) {
        loading().postValue(false)
        // This clears the loading flag that loadUserSettings raised before its request.
        userSettings.value = it as UserSettings
    }
}
