package marketplace.productdetails

import com.velrerel.marketplace.platform.view.core.domain.models.productdetails.MPProductDetailsUIModel

/** A marketplace product's details as one seller (the merchant) offers it. */
interface ProductDetailsRepository2 {
    suspend fun getProductDetails(articleId: Int, merchantId: Int): MPProductDetailsUIModel
}
