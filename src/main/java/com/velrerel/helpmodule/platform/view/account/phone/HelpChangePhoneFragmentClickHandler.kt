/*
 * Callbacks for the change-phone screen's change-number and complaint actions.
 */
package com.velrerel.helpmodule.platform.view.account.phone

interface HelpChangePhoneFragmentClickHandler {
  fun onChangePhoneClicked()
  fun onComplaintClicked()
}
