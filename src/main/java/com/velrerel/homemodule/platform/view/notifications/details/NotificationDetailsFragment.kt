/*
 * Shows one message-centre message inside the notifications flow. The navigation argument
 * messageReporting is handed to the library's MessageFragment, which onViewCreated hosts in a
 * child container. The view model comes from the activity scope, so it is shared with other
 * fragments of that activity.
 */
package com.velrerel.homemodule.platform.view.notifications.details

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.navArgs

import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.homemodule.platform.view.notifications.NotificationViewModel
import com.velrerel.homemodule.platform.view.notifications.NotificationViewModelFactory
import com.urbanairship.messagecenter.MessageFragment
import homeresources.ViewIds

import resources.LayoutIds

internal class NotificationDetailsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    /**
     * Built lazily from the fragment's arguments through
     * NotificationDetailsFragmentArgs.fromBundle on first access, so a missing or null
     * messageReporting throws at that point, not when the fragment is created.
     */
    private val args: NotificationDetailsFragmentArgs by navArgs()

    override fun initViewModel() {
        val ownerActivity = requireActivity()
        // Scoped to the activity rather than this fragment, so the same NotificationViewModel
        // instance is reused by other fragments of that activity and outlives this fragment.
        viewModel = ViewModelProviders.of(
            ownerActivity,
            NotificationViewModelFactory(requireContext())
        ).get(NotificationViewModel::class.java)
    }


    override fun getLayoutId(): Int {
        return LayoutIds.notificationDetailsFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The message the inbox opened, shown by the message centre's own fragment.
        if (savedInstanceState == null) {
            // Runs only on first creation, because after recreation the child fragment manager
            // restores the MessageFragment itself and replacing it would swap in a new instance;
            // commitNow attaches it before this method returns.
            childFragmentManager.beginTransaction()
                .replace(ViewIds.notificationDetailsContainer, MessageFragment.newInstance(args.messageReporting))
                .commitNow()
        }
    }
}
