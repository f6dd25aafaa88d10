// Stand-in for io.coil-kt:coil (Android AAR, Coil 2): ComponentRegistry, the decoders an ImageLoader
// adds to its own.
package coil

import coil.decode.Decoder

class ComponentRegistry private constructor(val decoderFactories: List<Decoder.Factory>) {

    class Builder {
        private val decoderFactories = ArrayList<Decoder.Factory>()

        fun add(factory: Decoder.Factory) = apply { decoderFactories += factory }
        fun build() = ComponentRegistry(decoderFactories.toList())
    }
}
