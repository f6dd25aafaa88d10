package app.coroutines

import kotlin.coroutines.Continuation

/** The continuation that the Java view of a suspend call (`data.source.DataSource2.fetch`) takes. */
interface SuspendContinuation<in T> : Continuation<T>
