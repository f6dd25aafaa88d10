package com.velrerel.homemodule.core.domain.homecategoriesdetails

interface HomeCategoriesDetailsUseCase {
    /**
     * The category arrives untyped through the callback.
     */
    fun getCategoryById(categoryId: Int, callback: Function1<Any?, Unit?>)
}
