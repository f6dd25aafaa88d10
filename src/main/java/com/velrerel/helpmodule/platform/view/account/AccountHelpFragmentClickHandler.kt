/*
 * Callbacks that the account help layout calls when the user taps each help topic.
 */
package com.velrerel.helpmodule.platform.view.account

interface AccountHelpFragmentClickHandler {

    fun onChangePhoneClicked()
    fun onChangeAddressOrShopNameClicked()
    fun onFillingInfoProblemClicked()

    fun onPointsSystemClicked()

    fun onActivateAccountProblemClicked()

}
