package com.velrerel.homemodule.core.domain.productdetails

interface ProductDetailsUseCase {

    /**
     * The product arrives untyped through the callback.
     */
    fun getProductById(productId: Int, callback: Function1<Any?, Unit?>)
}
