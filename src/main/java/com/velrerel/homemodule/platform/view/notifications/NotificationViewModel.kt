package com.velrerel.homemodule.platform.view.notifications

import androidx.lifecycle.MutableLiveData
import com.velrerel.basemodule.airship.models.NotificationMessage
import com.velrerel.basemodule.base.platform.view.BaseViewModel

class NotificationViewModel() : BaseViewModel() {

    private var notifications = MutableLiveData<List<NotificationMessage>>()

    init {
        // refresh runs once at construction and again on every fragment resume.
        refresh()
    }

    /**
     * Currently empty, so notifications never receives a value from this class.
     */
    fun refresh() {

    }

    fun getNotifications(): MutableLiveData<List<NotificationMessage>> {
        return notifications
    }
}
