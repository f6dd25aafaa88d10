package app.state

// state holder
data class ComponentState(
    val isLoading: Boolean,
    val isError: Boolean,
    val data: Any?
)
