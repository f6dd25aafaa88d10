package emoney

/** What the user asked of the e-money part from the commerce home: open its flow or activate it. */
enum class EMoneyAction {
    OPEN,
    ACTIVATE
}
