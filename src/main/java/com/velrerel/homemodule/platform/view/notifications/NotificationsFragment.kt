/*
 * Shows the notification inbox. It takes an activity-scoped NotificationViewModel, so one instance
 * is shared for as long as the activity lives. On view creation it exposes itself to the layout
 * binding, creates the adapter and then observes the loading and list LiveData. Each resume
 * refreshes from the message centre. A non-empty list fills the RecyclerView, while an empty one
 * hides the list and shows the empty text. A tapped row navigates to the details screen, passing
 * the message id.
 */
package com.velrerel.homemodule.platform.view.notifications

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.airship.models.NotificationMessage
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.homemodule.databinding.FragmentNotificationsBinding
import homeresources.LayoutIds

class NotificationsFragment() : BaseFragment<BaseViewModel, ViewDataBinding>(), NotificationsAdapter.NotificationListener {

    /**
     * Set in setupRecycler; it must exist before any list change is observed.
     */
    private lateinit var notificationsAdapter: NotificationsAdapter

    private val onCloseCallback: () -> Unit = { this.getViewModel<NotificationViewModel>().refresh() }

    private fun observeViewModel() {
        // The loading flag comes from BaseViewModel and toggles the base fragment's loading
        // indicator.
        getViewModel<NotificationViewModel>().getLoadingLiveData().observe(
                viewLifecycleOwner,
                {
                    onLoadingChanged(it)
                }
        )

        getViewModel<NotificationViewModel>().getNotifications().observe(
                viewLifecycleOwner,
                {
                    onNotificationsChanged(it)
                }
        )
    }

    private fun onLoadingChanged(it: Boolean) {
        if (it) showLoading() else hideLoading()
    }

    private fun onNotificationsChanged(it: List<NotificationMessage>?) {
        val notificationsRecyclerView = (getBinding() as FragmentNotificationsBinding).notificationsList
        // The assertion throws if null is ever posted; refresh always posts a list, possibly an
        // empty one.
        notificationsRecyclerView.isVisible = it!!.isNotEmpty()
        val tvEmptyNotifications = (getBinding() as FragmentNotificationsBinding).emptyText
        tvEmptyNotifications.isVisible = it.isEmpty()
        // An empty list does not clear the adapter, which keeps its old rows while the list is
        // hidden.
        if (it.isNotEmpty()) {
            notificationsAdapter.setList(it)
        }
    }
    private fun setupRecycler() {
        notificationsAdapter = NotificationsAdapter(this)
        (getBinding() as FragmentNotificationsBinding).notificationsList.adapter = notificationsAdapter
    }

    override fun getLayoutId() = LayoutIds.fragment_notifications

    override fun initViewModel() {
        // Scoped to the activity, so the view model's init refresh runs only once per activity.
        setViewModel(ViewModelProviders.of(requireActivity(), NotificationViewModelFactory(requireContext())).get(
                NotificationViewModel::class.java
        ))
    }

    fun onCloseClick() {
        activity?.onBackPressed()
        // The event is logged after the back press is requested, with an empty parameter Bundle.
        trackEvent("close_notifications", Bundle())
    }

    override fun onNotificationClicked(message: NotificationMessage) {
            val navController = findNavController()
            // The message id travels as the messageReporting argument.
            val args = NotificationsFragmentDirections.actionToNotificationDetails(message.messageId)
            safeNavigate(navController, args)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the inbox so that messages which arrived or changed while the screen was away
        // appear on return.
        this.getViewModel<NotificationViewModel>().refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding() as FragmentNotificationsBinding).setFragment(this)
        // The adapter must be created before observing, because the list observer can fire
        // immediately and calls setList.
        setupRecycler()
        observeViewModel()
    }
}
