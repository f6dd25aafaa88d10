package app.result2

/** The outcome of a request as the keyword, KYC and contacts use cases name it: Success or ErrorResult. */
typealias ChargeInputStatus = CoroutinesHelpers
