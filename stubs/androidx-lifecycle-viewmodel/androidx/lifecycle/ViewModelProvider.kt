// Stand-in for androidx.lifecycle:lifecycle-viewmodel (Android flavour): ViewModelProvider with its factories,
// the Android constructors and get(Class) as well as the multiplatform create(...)/get(KClass) that Compose calls.
package androidx.lifecycle

import android.app.Application
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

open class ViewModelProvider @JvmOverloads constructor(
    private val store: ViewModelStore,
    private val factory: Factory,
    private val defaultCreationExtras: CreationExtras = CreationExtras.Empty,
) {
    constructor(owner: ViewModelStoreOwner) : this(owner.viewModelStore, defaultFactory(owner), defaultCreationExtras(owner))

    constructor(owner: ViewModelStoreOwner, factory: Factory) : this(owner.viewModelStore, factory, defaultCreationExtras(owner))

    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T =
            throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.")

        fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)

        fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = create(modelClass.java, extras)

        companion object {
            @JvmStatic
            fun from(vararg initializers: androidx.lifecycle.viewmodel.ViewModelInitializer<*>): Factory =
                androidx.lifecycle.viewmodel.InitializerViewModelFactory(*initializers)
        }
    }

    open class NewInstanceFactory : Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            try {
                modelClass.getDeclaredConstructor().newInstance()
            } catch (e: ReflectiveOperationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)

        companion object {
            private var sInstance: NewInstanceFactory? = null
            @JvmStatic
            val instance: NewInstanceFactory
                get() = sInstance ?: NewInstanceFactory().also { sInstance = it }

            @JvmField
            val VIEW_MODEL_KEY: CreationExtras.Key<String> = ViewModelProvider.VIEW_MODEL_KEY
        }
    }

    open class AndroidViewModelFactory(private val application: Application?) : NewInstanceFactory() {
        constructor() : this(null)

        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val app = application ?: extras[APPLICATION_KEY]
            // Without any application, an AndroidViewModel subclass falls to the no-argument
            // constructor here, unlike AndroidX, which throws IllegalArgumentException asking for
            // APPLICATION_KEY.
            return if (app != null && AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
                modelClass.getConstructor(Application::class.java).newInstance(app)
            } else super.create(modelClass)
        }

        /**
         * With no application this passes empty extras on, unlike AndroidX, which throws
         * UnsupportedOperationException for a factory built without one.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            create(modelClass, if (application != null) MutableCreationExtras().apply { set(APPLICATION_KEY, application) } else CreationExtras.Empty)

        companion object {
            private var sInstance: AndroidViewModelFactory? = null
            @JvmStatic
            fun getInstance(application: Application): AndroidViewModelFactory =
                sInstance ?: AndroidViewModelFactory(application).also { sInstance = it }

            @JvmField
            val APPLICATION_KEY: CreationExtras.Key<Application> = object : CreationExtras.Key<Application> {}
        }
    }

    /**
     * Local and anonymous classes fall back to their binary name here, unlike AndroidX, which
     * throws IllegalArgumentException for a class with no canonical name.
     */
    open operator fun <T : ViewModel> get(modelClass: Class<T>): T =
        get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + (modelClass.canonicalName ?: modelClass.name), modelClass)

    open operator fun <T : ViewModel> get(key: String, modelClass: Class<T>): T {
        val existing = store[key]
        if (modelClass.isInstance(existing)) {
            @Suppress("UNCHECKED_CAST")
            return existing as T
        }
        val extras = MutableCreationExtras(defaultCreationExtras).apply { set(VIEW_MODEL_KEY, key) }
        // the KClass form reaches factories written either way: its default hands on to the Class forms
        val model = factory.create(modelClass.kotlin, extras)
        store.put(key, model)
        return model
    }

    operator fun <T : ViewModel> get(modelClass: KClass<T>): T = get(modelClass.java)

    operator fun <T : ViewModel> get(key: String, modelClass: KClass<T>): T = get(key, modelClass.java)

    companion object {
        @JvmField
        val VIEW_MODEL_KEY: CreationExtras.Key<String> = object : CreationExtras.Key<String> {}

        internal fun defaultFactory(owner: ViewModelStoreOwner): Factory =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory
            else NewInstanceFactory.instance

        internal fun defaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras =
            if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras
            else CreationExtras.Empty

        @JvmStatic
        fun create(
            owner: ViewModelStoreOwner,
            factory: Factory = defaultFactory(owner),
            extras: CreationExtras = defaultCreationExtras(owner),
        ): ViewModelProvider = ViewModelProvider(owner.viewModelStore, factory, extras)

        @JvmStatic
        fun create(
            store: ViewModelStore,
            factory: Factory = NewInstanceFactory.instance,
            extras: CreationExtras = CreationExtras.Empty,
        ): ViewModelProvider = ViewModelProvider(store, factory, extras)
    }
}

/** `provider.get<VM>()`. */
inline fun <reified VM : ViewModel> ViewModelProvider.get(): VM = get(VM::class.java)

abstract class AndroidViewModel(private val application: Application) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> getApplication(): T = application as T
}
