package com.velrerel.marketplace.platform.view.searchsellers

import androidx.core.os.bundleOf
import androidx.navigation.NavController
import com.velrerel.marketplace.R

/**
 * The platform's own seller found by the sellers search: the module loading dialog takes the
 * retailer to the commerce home (type "velrerel"), as that seller's shop is the commerce app.
 */
fun navigateToVelrerel(navController: NavController) =
    navController.navigate(R.id.moduleLoadingDialog, bundleOf("type" to "velrerel", "source" to "sellers_search"))
