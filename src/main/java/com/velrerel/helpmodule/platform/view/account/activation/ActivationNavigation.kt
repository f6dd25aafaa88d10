package com.velrerel.helpmodule.platform.view.account.activation

import android.net.Uri
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment

/** Browsing the products: the commerce home. */
internal fun BaseFragment<*, *>.goToProducts() = navigateToHome(findNavController())

/** Filling in the store details: the profile. */
internal fun BaseFragment<*, *>.goToProfile() = navigateToUri(findNavController(), Uri.parse("myApp://profileFragment"))
