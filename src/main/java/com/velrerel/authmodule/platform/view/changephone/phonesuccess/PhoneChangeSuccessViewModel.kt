/*
 * Holds no state of its own and gives the success screen's layout a ViewModel to bind.
 */
package com.velrerel.authmodule.platform.view.changephone.phonesuccess

import com.velrerel.basemodule.base.platform.view.BaseViewModel

class PhoneChangeSuccessViewModel : BaseViewModel() {
}
