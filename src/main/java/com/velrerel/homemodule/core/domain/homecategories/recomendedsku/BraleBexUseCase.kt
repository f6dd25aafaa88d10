package com.velrerel.homemodule.core.domain.homecategories.recomendedsku

interface BraleBexUseCase {
    fun getBraleBex(categoryId: Int, callback: Function1<Any?, Unit?>)

    /**
     * The date is kept as a plain String, so its format is set by the caller.
     */
    fun saveDate(date: String)
    fun getSavedDate(): String
}
