/*
 * Callback receiving a PrinterMessage whenever the printer connection state changes.
 */
package com.velrerel.basemodule.printing.datecs.connectivity

import bluetooth.datecs.PrinterMessage

interface DatecsConnectionListener {
    fun onConnectionStateChanged(newConnectionState: PrinterMessage)
}
