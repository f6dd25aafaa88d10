package state

/** How a data-layer call ended, as BaseFragment reacts to it. */
sealed class DataState {
    data class Success<T>(val data: T) : DataState()
    object NotFound : DataState()
    object Unauthorized : DataState()
    data class Failure(val message: String?) : DataState()
}
