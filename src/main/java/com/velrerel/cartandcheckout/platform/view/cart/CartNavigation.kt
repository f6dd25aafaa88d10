package com.velrerel.cartandcheckout.platform.view.cart

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Whether [destinationId] is on this screen's back stack. */
fun Fragment.isInBackStack(destinationId: Int): Boolean =
    runCatching { findNavController().getBackStackEntry(destinationId) }.isSuccess

/** Leaves the empty cart for the commerce home, where products are added. */
fun Fragment.navigateToShopping() {
    val navController = findNavController()
    navController.popBackStack()
    navController.navigate(Uri.parse("myApp://homeFragment"))
}
