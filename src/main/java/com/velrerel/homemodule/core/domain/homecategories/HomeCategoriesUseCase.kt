/*
 * Declares a callback-based fetch of categories for a given section id.
 */
package com.velrerel.homemodule.core.domain.homecategories

import app.result2.CoroutinesHelpers

interface HomeCategoriesUseCase {

    fun getCategories(sectionId: Int, callback: (CoroutinesHelpers) -> Unit)
}
