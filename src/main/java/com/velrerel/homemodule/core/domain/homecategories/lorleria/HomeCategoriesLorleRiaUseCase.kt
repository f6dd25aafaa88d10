package com.velrerel.homemodule.core.domain.homecategories.lorleria

interface HomeCategoriesLorleRiaUseCase {

    /**
     * The banners for the section arrive untyped through the callback.
     */
    fun getLorleRia(sectionId: Int, callback: Function1<Any?, Unit?>)
}
