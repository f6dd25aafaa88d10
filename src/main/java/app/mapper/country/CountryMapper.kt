/*
 * Converts countries between the domain Country and RemoteCountry by copying 18 fields by name,
 * covering currencies in three languages, phone rules, a market-type flag and many service base
 * URLs. toRemoteCountry works on one item, while the private toCountry is reached only through
 * toCountries, which converts a whole list.
 */
package app.mapper.country

import com.velrerel.basemodule.domin.models.Country
import com.velrerel.basemodule.models.RemoteCountry

class CountryMapper {

    /**
     * Named arguments make the listing order irrelevant. A field added to both classes without a
     * default value must be mapped here and in toCountry, or that constructor call will not
     * compile.
     */
    fun toRemoteCountry(country: Country): RemoteCountry {
        return RemoteCountry(
            identifier = country.identifier,
            imageUrl = country.imageUrl,
            backendBaseUrl = country.backendBaseUrl,
            appsMainSystemBaseUrl = country.appsMainSystemBaseUrl,
            currencyAr = country.currencyAr,
            currencyFr = country.currencyFr,
            currencyEn = country.currencyEn,
            maxPhoneNumberDigits = country.maxPhoneNumberDigits,
            countryMobileCode = country.countryMobileCode,
            offerEngineBaseUrl = country.offerEngineBaseUrl,
            kycBaseUrl = country.kycBaseUrl,
            catalogBaseUrl = country.catalogBaseUrl,
            marketPlaceBaseUrl = country.marketPlaceBaseUrl,
            loyaltyBaseUrl = country.loyaltyBaseUrl,
            profileBaseUrl = country.profileBaseUrl,
            ssoBaseUrl = country.ssoBaseUrl,
            name = country.name,
            enableMarketTypeSelection = country.enableMarketTypeSelection
        )
    }
    /**
     * This copies the same 18 fields as toRemoteCountry in a different order; the named arguments
     * keep each value matched to its parameter.
     */
    private fun toCountry(country: RemoteCountry): Country {
        return Country(
            name = country.name,
            identifier = country.identifier,
            imageUrl = country.imageUrl,
            currencyAr = country.currencyAr,
            currencyFr = country.currencyFr,
            currencyEn = country.currencyEn,
            appsMainSystemBaseUrl = country.appsMainSystemBaseUrl,
            backendBaseUrl = country.backendBaseUrl,
            offerEngineBaseUrl = country.offerEngineBaseUrl,
            kycBaseUrl = country.kycBaseUrl,
            catalogBaseUrl = country.catalogBaseUrl,
            marketPlaceBaseUrl = country.marketPlaceBaseUrl,
            loyaltyBaseUrl = country.loyaltyBaseUrl,
            profileBaseUrl = country.profileBaseUrl,
            ssoBaseUrl = country.ssoBaseUrl,
            maxPhoneNumberDigits = country.maxPhoneNumberDigits,
            enableMarketTypeSelection = country.enableMarketTypeSelection,
            countryMobileCode = country.countryMobileCode
        )
    }

    /**
     * Produces a fresh list in the same order as remoteCountries, converting each element with
     * toCountry; for example, two remote entries give two Country objects, and an empty input
     * gives an empty list.
     */
    fun toCountries(remoteCountries: List<RemoteCountry>): List<Country> {
        val list = mutableListOf<Country>()
        remoteCountries.forEach {
            list.add(toCountry(it))
        }
        return list
    }
}
