// Stand-in for androidx.lifecycle:lifecycle-viewmodel: CreationExtras handed to ViewModelProvider.Factory.
package androidx.lifecycle.viewmodel

abstract class CreationExtras {
    internal val extras: MutableMap<Key<*>, Any?> = LinkedHashMap()

    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?

    object Empty : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

    companion object {
        @Suppress("FunctionName")
        fun <T> Key(): Key<T> = object : Key<T> {}
    }
}

class MutableCreationExtras(initialExtras: CreationExtras = Empty) : CreationExtras() {
    init { extras.putAll(initialExtras.extras) }

    operator fun <T> set(key: Key<T>, t: T) { extras[key] = t }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = extras[key] as T?
}
