package app.state

// state holder
data class ComponentState<out T>(
    val isLoading: Boolean,
    val isError: Boolean,
    val data: T?
)
