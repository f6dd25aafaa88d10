package flowstate

/** What a flow emits in place of its value when the flow itself failed. */
object ErrorState
