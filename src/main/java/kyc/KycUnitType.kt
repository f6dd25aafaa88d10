package kyc

/** The kind of answer a KYC unit asks for, under the name the server gives it. */
enum class KycUnitType(val value: String) {
    TEXT("text"),
    INTEGER("integer"),
    DECIMAL("decimal"),
    IMAGE("image"),
    NATIONAL_ID("national_id");

    fun code(): String = value
}
