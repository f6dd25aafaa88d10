package actions

/**
 * What the e-money settings screen goes on to do once the e-money configurations are loaded:
 * change the PIN (EMoneySettingsFragmentDirections.toCreatePin) or open the terms.
 */
enum class Action {
    CHANGE_PIN,
    TERMS_AND_CONDITIONS,
}
