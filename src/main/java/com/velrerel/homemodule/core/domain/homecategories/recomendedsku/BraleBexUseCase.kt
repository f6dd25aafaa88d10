/*
 * Declares a callback-based getBraleBex fetch by category id.
 */
package com.velrerel.homemodule.core.domain.homecategories.recomendedsku

import app.result2.CoroutinesHelpers

interface BraleBexUseCase {
    fun getBraleBex(categoryId: Int, callback: (CoroutinesHelpers) -> Unit)

    /**
     * Stores a date string that getSavedDate is meant to return later.
     */
    fun saveDate(date: String)
    fun getSavedDate(): String
}
