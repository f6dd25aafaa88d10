package app.functions

import app.result2.CoroutinesHelpers

/** The callback a use case hands its CoroutinesProvider outcome to. */
typealias Callback = (CoroutinesHelpers) -> Unit
