package kyctypes

/** The reviewer's state of one KYC unit, under the name the server gives it. */
enum class ApprovalStatus(val value: String) {
    MISSING("missing"),
    EDITING("editing"),
    AWAITING_REVIEW("awaiting_review"),
    APPROVED("approved"),
    REJECTED("rejected"),
    EXPIRED("expired")
}
