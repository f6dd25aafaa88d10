package bluetooth.datecs

/** The state of the Datecs printer link, as the connection reports it to its listeners. */
open class PrinterMessage

/** The link is held by a pin pad, not the printer. */
class PinPadConnected : PrinterMessage()

/** The printer is connected over Bluetooth. */
class DatecsBluetoothConnection(val deviceName: String?) : PrinterMessage()

/** The link ended with this text (an error or a disconnect). */
class PrinterTextMessage(val text: String) : PrinterMessage()
