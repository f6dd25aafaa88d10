package com.velrerel.utility

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events (navigate, show a dialog): each value set is delivered once, so a
 * screen that observes again (after rotation, or coming back) does not act on it a second time.
 * call() and trigger() send Unit, which an observer of a SingleLiveEvent<Unit> takes (a null would throw
 * in one that takes Unit or Any); an event of another type that carries nothing sends null with `value = null`.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun call() {
        trigger()
    }

    /**
     * Sends the event of a SingleLiveEvent<Unit> with Unit as its value, so that a reader of value
     * (the splash waits for its timer's event that way) sees that it happened.
     */
    @Suppress("UNCHECKED_CAST")
    fun trigger() {
        value = Unit as T
    }
}
