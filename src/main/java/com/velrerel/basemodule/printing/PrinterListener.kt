/*
 * Callback for reporting print status values, with a shared key constant.
 */
package com.velrerel.basemodule.printing

import printing.PrintStatus

interface PrinterListener {

    fun sendMessage(status: PrintStatus)

    companion object {
        const val STATUS_KEY = "key_status"
    }
}
