/*
 * Declares a callback-based lookup of one category by its id.
 */
package com.velrerel.homemodule.core.domain.homecategoriesdetails

import app.result2.CoroutinesHelpers

interface HomeCategoriesDetailsUseCase {
    fun getCategoryById(categoryId: Int, callback: (CoroutinesHelpers) -> Unit)
}
