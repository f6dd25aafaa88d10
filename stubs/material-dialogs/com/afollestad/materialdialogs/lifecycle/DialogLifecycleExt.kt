// Stand-in for com.afollestad.material-dialogs:lifecycle (an AAR): ties a dialog to a lifecycle,
// dismissing it when the owner is destroyed.
package com.afollestad.materialdialogs.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.lifecycleOwner(owner: LifecycleOwner): MaterialDialog {
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dismiss()
    })
    return this
}
