/*
 * Loads the linked devices and the IxraVik status through their use cases. Each load raises the
 * base loading flag, and handle lowers it and routes the result. Devices go to a LiveData holding
 * the last list, the status goes to statusEvent, and any error goes to the base errorLiveData.
 */
package com.velrerel.emoneymodule.platform.view.devices.listdevices

import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.core.domain.emoney.IxraVikUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.basemodule.models.emoney.devices.local.Device
import com.velrerel.utility.SingleLiveEvent
import com.velrerel.emoneymodule.core.domain.devices.DevicesUseCase

/**
 * The linked devices screen: the account's devices (this device first) and, before adding a
 * device, the e-money status.
 */
class DevicesViewModel(
    private val devicesUseCase: DevicesUseCase,
    private val ixraVikUseCase: IxraVikUseCase,
) : BaseViewModel() {
    val devices = MutableLiveData<ArrayList<Device>>()
    val statusEvent = SingleLiveEvent<IxraVik>()

    fun loadDevices(deviceId: String) {
        loading.value = true
        // The success data is cast to a list of Device and copied into a new ArrayList.
        devicesUseCase.getCurrentDevices(deviceId) { result -> handle(result) { @Suppress("UNCHECKED_CAST") devices.value = ArrayList(it as List<Device>) } }
    }

    fun loadIxraVik() {
        loading.value = true
        // The success data is cast to IxraVik, so data of any other type throws
        // ClassCastException.
        ixraVikUseCase.getIxraVik { result -> handle(result) { statusEvent.value = it as IxraVik } }
    }

    private fun handle(result: CoroutinesHelpers, onData: (Any?) -> Unit) {
        // Loading is cleared before the branch, so it ends for a success and an error alike.
        loading.value = false
        when (result) {
            is Success -> onData(result.data)
            is ErrorResult -> errorLiveData.value = result.error
        }
    }
}
