/*
 * Declares a suspending per-category BraleBex fetch whose product may be null, plus non-suspending
 * calls that set and get a date string.
 */
package com.velrerel.homemodule.core.data.repo.bralebex

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.Product

interface BraleBexRepository {
    suspend fun getBraleBex(categoryId : Int) : ApiResponse<Product?>

    fun saveDate(date:String)

    fun getSavedDate() : String
}
