// Stand-in for io.coil-kt:coil (Android AAR, Coil 2): Decoder.Factory, what ComponentRegistry adds.
package coil.decode

interface Decoder {
    interface Factory
}
