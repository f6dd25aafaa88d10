package com.velrerel.homemodule.platform.view.creditonboarding

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseDialogFragment
import common.ServiceType

/** Opens a service from the credit onboarding: the commerce credit line's screen. */
fun BaseDialogFragment<*, *>.openService(serviceCode: String) {
    if (serviceCode == ServiceType.COMMERCE.code) {
        findNavController().navigate(Uri.parse("myApp://creditFragment"))
    }
}
