/*
 * Loads bundle details, bundle lists and recommended bundles from the repository through the
 * injected coroutine provider. Successful, non-empty results pass through the inherited checks
 * checkIsSingleBundleExist or checkIsBundleListExist before the caller is answered. Every public
 * method answers through a callback instead of a return value. The ApiResponse objects are changed
 * in place, so the caller receives the same response object with its data replaced by the checked
 * bundles.
 */
package app.elreto

import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.repo.dynamicbundledetails.DynamicBundleDetailsRepository
import com.velrerel.homemodule.core.domain.dynamicbundledetails.DynamicBundleDetailsUseCase
import com.velrerel.talabatbase.core.models.bundle.BundlesResponse
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository

/**
 * The injected coroutines provider runs this class's requests, while the superclass is built with
 * its own new CoroutinesProviderImpl wrapping a ResponseMapper.
 */
class DynamicBundleDetailsUseCaseImpl(
    private val dynamicBundleDetailsRepository: DynamicBundleDetailsRepository,
    firebaseRepository: FirebaseRepository,
    private val coroutines: CoroutinesProvider,
) : UpdateProductWithCartUseCaseImpl(
    firebaseRepository,
    CoroutinesProviderImpl(ResponseMapper())
), DynamicBundleDetailsUseCase {

    /**
     * Passes the repository result straight to the callback with no bundle check, unlike the V2
     * variant.
     */
    override fun getDynamicBundleDetails(id: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { dynamicBundleDetailsRepository.getDynamicBundleDetails(id) },
            { result -> callback(result) }
        )
    }

    /**
     * Gets one bundle, runs it through the single-bundle check and replaces the response data with
     * the checked bundle.
     */
    override fun getDynamicBundleDetailsV2(id: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { dynamicBundleDetailsRepository.getDynamicBundleDetailsV2(id) },
            { bundleDetailsResult ->
                when (bundleDetailsResult) {
                    is Success -> {
                        // The cast is unchecked, so the repository must return an ApiResponse
                        // whose data is a NewBundleVersion.
                        val apiResponse = bundleDetailsResult.value as ApiResponse<NewBundleVersion>
                        // If this check fails, the callback still gets the original unmodified
                        // Success from the repository, not the check's ErrorResult.
                        checkIsSingleBundleExist(apiResponse.data) { bundleItemResult ->
                            when (bundleItemResult) {
                                is Success -> {
                                    val newBundleVersion =
                                        bundleItemResult.value as NewBundleVersion
                                    // Mutating apiResponse keeps any other fields it carries while
                                    // swapping in the checked bundle.
                                    apiResponse.data = newBundleVersion
                                    callback(Success(apiResponse))
                                }
                                is ErrorResult -> callback(bundleDetailsResult)
                            }
                        }
                    }
                    is ErrorResult -> callback(bundleDetailsResult)
                }
            }
        )
    }

    /**
     * Works like getRecommendedBundles, except that the bundle list sits inside
     * BundlesResponse.bundles.
     */
    override fun getElreTo(id: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { dynamicBundleDetailsRepository.getElreTo(id) },
            { result ->
                when (result) {
                    is Success -> {
                        val responses = result.value as ApiResponse<BundlesResponse>
                        // An empty list skips the check entirely and goes back unchanged. For
                        // example, zero bundles means the callback fires at once with the original
                        // response.
                        if (responses.data.bundles.isNotEmpty()) {
                            // A failed list check falls back to the unmodified repository Success,
                            // as in the single-bundle path.
                            checkIsBundleListExist(responses.data.bundles) { cartProducts ->
                                when (cartProducts) {
                                    is Success -> {
                                        responses.data.bundles = cartProducts.value as List<NewBundleVersion>
                                        callback(Success(responses))
                                    }
                                    is ErrorResult -> callback(result)
                                }
                            }
                        } else {
                            callback(Success(responses))
                        }
                    }
                    is ErrorResult -> callback(result)
                }
            }
        )
    }

    /**
     * Gets a list of bundles and, when it is non-empty, replaces it with the checked list before
     * calling back.
     */
    override fun getRecommendedBundles(id: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request(
            { dynamicBundleDetailsRepository.getRecommendedBundles(id) },
            { result ->
                when (result) {
                    is Success -> {
                        val responses =
                            result.value as ApiResponse<List<NewBundleVersion>>
                        // The emptiness guard here mirrors the one in getElreTo, so the list check
                        // only ever runs on at least one bundle.
                        if (responses.data.isNotEmpty()) {
                            checkIsBundleListExist(responses.data) { cartProducts ->
                                when (cartProducts) {
                                    is Success -> {
                                        responses.data = cartProducts.value as List<NewBundleVersion>
                                        callback(Success(responses))
                                    }
                                    is ErrorResult -> callback(result)
                                }
                            }
                        } else {
                            callback(Success(responses))
                        }
                    }
                    is ErrorResult -> callback(result)
                }
            }
        )
    }

    /**
     * Runs a bundle the caller already holds through the single-bundle check, without a repository
     * call or the injected coroutine provider.
     */
    override fun updateBundleDetailsQuantity(
        bundleItem: NewBundleVersion,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        checkIsSingleBundleExist(bundleItem){result->
            when(result){
                is Success ->{
                    callback(Success(result.value as NewBundleVersion))
                }
                is ErrorResult ->{
                    // Unlike the fetch methods, this path has no original response to fall back
                    // on, so the check's ErrorResult is passed through as is.
                    callback(result)
                }
            }
        }
    }
}
