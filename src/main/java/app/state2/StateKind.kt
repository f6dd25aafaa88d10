/*
 * A sealed two-case type, so a when with Active and Inactive is exhaustive.
 */
package app.state2

sealed class StateKind {
    object Active : StateKind()
    object Inactive : StateKind()
}
