// Stand-in for androidx.lifecycle:lifecycle-livedata (Google-only AAR): map, switchMap and distinctUntilChanged.
@file:JvmName("Transformations")
package androidx.lifecycle

@JvmName("map")
fun <X, Y> LiveData<X>.map(transform: (X) -> Y): LiveData<Y> {
    @Suppress("UNCHECKED_CAST")
    val result = if (isInitialized) MediatorLiveData(transform(value as X)) else MediatorLiveData<Y>()
    result.addSource(this) { x -> result.value = transform(x) }
    return result
}

@JvmName("switchMap")
fun <X, Y> LiveData<X>.switchMap(transform: (X) -> LiveData<Y>?): LiveData<Y> {
    // Starts unset, where the library seeds from an already set source.
    val result = MediatorLiveData<Y>()
    var current: LiveData<Y>? = null
    result.addSource(this) { x ->
        val next = transform(x)
        if (current === next) return@addSource
        current?.let { result.removeSource(it) }
        current = next
        next?.let { result.addSource(it) { y -> result.value = y } }
    }
    return result
}

@JvmName("distinctUntilChanged")
fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    // Likewise never seeded, unlike the library.
    val result = MediatorLiveData<X>()
    var first = true
    result.addSource(this) { x ->
        if (first || result.value != x) { first = false; result.value = x }
    }
    return result
}
