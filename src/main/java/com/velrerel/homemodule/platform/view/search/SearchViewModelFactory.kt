/*
 * Picks the search screen's data path from the flags given at construction and wires the view
 * model from it. isMarketplace chooses both the remote search source and the product-search use
 * case, and sellerId reaches only the marketplace use case. Categories, request time and product
 * search all use one repository over whichever source was picked. Services come from
 * ApiClient.getApiServices with fresh preferences on each request for a service, and each use case
 * gets a coroutines provider of its own.
 */
package com.velrerel.homemodule.platform.view.search

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cart.utils.CartQuantityApplier
import app.coroutines2.ResponseMapper
import app.countries.data.CountriesRepositoryImpl
import app.country.settings.GetAppCurrencyUseCase
import app.firebase.cart.FirebaseCartProductsUseCase
import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.homesearch.recommendations.CombinedSearchRecommendationsUseCase
import app.local.settings.LocalDataSourceImpl
import app.network.ApiClient
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.presearch.PreSearchConfigRepositoryImpl
import app.repo.firebase.FirebaseRepositoryImpl
import app.result2.CoroutinesProviderImpl
import app.search.data.SearchRequestTimeUseCaseImpl
import app.search.recommendations.SearchProductsRecommendationsImpl
import app.search2.SearchRecommendationsRepositoryImpl
import app.search3.SearchProductsUseCaseImpl
import app.search5.SearchCategoriesInteractor
import app.searchhistory.SearchHistoryUseCaseImpl
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.basemodule.data.remote.countrySettings.CountrySettingsRemoteDataSrcImpl
import com.velrerel.homemodule.core.data.remote.search.SearchApiInterface
import com.velrerel.homemodule.core.data.remote.search.SearchRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.search.mp.MPSearchApiInterface
import com.velrerel.homemodule.core.data.remote.search.mp.MPSearchRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.searchhistory.SearchHistoryApiInterface
import com.velrerel.homemodule.core.data.remote.searchhistory.SearchHistoryRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.searchrecommended.SearchRecommendationApiInterface
import com.velrerel.homemodule.core.data.remote.searchrecommended.SearchRecommendationRemoteDataSourceImpl
import com.velrerel.talabatbase.core.remote.countrySettings.CountrySettingsApiInterface
import data.home.HomeLocalDataSourceImpl
import obnerix.ObneRixProvider
import presearch.PreSearchConfigUseCaseImpl
import search.SearchKeywordRecommendationsImpl
import search.impl.SearchRepositoryImpl
import search2.SearchProductsInteractor
import searchhistory.impl.SearchHistoryRepositoryImpl
import seller.SellerMapper

/**
 * Builds the search screen's view model. The marketplace search (a seller's products, or every
 * seller's) runs on the catalogue host and takes its quantities from the marketplace carts; the
 * velrerel search runs on the main host and takes them from the retailer's Firestore cart.
 */
class SearchViewModelFactory(
    private val isMarketplace: Boolean,
    private val sellerId: Int?,
    private val context: Context
) : ViewModelProvider.Factory {

    /**
     * Each call builds a new AppPreferences and leaves the client setup to ApiClient.
     */
    private fun <T> api(service: Class<T>): T =
        ApiClient.getApiServices(preferences = AppPreferences(context), context = context, service)

    /**
     * Returns a new provider on every call, so no two use cases share one.
     */
    private fun coroutines() = CoroutinesProviderImpl(ResponseMapper())

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val preferences = AppPreferences(context)
        // The flag is fixed for the factory's life, so every view model it creates searches the
        // same way.
        val remoteSearch = if (isMarketplace) {
            MPSearchRemoteDataSourceImpl(api(MPSearchApiInterface::class.java))
        } else {
            SearchRemoteDataSourceImpl(api(SearchApiInterface::class.java))
        }
        val searchRepository = SearchRepositoryImpl(remoteSearch, HomeLocalDataSourceImpl(preferences))
        val firebaseRepository = FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(preferences))
        // The same instance goes to the marketplace product search and to the view model itself.
        val obneRixManager = ObneRixProvider.create(false, preferences)

        // The marketplace branch gets sellerId as passed, null included, along with the shared
        // manager, a cart quantity applier and cart products read through the Firebase repository.
        // The other branch reads that repository directly.
        val searchProductsUseCase = if (isMarketplace) {
            SearchProductsUseCaseImpl(
                searchRepository, coroutines(), sellerId, obneRixManager, CartQuantityApplier(),
                FirebaseCartProductsUseCase(firebaseRepository, coroutines())
            )
        } else {
            SearchProductsInteractor(searchRepository, firebaseRepository, coroutines())
        }

        // History gets its own remote service and a separate local store instance over the same
        // preferences.
        val searchHistoryUseCase = SearchHistoryUseCaseImpl(
            SearchHistoryRepositoryImpl(
                SearchHistoryRemoteDataSourceImpl(api(SearchHistoryApiInterface::class.java)),
                LocalDataSourceImpl(preferences)
            ),
            coroutines()
        )

        // This user store backs both the recommendations repository and the pre-search config
        // below.
        val userLocalDataSource = UserLocalDataSourceImpl(PreferencesImpl.create(context))
        val recommendationsRepository = SearchRecommendationsRepositoryImpl(
            SearchRecommendationRemoteDataSourceImpl(api(SearchRecommendationApiInterface::class.java)),
            userLocalDataSource
        )
        // Keyword and product recommendations share one repository. The cart update step reads the
        // same Firebase repository as the product search.
        val recommendationsUseCase = CombinedSearchRecommendationsUseCase(
            SearchKeywordRecommendationsImpl(recommendationsRepository, coroutines()),
            SearchProductsRecommendationsImpl(recommendationsRepository, coroutines()),
            UpdateProductWithCartUseCaseImpl(firebaseRepository, coroutines())
        )

        // The app currency is resolved from country settings, over the general local store.
        val currencyUseCase = GetAppCurrencyUseCase(
            CountriesRepositoryImpl(
                CountrySettingsRemoteDataSrcImpl(api(CountrySettingsApiInterface::class.java)),
                LocalDataSourceImpl(preferences)
            )
        )

        // The arguments are positional, so their order must match SearchViewModel's constructor.
        @Suppress("UNCHECKED_CAST")
        return SearchViewModel(
            SearchCategoriesInteractor(searchRepository, coroutines()),
            searchProductsUseCase,
            searchHistoryUseCase,
            recommendationsUseCase,
            PreSearchConfigUseCaseImpl(PreSearchConfigRepositoryImpl(userLocalDataSource)),
            SearchRequestTimeUseCaseImpl(searchRepository),
            obneRixManager,
            currencyUseCase
        ) as T
    }
}
