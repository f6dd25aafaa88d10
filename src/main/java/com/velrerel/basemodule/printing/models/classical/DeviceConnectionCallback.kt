/*
 * Callbacks for the stages of a device connection attempt.
 */
package com.velrerel.basemodule.printing.models.classical

interface DeviceConnectionCallback {
    fun onConnecting()
    fun onConnected()
    fun onFailConnection()
    fun onLostConnection()
}
