/*
 * Declares country data access: a suspending list fetch that may throw RepositoryException, plus
 * saved-country and currency lookups.
 */
package com.velrerel.talabatbase.domain.repositories

import com.velrerel.basemodule.domin.models.Country
import errors.RepositoryException

interface CountriesRepo {
    @Throws(RepositoryException::class)
    suspend fun getCountries(): List<Country>
    val currentAppCountry: String?
    fun saveCountry(country: Country)
    fun getAppCurrency(): String?
}
