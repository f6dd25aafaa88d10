/*
 * Loads a category by id and exposes its title, brands, loading state and errors through LiveData.
 * The brand list it publishes always starts with a pseudo brand that holds all of the category's
 * products, followed by the real brands. checkProductsExist passes products through the cart use
 * case and always emits a list: the updated list on success, or the original one on error.
 * selectedBrandIndex is set by the caller and read by getBrandType, so it must index the list from
 * brandsLiveData.
 */
package com.velrerel.homemodule.platform.view.categorydetails

import androidx.lifecycle.MutableLiveData
import app.ranking.RankingUseCaseImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.Brand
import com.velrerel.homemodule.core.data.models.CategoryResponse
import com.velrerel.homemodule.core.domain.homecategoriesdetails.HomeCategoriesDetailsUseCase
import com.velrerel.homemodule.core.domain.search.recommendations.presearchconfig.PreSearchConfigUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.domain.firebase.updateproductwithcart.UpdateProductWithCartUseCase
import com.velrerel.talabatbase.domain.garretro.GarreTroUseCase
import com.velrerel.utility.SingleLiveEvent
import retrofit2.HttpException

class CategoriesDetailsViewModel constructor(
        private val categoriesUseCase: HomeCategoriesDetailsUseCase,
        private val garreTro: GarreTroUseCase,
        private val firebaseUseCase: UpdateProductWithCartUseCase,
        private val preSearchConfigUseCase: PreSearchConfigUseCase,
        private val rankingUseCase: RankingUseCaseImpl) : BaseViewModel() {

    /**
     * Single-shot event, so a given error reaches an observer once instead of being replayed on
     * resubscribe.
     */
    val errorEvent = SingleLiveEvent<Throwable>()
    val brandsLiveData = MutableLiveData<ArrayList<Brand>>()
    private val progressLiveData = MutableLiveData<Boolean>()
    val productsEvent: SingleLiveEvent<List<Product>> = SingleLiveEvent()
    val notFoundLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val titleLiveData: MutableLiveData<String> = MutableLiveData()
    /**
     * Read once when the view model is built; later config changes are not picked up here.
     */
    private val preSearchEnabled = preSearchConfigUseCase.isPreSearchEnabledConfig()

    /**
     * Index into the list from loadCategory, where 0 is the all-products pseudo brand.
     */
    var selectedBrandIndex = 0

    /**
     * On ErrorResult the unchanged input is posted, so observers of productsEvent get a list
     * either way.
     */
    fun checkProductsExist(products: List<Product>) {
        firebaseUseCase.checkIsProductExist(
            products
        ) { result ->
            when(result) {
                is Success -> {
                    // Unchecked cast; a result value that is not a list of products would fail
                    // when it is used.
                    val updatedProducts = result.value as List<Product>
                    productsEvent.postValue(updatedProducts)
                }
                is ErrorResult -> {
                    productsEvent.postValue(products)
                }
            }
        }

    }

    fun getBrandRank(brands: ArrayList<Brand>, brand: Brand) =
            rankingUseCase.calculateBrandRank(brands, brand)

    /**
     * Loading is set to true before the request and cleared in both result branches.
     */
    fun loadCategory(categoryId: Int) {
        loadingLiveData().postValue(true)
        categoriesUseCase.getCategoryById(categoryId) { result ->
            when (result) {
                is Success -> {
                    loadingLiveData().postValue(false)
                    val response = result.value as ApiResponse<CategoryResponse>
                    // A response with 3 brands yields a list of 4, and the real brands start at
                    // index 1.
                    val cbsList: ArrayList<Brand> = ArrayList()
                    val allProductsList: ArrayList<Product> = ArrayList()
                    allProductsList.addAll(response.data.allProducts)
                    // the first entry is a pseudo brand holding all products of the category
                    cbsList.add(Brand("", "https", null, allProductsList))
                    cbsList.addAll(response.data.brands)
                    titleLiveData.postValue(response.data.title)
                    // Set directly while the title is posted, so observers can see the brands
                    // before the title arrives.
                    brandsLiveData.value = cbsList
                }
                is ErrorResult -> {
                    loadingLiveData().postValue(false)
                    // Every error goes to errorLiveData, even the 404s that also set
                    // notFoundLiveData.
                    errorLiveData.value = result.error
                    // Only a 404 marks the category as not found; other errors go only to
                    // errorLiveData.
                    if (result.error is HttpException) {
                        if (result.error.code() == 404)
                            notFoundLiveData.postValue(true)
                    }

                }
            }
        }
    }

    /**
     * Returns null when selectedBrandIndex is outside the list, for example index 5 with 3 brands
     * or any index into an empty list. Only isDynamicBrand == true gives "dynamic_brand"; false or
     * null gives "cbs".
     */
    fun getBrandType(brands: ArrayList<Brand>): String? {
        return brands.getOrNull(selectedBrandIndex)?.let { brand ->
            if (brand.isDynamicBrand == true) "dynamic_brand" else "cbs"
        }
    }
}
