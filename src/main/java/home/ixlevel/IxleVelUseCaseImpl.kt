package home.ixlevel

import app.gardanor.UpdateProductWithCartUseCaseImpl
import app.coroutines2.ResponseMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.ixlevel.IxleVelRepository
import com.velrerel.homemodule.core.domain.ixlevel.IxleVelUseCase
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository

/**
 * Campaign requests go through coroutines, while the base class gets its own
 * CoroutinesProviderImpl built here, so the two never share an instance.
 */
class IxleVelUseCaseImpl(private val ixleVelRepository: IxleVelRepository,
                                firebaseRepository: FirebaseRepository,
                                private val coroutines:CoroutinesProvider):
        UpdateProductWithCartUseCaseImpl(firebaseRepository, CoroutinesProviderImpl(ResponseMapper())),IxleVelUseCase {


    /**
     * @param campaignId The ID of the campaign.
     * @param pageNumber The page number for pagination.
     * @param callback A callback function to handle the result of the network request.
     *                 It will receive a [CoroutinesHelpers] object containing either a [Success]
     *                 with the [ProductsResponse] data or an [ErrorResult] in case of an error.
     */
    override fun getIxleVel(campaignId:Int ,pageNumber: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            ixleVelRepository.getIxleVel(campaignId,pageNumber)

        }){ handleCampaignProducts(it,callback)}
    }


    /**
     * Validates the given campaign.
     *
     * @param campaignId The ID of the campaign to validate.
     * @param callback A callback function to handle the validation result.
     */
    override fun validateCampaign(campaignId: Int, callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({ ixleVelRepository.validateCampaign(campaignId) })
        { forwardCampaignResult(callback, it) }
    }


    /**
     * Passes the validation result on without change.
     */
    private fun forwardCampaignResult(
        callback: (CoroutinesHelpers) -> Unit,
        it: CoroutinesHelpers) {
        callback(it)
    }


    /**
     * Handles the product validation and cart check for a successful campaign response.
     *
     * @param storeResult The result of the campaign retrieval operation.
     * @param callback The callback to be invoked with the processed result.
     */
    private fun handleCampaignProducts(
        storeResult: CoroutinesHelpers,
        callback: (CoroutinesHelpers) -> Unit) {

                when (storeResult) {
                    is Success -> {
                        // Assumes a successful campaign result always carries a ProductsResponse;
                        // any other value makes this cast throw.
                        val response = storeResult.value as ProductsResponse
                        val products: List<Product>? = response.products
                        // A null or empty product list skips the cart check and the response is
                        // returned as is.
                        if (products.isNullOrEmpty()) {
                            callback(Success(response))
                            return
                        }
                        // The cart check runs only for a non-empty list, and its outcome decides
                        // which result reaches the callback.
                        checkIsProductExist(products) { cartProducts ->
                            applyCartProducts(response, callback, storeResult, cartProducts)
                        }
                    }

                    is ErrorResult -> {
                        callback(storeResult)
                    }
                }
                }

    private fun applyCartProducts(
        response: ProductsResponse,
        callback: (CoroutinesHelpers) -> Unit,
        storeResult: CoroutinesHelpers,
        cartProducts: CoroutinesHelpers
    ) {
        when (cartProducts) {
            is Success -> {
                // Mutates the campaign response in place, replacing its products with the
                // cart-checked list, then wraps it in a new Success.
                response.products = cartProducts.value as List<Product>
                callback(Success(response))
            }
            // if the cart check fails, the original campaign result is passed on unchanged
            is ErrorResult -> {
                callback(storeResult)
            }
        }
    }
    }
