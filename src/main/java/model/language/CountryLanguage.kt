/*
 * Holds a country language's id, name and code, each nullable.
 */
package model.language

data class CountryLanguage(val id: Int?,val name: String?,val code: String?)
