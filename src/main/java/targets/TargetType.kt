package targets

/** What a spend target counts, as the server writes it in a target's type. */
enum class TargetType(val value: Int) {
    MONTHLY(1),
    BRAND(2),
    DYNAMIC(3)
}
