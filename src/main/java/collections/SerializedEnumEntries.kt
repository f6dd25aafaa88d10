/*
 * Serializes only the enum's class and rebuilds the entries list from its constants on reading.
 * Deserialized lists therefore hold the live singleton constants.
 */
package collections

import java.io.Serializable

class SerializedEnumEntries<out E : Enum<E>>(entries: Array<out E>) : Serializable {
    private val enumClass = entries.javaClass.componentType!!
    private fun readResolve(): Any = enumEntries(enumClass.enumConstants as Array<E>)

    private companion object {
        private const val serialVersionUID = 0L
    }
}
