package com.velrerel.profile.platform.view.menu

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import common.ServiceType

/** Opens a service's credit from the menu: the commerce credit line's screen. */
fun BaseFragment<*, *>.openService(serviceCode: String) {
    if (serviceCode == ServiceType.COMMERCE.code) {
        navigateToUri(findNavController(), Uri.parse("myApp://creditFragment"))
    }
}
