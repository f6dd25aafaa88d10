package callback

import app.result2.CoroutinesHelpers

/** The answer of a use case's request, as CoroutinesProvider.request hands it on. */
typealias ResultCallback = (CoroutinesHelpers) -> Unit
