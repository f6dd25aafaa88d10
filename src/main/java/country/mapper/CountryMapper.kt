package country.mapper

import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import com.velrerel.basemodule.domin.models.Country

/**
 * Mapper class to convert between domain [Country] and UI [CountryUiModel]
 */
internal class CountryMapper {

    /**
     * Domain countryMobileCode maps to the UI countryCode field; every other field keeps its name.
     */
    private fun toCountryUiModel(domainCountry: Country): CountryUiModel {
        return CountryUiModel(
            identifier = domainCountry.identifier,
            imageUrl = domainCountry.imageUrl,
            name = domainCountry.name,
            currencyAr = domainCountry.currencyAr,
            currencyFr = domainCountry.currencyFr,
            currencyEn = domainCountry.currencyEn,
            backendBaseUrl = domainCountry.backendBaseUrl,
            appsMainSystemBaseUrl = domainCountry.appsMainSystemBaseUrl,
            offerEngineBaseUrl = domainCountry.offerEngineBaseUrl,
            kycBaseUrl = domainCountry.kycBaseUrl,
            catalogBaseUrl = domainCountry.catalogBaseUrl,
            loyaltyBaseUrl = domainCountry.loyaltyBaseUrl,
            profileBaseUrl = domainCountry.profileBaseUrl,
            ssoBaseUrl = domainCountry.ssoBaseUrl,
            maxPhoneNumberDigits = domainCountry.maxPhoneNumberDigits,
            enableMarketTypeSelection = domainCountry.enableMarketTypeSelection,
            countryCode = domainCountry.countryMobileCode,
            marketPlaceBaseUrl = domainCountry.marketPlaceBaseUrl
        )
    }

    /**
     * Convert list of domain countries to UI model list with selection.
     */
    fun toUiModelsWithSelection(
        domainCountries: List<Country>,
        currentAppCountry: String,
    ): List<CountryUiModel> {
        // Each mapped country is marked selected when its identifier equals the current app
        // country, ignoring case, so at most the matching entries are flagged.
        return domainCountries.map { country -> toCountryUiModel(country) }.onEach { uiCountry ->
            uiCountry.selected = uiCountry.identifier.equals(currentAppCountry, ignoreCase = true)
        }
    }

    /**
     * Convert UI model to domain model.
     */
    fun toDomainCountry(country: CountryUiModel): Country {
        // Reverses the UI mapping, so the UI countryCode goes back to countryMobileCode; the UI
        // selection flag has no domain field and is dropped.
        return Country(
            imageUrl = country.imageUrl,
            name = country.name,
            currencyAr = country.currencyAr,
            currencyFr = country.currencyFr,
            currencyEn = country.currencyEn,
            identifier = country.identifier,
            backendBaseUrl = country.backendBaseUrl,
            appsMainSystemBaseUrl = country.appsMainSystemBaseUrl,
            offerEngineBaseUrl = country.offerEngineBaseUrl,
            kycBaseUrl = country.kycBaseUrl,
            catalogBaseUrl = country.catalogBaseUrl,
            marketPlaceBaseUrl = country.marketPlaceBaseUrl,
            loyaltyBaseUrl = country.loyaltyBaseUrl,
            profileBaseUrl = country.profileBaseUrl,
            ssoBaseUrl = country.ssoBaseUrl,
            maxPhoneNumberDigits = country.maxPhoneNumberDigits,
            enableMarketTypeSelection = country.enableMarketTypeSelection,
            countryMobileCode = country.countryCode
        )
    }
}
