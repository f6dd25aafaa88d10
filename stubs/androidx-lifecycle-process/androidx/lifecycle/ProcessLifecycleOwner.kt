// Stand-in for androidx.lifecycle:lifecycle-process (Google-only AAR): the lifecycle of the whole app, started
// while any activity is started and resumed while any is resumed (ComponentActivity reports to it).
package androidx.lifecycle

class ProcessLifecycleOwner private constructor() : LifecycleOwner {
    private val registry = LifecycleRegistry.createUnsafe(this).apply { handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
    private var started = 0
    private var resumed = 0

    override val lifecycle: Lifecycle get() = registry

    fun activityStarted() {
        if (++started == 1) registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    fun activityResumed() {
        if (++resumed == 1) registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    fun activityPaused() {
        if (resumed > 0 && --resumed == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    fun activityStopped() {
        if (started > 0 && --started == 0) registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    companion object {
        private val instance = ProcessLifecycleOwner()

        @JvmStatic
        fun get(): LifecycleOwner = instance

        /** The owner itself, for ComponentActivity to report to. */
        @JvmStatic
        fun owner(): ProcessLifecycleOwner = instance
    }
}
