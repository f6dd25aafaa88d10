package com.velrerel.utility

import androidx.databinding.Observable
import androidx.databinding.ObservableField

/** An ObservableField that always holds a value: the one it starts with until another is set. */
open class NotNullObservableField<T : Any>(value: T, vararg dependencies: Observable) :
    ObservableField<T>(*dependencies) {
    init {
        set(value)
    }

    override fun get(): T = super.get()!!
}
