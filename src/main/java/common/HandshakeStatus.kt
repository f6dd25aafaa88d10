package common

/** The handshake collections the main screen follows, by their stored type. */
enum class HandshakeStatus(val value: Int) {
    CREDIT(1)
}
