package com.velrerel.homemodule.core.domain.homecategories

interface HomeCategoriesUseCase {

    /**
     * The categories for the section arrive untyped through the callback.
     */
    fun getCategories(sectionId: Int, callback: Function1<Any?, Unit?>)
}
