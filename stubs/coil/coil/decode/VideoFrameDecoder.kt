// Stand-in for io.coil-kt:coil-video (Android AAR, Coil 2): VideoFrameDecoder, which takes a frame of
// a video as the image. Frames need the device's video codec, which is not rebuilt: under the
// stand-in a video's cover shows the request's placeholder or error drawable.
package coil.decode

class VideoFrameDecoder {
    class Factory : Decoder.Factory
}
