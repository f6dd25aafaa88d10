package app.printer.state

/** How a service's billers are grouped (EMoneyService.groupBy): by brand, or under sub-services first. */
enum class GroupByType(val value: String) {
    BRAND("brand"),
    SUB_SERVICE("sub_service")
}
