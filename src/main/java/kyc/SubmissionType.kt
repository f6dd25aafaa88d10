package kyc

/** How an application is sent: for review, or kept as a draft to finish later. */
enum class SubmissionType(val value: String) {
    SUBMIT("submit"),
    SAVE_FOR_LATER("save_for_later");

    /** The value the server takes. */
    fun apiValue(): String = value

    fun code(): String = value
}
