/*
 * Helpers over UTF-8 bytes and hex text. The UTF-8 scanner decodes 1- to 4-byte sequences in one
 * pass, counting both code points and the UTF-16 chars they need. It stops at the requested code
 * point, on malformed input or on a non-printable code point. The hex helpers map a digit char to
 * its 0–15 value, and the digit table maps values back to lowercase chars.
 */
package util

import okio.Buffer
import okio.ByteString

/**
 * Returns the number of UTF-16 chars that precede the code point at [codePointIndex] in [utf8],
 * or -1 if an invalid or non-printable code point is met before it. When the input ends first,
 * the total number of chars is returned.
 */
internal fun utf8ToCharIndex(utf8: ByteArray, codePointIndex: Int) = utf8.validUtf8CharCount(codePointIndex)

/**
 * Returns the value between 0 and 15 of a hex digit; throws if [hexDigit] is not a hex digit.
 */
internal fun hexDigitValue(hexDigit: Char): Int = hexDigit.parseHexDigit

/** Returns the number of chars before the code point at codePointIndex. */
private fun ByteArray.validUtf8CharCount(codePointIndex: Int): Int {
    // i indexes bytes, charCount counts UTF-16 units, and codePointCount counts decoded code
    // points.
    var i = 0
    var charCount = 0
    var codePointCount = 0

    while (i < this.size) {
        val b0 = this[i]

        // A non-negative signed byte has its high bit clear, so it is a single-byte ASCII code
        // point.
        if (b0.toInt() >= 0) {
            if (codePointCount == codePointIndex) return charCount

            val codePoint = b0.toInt()
            // Only CR and LF are allowed below 0x20; other controls, the 0x7F..0x9F range and
            // U+FFFD make the whole result -1.
            if ((codePoint < 0x20 && codePoint != '\r'.code && codePoint != '\n'.code) ||
                (codePoint in 0x7F..0x9F) ||
                codePoint == 0xFFFD
            ) {
                return -1
            }

            charCount += if (codePoint > 0xFFFF) 2 else 1
            codePointCount++
            i++

            // Consume a run of single-byte code points without re-entering the outer loop.
            while (i < size && this[i] >= 0) {
                if (codePointCount == codePointIndex) return charCount

                val codePoint = this[i].toInt()
                if ((codePoint < 0x20 && codePoint != '\r'.code && codePoint != '\n'.code) ||
                    (codePoint in 0x7F..0x9F) ||
                    codePoint == 0xFFFD
                ) {
                    return -1
                }

                charCount += if (codePoint > 0xFFFF) 2 else 1
                codePointCount++

                i++
            }
            continue
        }

        // An arithmetic shift yielding -2 means the top bits are 110, a two-byte lead, e.g. 0xC3.
        if ((b0.toInt() shr 5) == -2) {
            if (size <= i + 1) {
                // A sequence cut off by the end of input ends the scan, and so does any malformed
                // sequence below. The result is charCount only if the target code point was
                // reached, else -1.
                return if (codePointCount == codePointIndex) charCount else -1
            }

            val b1 = this[i + 1]
            if ((b1.toInt() and 0xC0) != 0x80) return if (codePointCount == codePointIndex) charCount else -1

            // Combines the payload bits of both bytes; e.g. C3 A9 decodes to 0xE9 and adds one
            // char.
            val codePoint = b1.toInt() xor 0xF80 xor (b0.toInt() shl 6)
            // Values under 0x80 are overlong encodings and count as malformed.
            if (codePoint < 0x80) return if (codePointCount == codePointIndex) charCount else -1

            // The index test comes before the printable test, so the target code point itself may
            // be non-printable.
            if (codePointCount == codePointIndex) return charCount
            if ((codePoint < 0x20 && codePoint != '\r'.code && codePoint != '\n'.code) ||
                (codePoint in 0x7F..0x9F) ||
                codePoint == 0xFFFD
            ) {
                return -1
            }

            charCount += if (codePoint > 0xFFFF) 2 else 1
            codePointCount++
            i += 2
        } else if ((b0.toInt() shr 4) == -2) {
            if (size <= i + 2) return if (codePointCount == codePointIndex) charCount else -1

            val b1 = this[i + 1]
            if ((b1.toInt() and 0xC0) != 0x80) return if (codePointCount == codePointIndex) charCount else -1

            val b2 = this[i + 2]
            if ((b2.toInt() and 0xC0) != 0x80) return if (codePointCount == codePointIndex) charCount else -1

            val codePoint = (b1.toInt() shl 6) xor (-0x1E080 xor b2.toInt()) xor (b0.toInt() shl 12)
            if (codePoint < 0x800) return if (codePointCount == codePointIndex) charCount else -1
            // Surrogate values cannot be encoded directly in UTF-8, so they are treated as
            // malformed.
            if (codePoint in 0xD800..0xDFFF) return if (codePointCount == codePointIndex) charCount else -1

            if (codePointCount == codePointIndex) return charCount

            if ((codePoint < 0x20 && codePoint != '\r'.code && codePoint != '\n'.code) ||
                (codePoint in 0x7F..0x9F) ||
                codePoint == 0xFFFD
            ) {
                return -1
            }

            charCount += if (codePoint > 0xFFFF) 2 else 1
            codePointCount++
            i += 3
        } else if ((b0.toInt() shr 3) == -2) {
            if (size <= i + 3) return if (codePointCount == codePointIndex) charCount else -1

            val b1 = this[i + 1]
            if ((b1.toInt() and 0xC0) != 0x80) return if (codePointCount == codePointIndex) charCount else -1

            val b2 = this[i + 2]
            if ((b2.toInt() and 0xC0) != 0x80) return if (codePointCount == codePointIndex) charCount else -1

            val b3 = this[i + 3]
            if ((b3.toInt() and 0xC0) != 0x80) return if (codePointCount == codePointIndex) charCount else -1

            val codePoint = b3.toInt() xor 0x381F80 xor (b2.toInt() shl 6) xor (b1.toInt() shl 12) xor (b0.toInt() shl 18)
            if (codePoint > 0x10FFFF) return if (codePointCount == codePointIndex) charCount else -1
            if (codePoint in 0xD800..0xDFFF) return if (codePointCount == codePointIndex) charCount else -1
            // Values under 0x10000 are overlong for four bytes.
            if (codePoint < 0x10000) return if (codePointCount == codePointIndex) charCount else -1

            if (codePointCount == codePointIndex) return charCount

            if ((codePoint < 0x20 && codePoint != '\r'.code && codePoint != '\n'.code) ||
                (codePoint in 0x7F..0x9F) ||
                codePoint == 0xFFFD
            ) {
                return -1
            }

            // Four-byte code points are all above 0xFFFF, so each adds a surrogate pair, e.g.
            // U+1F600 adds 2.
            charCount += if (codePoint > 0xFFFF) 2 else 1
            codePointCount++
            i += 4
        } else {
            // A stray continuation byte or an invalid lead byte lands here.
            return if (codePointCount == codePointIndex) charCount else -1
        }
    }
    // Reached when codePointIndex lies at or past the end of input, or is negative, so the total
    // char count is returned.
    return charCount
}

/**
 * Writes byteCount bytes of this ByteString, starting at offset, into out.
 */
internal fun ByteString.write(
    out: Buffer,
    offset: Int,
    byteCount: Int,
) = out.write(internalArray(), offset, byteCount)

/**
 * Accepts both cases, e.g. 'b' and 'B' give 11.
 */
private val Char.parseHexDigit: Int
    get() = when (this) {
        in '0'..'9' -> this - '0'
        in 'a'..'f' -> this - 'a' + 10
        in 'A'..'F' -> this - 'A' + 10
        else -> {
            throw IllegalArgumentException("Unexpected hex digit: $this")
        }
    }

/**
 * Indexed by a 0–15 value to get its lowercase hex char.
 */
internal val HEX_DIGITS =
    charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
