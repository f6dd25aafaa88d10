package app.settings3

/**
 * The action a server's order validation answers with, by its code; a cancellation's source (the
 * whole order or one shipment) goes by the same codes.
 */
enum class ValidationAction(val code: Int) {
    EDIT_ALLOWED(1),
    CONFIRM_BELOW_MINIMUM_TICKET_SIZE(2),
    CONFIRM_OFFERS_CHANGE(3),
    EDIT_NOT_PERMITTED(4),
    MINIMUM_TICKET_SIZE_ERROR(5),
    EDIT_VALIDATIONS_ERROR(6),
    MAX_TICKET_SIZE_VALIDATION_ERROR(7),
    CANCEL_PARENT(8),
    CANCEL_SHIPMENT(9),
    CANCELLATION_NOT_PERMITTED(10),
    CONFIRM_SWITCH_TO_CASH(11),
    CONFIRM_SWITCH_TO_CASH_AND_OFFERS_CHANGE(12),
    CREDIT_LINE_CHANGED(13)
}
