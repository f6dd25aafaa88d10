package com.velrerel.authmodule.platform.view.changephone.profile.verifycode

import com.velrerel.basemodule.base.platform.view.BaseFragment

/** The device id the phone change is sent with (its "device-id" header). */
fun BaseFragment<*, *>.getAuthToken(): String = deviceId
