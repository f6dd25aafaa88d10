/*
 * Declares language access: a suspending fetch that may throw RepositoryException, plus reading
 * and saving the app language.
 */
package com.velrerel.talabatbase.domain.repositories

import errors.RepositoryException
import model.Language

interface LanguagesRepo {
    @Throws(RepositoryException::class)
    suspend fun getCountryLanguages(): List<Language>
    fun getCurrentAppLanguage(): String
    fun saveLanguage(language: Language)

}
