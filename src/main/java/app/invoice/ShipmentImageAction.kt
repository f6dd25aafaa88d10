package app.invoice

/**
 * What was done to a shipment's product pictures on the invoice page; the page hands it to its
 * caller with the shipment. No invoice screen reacts to one yet.
 */
enum class ShipmentImageAction
