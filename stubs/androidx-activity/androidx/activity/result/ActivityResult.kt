// Stand-in for androidx.activity:activity (Google-only AAR): activity results, launchers and the registry
// that keeps a callback per request code and hands it the result when the activity gets it.
package androidx.activity.result

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityResult(val resultCode: Int, val data: Intent?) {
    override fun toString() = "ActivityResult{resultCode=$resultCode, data=$data}"
}

fun interface ActivityResultCallback<O> {
    fun onActivityResult(result: O)
}

abstract class ActivityResultLauncher<I> {
    fun launch(input: I) = launchInput(input)

    protected abstract fun launchInput(input: I)

    abstract fun unregister()

    abstract val contract: ActivityResultContract<I, *>
}

fun ActivityResultLauncher<Unit?>.launch() = launch(null)

interface ActivityResultCaller {
    fun <I, O> registerForActivityResult(contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I>
    fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I>
}

interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry
}

abstract class ActivityResultRegistry {
    private class Entry<O>(val contract: ActivityResultContract<*, O>, val callback: ActivityResultCallback<O>) {
        fun deliver(resultCode: Int, data: Intent?) = callback.onActivityResult(contract.parseResult(resultCode, data))
    }

    private val codes = HashMap<String, Int>()
    private val entries = HashMap<Int, Entry<*>>()
    private var nextCode = 0x100

    abstract fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I)

    fun <I, O> register(key: String, contract: ActivityResultContract<I, O>, callback: ActivityResultCallback<O>): ActivityResultLauncher<I> {
        // Request codes count up from 0x100 here, while androidx draws each one at random from
        // 0x10000 upward.
        val code = codes.getOrPut(key) { nextCode++ }
        entries[code] = Entry(contract, callback)
        return object : ActivityResultLauncher<I>() {
            // A launcher that was unregistered still calls onLaunch with its old code here;
            // androidx throws IllegalStateException instead.
            override fun launchInput(input: I) = onLaunch(code, contract, input)
            override fun unregister() { entries.remove(code); codes.remove(key) }
            override val contract: ActivityResultContract<I, *> = contract
        }
    }

    fun <I, O> register(
        key: String,
        lifecycleOwner: LifecycleOwner,
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> {
        val launcher = register(key, contract, callback)
        // This stub neither checks the owner's state nor holds results back: androidx throws when
        // the owner is already STARTED, and keeps results that arrive while the owner is stopped
        // until ON_START.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) launcher.unregister()
        })
        return launcher
    }

    /** Hands the result of [requestCode] to its callback; false when no launcher of this registry asked for it. */
    fun dispatchResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val entry = entries[requestCode] ?: return false
        entry.deliver(resultCode, data)
        return true
    }

    fun <O> dispatchResult(requestCode: Int, result: O): Boolean {
        @Suppress("UNCHECKED_CAST")
        val entry = entries[requestCode] as Entry<O>? ?: return false
        entry.callback.onActivityResult(result)
        return true
    }
}

class IntentSenderRequest private constructor(
    val intentSender: IntentSender,
    val fillInIntent: Intent?,
    val flagsMask: Int,
    val flagsValues: Int,
) {
    class Builder(private val intentSender: IntentSender) {
        constructor(pendingIntent: android.app.PendingIntent) : this(pendingIntent.intentSender)

        private var fillInIntent: Intent? = null
        private var flagsMask = 0
        private var flagsValues = 0
        fun setFillInIntent(fillInIntent: Intent?) = apply { this.fillInIntent = fillInIntent }
        fun setFlags(values: Int, mask: Int) = apply { flagsValues = values; flagsMask = mask }
        fun build() = IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues)
    }
}

internal val RESULT_OK = Activity.RESULT_OK
