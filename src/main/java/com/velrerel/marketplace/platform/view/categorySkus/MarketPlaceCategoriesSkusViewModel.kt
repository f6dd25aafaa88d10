/*
 * Backs a marketplace category screen by loading the category's brands and then showing that
 * category's products for the selected brand. Products come from one of two sources, chosen by the
 * category result: either they are filtered locally from a prefetched product map, or they are
 * requested from the server page by page. The paging path and the error-retry path read the stored
 * categoryId, so setCategoryId must be called before refresh or onErrorAction can do anything.
 * loadedCount is the shared paging offset: a brand change resets it to 0, and each successful page
 * sets it to the size of the accumulated list.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import categorybrands.CategoryBrandsErrorAction
import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as Result
import app.result2.Success
import obnerix.ObneRixManager
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus.MarketPlaceBrandSkus
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceBrand
import com.velrerel.marketplace.platform.view.core.domain.marketPlaceCategorySkus.MarketPlaceCategorySkus
import com.velrerel.marketplace.platform.view.core.domain.models.SellerProductUiModel
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.utility.SingleLiveEvent
import content.ContentLoader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.marketplace.MarketPlaceCategoryCallBacks

@StabilityInferred(parameters = 0)
class MarketPlaceCategoriesSkusViewModel(
    private val categorySkusUseCase: MarketPlaceCategoryCallBacks,
    private val getSellerPackingUnitsUseCase: ContentLoader,
    marketUpUpdateProductWithCartUseCase: ObneRixManager
) : BaseViewModel() {

    /**
     * The current value of this event is also what updateBrandSelection and getBrandIndex read, so
     * both do nothing until brands have been loaded.
     */
    val brandsEvent = SingleLiveEvent<List<MarketPlaceBrand>>()
    val productsLiveData = MutableLiveData<List<Product>>()
    val totalCountLiveData = MutableLiveData<Int>()
    val sectionEvent = SingleLiveEvent<CategoryBrandsErrorAction>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val productUpdateEvent = SingleLiveEvent<SellerProductUiModel>()

    /**
     * Set from the category result, it decides whether selectBrand filters allProducts locally or
     * requests a page through fetchSkus.
     */
    private var pagingEnabled: Boolean = false
    private var categoryId: Int? = null
    private var selectedBrand: MarketPlaceBrand? = null

    var categoryName: String? = null
        private set

    // Number of brand SKUs already loaded, used as the offset of the next page
    private var loadedCount: Int = 0
    /**
     * Keyed by the ids listed in each brand's productsIds; it stays null until a category result
     * arrives.
     */
    private var allProducts: Map<String, Product>? = null

    /**
     * fetchSkus cancels this job before starting a new one, so only the latest brand request stays
     * active.
     */
    private var fetchJob: Job? = null
    val cartProducts = marketUpUpdateProductWithCartUseCase.getSkuLiveData()

    private fun updateBrandSelection(brand: MarketPlaceBrand) {

        // Marks only the brand with the matching id as selected; if no brand list has been set, it
        // stays null.
        brandsEvent.value = brandsEvent.value?.map { it.copy(isSelected = it.id == brand.id) }
    }

    /**
     * Fetches at the current offset, so after a brand change it loads the first page, and
     * otherwise it loads the next page.
     */
    fun refresh() {

        fetchSkus()
    }

    fun loadSellerProduct(productId: Int) {
        loading().postValue(true)
        scope().launch {
            // Loading is cleared on both paths before the product or the error is published.
            runCatching {
                getSellerPackingUnitsUseCase.fetchPage(productId)
            }.onSuccess {
                loading().postValue(false)
                productUpdateEvent.value = it as SellerProductUiModel
            }.onFailure {
                loading().postValue(false)
                error().postValue(it)
            }
        }
    }

    fun selectBrand(brand: MarketPlaceBrand) {
        updateBrandSelection(brand)
        selectedBrand = brand
        // A zero offset makes the next fetch replace the shown list instead of appending to it.
        loadedCount = 0
        if (!pagingEnabled) {
            // In local mode nothing is shown until the category result has filled allProducts.
            val skus = allProducts ?: return
            // Brand id -1 stands for all products of the category
            productsLiveData.value = if (brand.id == -1) {
                skus.values.toList()
            } else {
                // Ids missing from the map are dropped, so ids a, b and x with x absent give two
                // products and a total count of 2.
                brand.productsIds.mapNotNull { skus[it] }
            }
            totalCountLiveData.value = productsLiveData.value?.size ?: 0
        } else {
            fetchSkus()
        }
    }

    fun onErrorAction(errorAction: CategoryBrandsErrorAction?) {
        when (errorAction) {
            // Retrying the category load needs a stored categoryId; if none is stored, the retry
            // does nothing.
            CategoryBrandsErrorAction.SECTION_DETAILS -> loadCategorySkus(categoryId ?: return)
            CategoryBrandsErrorAction.SKUS -> fetchSkus()
            else -> Unit
        }
    }

    fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    /**
     * Returns null when no brand list is loaded, and -1 when the brand is not in the list.
     */
    fun getBrandIndex(brand: MarketPlaceBrand) =
        brandsEvent.value?.indexOfFirst { it.id == brand.id }

    fun loadCategorySkus(categoryId: Int) {
        sectionEvent.value = null
        loading().postValue(true)
        categorySkusUseCase.getCategorySkus(categoryId) {
            this.handleCategorySkusResult(it)
        }
    }

    private fun fetchSkus() {
        val id = categoryId ?: return
        sectionEvent.value = null
        loading().postValue(true)
        // Both the all-products brand and no selection send a null brand id and a null dynamic
        // flag.
        val selectedId = if (selectedBrand?.id != -1) selectedBrand?.id else null
        val isDynamic = if (selectedBrand?.id != -1) selectedBrand?.isDynamicBrand else null
        // On a first page the previous brand's products are cleared while the request runs.
        if (loadedCount == 0) productsLiveData.value = listOf()
        fetchJob?.cancel()
        fetchJob = categorySkusUseCase.getBrandSkus(id, selectedId, loadedCount, isDynamic) {
            handleBrandSkusResult(it)
        }
    }


    private fun handleCategorySkusResult(result: Result) {
        loading().postValue(false)
        when (result) {
            is Success -> {
                val skus = result.data as MarketPlaceCategorySkus
                // These fields must be set before selectBrand runs below, because selectBrand
                // branches on pagingEnabled and reads allProducts.
                pagingEnabled = skus.isPagingEnabled
                allProducts = skus.allProducts
                brandsEvent.value = skus.brands
                categoryName = skus.name
                refreshEvent.call()
                skus.brands.firstOrNull { it.isSelected }?.let {
                    selectBrand(it)
                }
            }

            is ErrorResult -> {
                sectionEvent.value = CategoryBrandsErrorAction.SECTION_DETAILS
                error().value = result.error
            }
        }
    }

    private fun handleBrandSkusResult(result: Result) {
        loading().postValue(false)
        when (result) {
            is Success -> {
                val brandSkus = result.data as MarketPlaceBrandSkus
                // Pages of 20 give a list of 20 and then 40, so the next offset becomes 40.
                if (loadedCount == 0) {
                    productsLiveData.value = brandSkus.products
                } else {
                    productsLiveData.value = productsLiveData.value.orEmpty() + brandSkus.products
                }
                totalCountLiveData.value = brandSkus.totalCount
                loadedCount = productsLiveData.value.orEmpty().size
            }

            is ErrorResult -> {
                // A failed later page keeps the products already shown and only reports the error;
                // a failed first page empties the list and sets SKUS, so onErrorAction retries
                // through fetchSkus.
                if (loadedCount == 0) {
                    productsLiveData.value = emptyList()
                    sectionEvent.value = CategoryBrandsErrorAction.SKUS
                }
                error().value = result.error
            }
        }
    }
}
