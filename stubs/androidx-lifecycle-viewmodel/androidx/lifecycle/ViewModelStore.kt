// Stand-in for androidx.lifecycle:lifecycle-viewmodel (Android flavour): the store that keeps view models by key.
package androidx.lifecycle

open class ViewModelStore {
    private val map = LinkedHashMap<String, ViewModel>()

    fun put(key: String, viewModel: ViewModel) { map.put(key, viewModel)?.clear() }

    operator fun get(key: String): ViewModel? = map[key]

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getOrPut(key: Any, create: () -> T): T =
        (map[key.toString()] as T?) ?: create().also { put(key.toString(), it) }

    fun keys(): Set<String> = HashSet(map.keys)

    fun clear() {
        val models = map.values.toList()
        map.clear()
        models.forEach { it.clear() }
    }
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}

interface HasDefaultViewModelProviderFactory {
    /**
     * Defaults to NewInstanceFactory in this stub, whereas in the library every implementer must
     * supply this factory.
     */
    val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.NewInstanceFactory.instance
    val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty
}
