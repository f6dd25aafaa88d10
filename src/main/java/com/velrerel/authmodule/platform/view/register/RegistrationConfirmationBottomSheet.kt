/*
 * Inflates the success layout with data binding. OK closes the sheet and then follows the home
 * deep link, with the same check as onUserRegistered.
 */
package com.velrerel.authmodule.platform.view.register

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.authmodule.resources.LayoutIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrerel.authmodule.databinding.LayoutSuccessRegistrationDialogBinding

/**
 * Tells a retailer whose account was activated on registration that it is ready; OK opens the
 * app's main flow.
 */
class RegistrationConfirmationBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<LayoutSuccessRegistrationDialogBinding>(
            inflater, LayoutIds.layout_success_registration_dialog, container, false
        )
        // Dismissing first removes the sheet before the new screen appears. Navigation happens
        // only when a host exists and its graph declares the deep link; otherwise OK just closes
        // the sheet.
        binding.okButton.setOnClickListener {
            dismiss()
            // Only the activity's top-level fragments are searched, and the first NavHostFragment
            // found is used.
            val host = requireActivity().supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            val home = Uri.parse("myApp://homeFragment")
            if (host != null && host.navController.graph.hasDeepLink(home)) host.navController.navigate(home)
        }
        return binding.root
    }
}
