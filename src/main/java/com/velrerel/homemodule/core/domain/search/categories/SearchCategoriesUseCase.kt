/*
 * Declares a suspending lookup that turns a query string into a list of Category values.
 */
package com.velrerel.homemodule.core.domain.search.categories

import com.velrerel.homemodule.core.data.models.Category

interface SearchCategoriesUseCase {

    suspend fun searchCategories(query: String) : List<Category>
}
