/*
 * Callback for the host after the oldest cart was removed.
 */
package com.velrerel.talabatbase.platform.view.zenneria

interface ZenneRiaListener {
    fun onNewOrderClicked()
}
