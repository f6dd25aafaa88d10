/*
 * A callback through which the countries bottom sheet hands the tapped country to its host.
 */
package com.velrerel.authmodule.platform.view.loginregister.generatecode

import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel

interface ChangeCountryListener {
    fun onCountryChanged(country: CountryUiModel)
}
