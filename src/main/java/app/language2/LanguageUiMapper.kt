/*
 * Converts country-language records between domain and UI models, copying id, name and code in
 * both directions. When building UI models, it marks which entries match the app's current
 * language.
 */
package app.language2

import countrylanguage.CountryLanguageUiModel
import model.language.CountryLanguage

class LanguageUiMapper {
    // Map domain models -> UI models and mark selected items based on currentAppLang
    fun buildUiModels(
        domainCountryLanguages: List<CountryLanguage>,
        currentAppLang: String
    ): List<CountryLanguageUiModel> {
        return domainCountryLanguages.map { toUiModel(it) }
            .apply {
                // The match ignores case, so currentAppLang "EN" selects code "en". Every matching
                // entry is selected, and none is selected when nothing matches.
                forEach { uiModel ->
                    uiModel.selected = uiModel.code.equals(currentAppLang, ignoreCase = true)
                }
            }
    }

    // Reverse mapping: UI model -> domain model
    fun toDomainModel(uiModel: CountryLanguageUiModel): CountryLanguage {
        // The UI model's selected flag has no domain counterpart and is dropped.
        return CountryLanguage(
            id = uiModel.languageId,
            name = uiModel.name,
            code = uiModel.code
        )
    }

    private fun toUiModel(countryLanguage: CountryLanguage): CountryLanguageUiModel =
        CountryLanguageUiModel(
            languageId = countryLanguage.id,
            name = countryLanguage.name,
            code = countryLanguage.code
        )

    companion object {
        const val zero = 0
    }
}
