/*
 * Helpers over okio byte strings and raw UTF-8 bytes: appending a range of a ByteString to a
 * Buffer, turning a code point position in UTF-8 bytes into a UTF-16 char position while rejecting
 * malformed or control input, and mapping between hex digits and their values. The UTF-8 walk
 * decodes one sequence at a time, chosen by the lead byte's bit pattern.
 */
package app.bytes

import okio.Buffer
import okio.ByteString

/**
 * Lowercase digits indexed by value, so HEX_DIGITS[11] is 'b'; read from outside through HEX.
 */
private val HEX_DIGITS: CharArray = charArrayOf(
    '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
)

/**
 * offset and byteCount select a range of this string's own bytes, not a position in the buffer.
 */
fun ByteString.write(buffer: Buffer, offset: Int, byteCount: Int) {
    buffer.write(this.toByteArray(), offset, byteCount)
}

/**
 * start is passed on as the code point index, so the result is a UTF-16 char position or -1, not a
 * byte count.
 */
fun utf8ByteCount(str: ByteArray, start: Int): Int {
    return utf8CodePointCount(str, start)
}

// Converts a code point index into a UTF-16 char index; -1 for malformed UTF-8,
// control characters other than \n and \r, or U+FFFD.
private fun utf8CodePointCount(s: ByteArray, codePointCount: Int): Int {
    val length = s.size

    var index = 0
    var charCount = 0
    var count = 0

    // count holds code points passed so far and charCount their UTF-16 length; e.g. bytes 61 C3 A9
    // 62 with codePointCount 2 pass 'a' and 'é' (charCount 2), then return 2 on reaching 'b'.
    while (index < length) {
        val b0 = s[index].toInt()
        // Non-negative signed bytes are ASCII; the inner loop consumes the whole ASCII run before
        // going back to the lead-byte dispatch, and a tab byte 09 returns -1 while 0A and 0D pass.
        if (b0 >= 0) {
            // Fast-path ASCII.
            if (count++ == codePointCount) {
                return charCount
            }
            if (b0 != 0x000a && b0 != 0x000d
                && ((0x00 <= b0 && b0 < 0x20) || (0x7f <= b0 && b0 < 0xa0)) || b0 == 0xfffd
            ) {
                return -1
            }
            charCount += if (b0 < 0x10000) 1 else 2
            index++
            while (index < length && s[index] >= 0) {
                val p = s[index++].toInt()
                if (count++ == codePointCount) {
                    return charCount
                }
                if (p != 0x000a && p != 0x000d
                    && ((0x00 <= p && p < 0x20) || (0x7f <= p && p < 0xa0)) || p == 0xfffd
                ) {
                    return -1
                }
                charCount += if (p < 0x10000) 1 else 2
            }
            continue
        }

        // Bytes are sign-extended, so shr 5 == -2 picks a 110xxxxx lead byte; the 1110xxxx and
        // 11110xxx branches below test shr 4 and shr 3 the same way.
        if (b0 shr 5 == -2) {
            if (length <= index + 1) {
                // A truncated or invalid sequence is an error only if the requested code point has
                // not been reached; when count already equals codePointCount the position so far
                // is returned.
                return if (count != codePointCount) -1 else charCount
            }

            val b1 = s[index + 1].toInt()
            if ((b1 and 0xc0) != 0x80) {
                return if (count != codePointCount) -1 else charCount
            }

            // XOR with the sign-extended bytes clears the marker bits: C3 A9 yields 0xE9.
            val c = b0 shl 6 xor (b1 xor 0xf80)
            if (c < 0x80) {
                return if (count != codePointCount) -1 else charCount
            }

            if (count++ == codePointCount) {
                return charCount
            }

            if (c != 0x000a && c != 0x000d
                && ((0x00 <= c && c < 0x20) || (0x7f <= c && c < 0xa0)) || c == 0xfffd
            ) {
                return -1
            }

            charCount += if (c < 0x10000) 1 else 2
            index += 2
        } else if (b0 shr 4 == -2) {
            if (length <= index + 2) {
                return if (count != codePointCount) -1 else charCount
            }

            val b1 = s[index + 1].toInt()
            if ((b1 and 0xc0) != 0x80) {
                return if (count != codePointCount) -1 else charCount
            }

            val b2 = s[index + 2].toInt()
            if ((b2 and 0xc0) != 0x80) {
                return if (count != codePointCount) -1 else charCount
            }

            // Same folding for three bytes: E2 82 AC yields 0x20AC; values below 0x800 (overlong)
            // and 0xD800 to 0xDFFF (surrogates) are rejected.
            val c = b0 shl 12 xor (b2 xor 0xfffe1f80.toInt() xor (b1 shl 6))
            if (c < 0x800) {
                return if (count != codePointCount) -1 else charCount
            }

            if (0xd800 <= c && c < 0xe000) {
                return if (count != codePointCount) -1 else charCount
            }

            if (count++ == codePointCount) {
                return charCount
            }

            if (c != 0x000a && c != 0x000d
                && ((0x00 <= c && c < 0x20) || (0x7f <= c && c < 0xa0)) || c == 0xfffd
            ) {
                return -1
            }

            charCount += if (c < 0x10000) 1 else 2
            index += 3
        } else if (b0 shr 3 == -2) {
            if (length <= index + 3) {
                return if (count != codePointCount) -1 else charCount
            }

            val b1 = s[index + 1].toInt()
            if ((b1 and 0xc0) != 0x80) {
                return if (count != codePointCount) -1 else charCount
            }

            val b2 = s[index + 2].toInt()
            if ((b2 and 0xc0) != 0x80) {
                return if (count != codePointCount) -1 else charCount
            }

            val b3 = s[index + 3].toInt()
            if ((b3 and 0xc0) != 0x80) {
                return if (count != codePointCount) -1 else charCount
            }

            // Four-byte results must lie in 0x10000 to 0x10FFFF outside the surrogates, and each
            // adds two UTF-16 chars.
            val c = b0 shl 18 xor (b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12))
            if (c > 0x10ffff) {
                return if (count != codePointCount) -1 else charCount
            }

            if (0xd800 <= c && c < 0xe000) {
                return if (count != codePointCount) -1 else charCount
            }

            if (c < 0x10000) {
                return if (count != codePointCount) -1 else charCount
            }

            if (count++ == codePointCount) {
                return charCount
            }

            if (c != 0x000a && c != 0x000d
                && ((0x00 <= c && c < 0x20) || (0x7f <= c && c < 0xa0)) || c == 0xfffd
            ) {
                return -1
            }

            charCount += if (c < 0x10000) 1 else 2
            index += 4
        } else {
            return if (count != codePointCount) -1 else charCount
        }
    }
    // At the end of the bytes the full UTF-16 length is returned, even if codePointCount is larger
    // than the code points present.
    return charCount
}

val HEX: CharArray
    get() = HEX_DIGITS

fun hexDigitToInt(c: Char): Int = hexDigitValue(c)

/**
 * Both letter cases are accepted, so 'C' and 'c' give 12; any other char throws
 * IllegalArgumentException.
 */
private fun hexDigitValue(c: Char): Int {
    return when (c) {
        in '0'..'9' -> c - '0'
        in 'a'..'f' -> c - 'a' + 10
        in 'A'..'F' -> c - 'A' + 10
        else -> throw IllegalArgumentException("Unexpected hex digit: $c")
    }
}
