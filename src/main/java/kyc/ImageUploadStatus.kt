package kyc

/** Where a KYC picture stands: not taken, being sent, sent for review, approved, or failed to send. */
enum class ImageUploadStatus {
    NEW,
    LOADING,
    UPLOADED,
    APPROVED,
    FAILED
}
