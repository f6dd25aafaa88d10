package com.velrerel.homemodule.core.data.remote.similarproducts

import Rj.a_2
import Rj.o_2
import Rj.s_2
import Rj.t_2

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.ProductsResponse

import app.settings3.AppConfig

interface SimilarProductsApiInterface {

    /**
     * A POST: the whole Product goes in the request body, and only the page number travels in the
     * query.
     */
    @o_2("https://{base_url}/main-system/api/{user-type}/sales-orders/out-of-stock-replacements")
    suspend fun getSimilarProducts(
        @s_2("base_url") baseUrl: String = AppConfig.BaseUrlsDefault.domain,
        @s_2("user-type") userType: String,
        @a_2 product: Product,
        @t_2("page") page: Int
    ): ApiResponse<ProductsResponse>
}
