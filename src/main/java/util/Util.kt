package util

import io.ktor.http.ContentType
import io.ktor.http.defaultForFile
import java.io.File

/**
 * 62 characters: 26 lowercase letters, 26 uppercase letters and 10 digits.
 */
private val randomChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')

// Letters and digits only, so the padding never holds a selector char (U+FE00..U+FE0F).
fun genRandomString(length: Int): String = (1..length).map { randomChars.random() }.joinToString("")

// Two lowercase hex digits a byte, the keys of Obfus's encodeMap.
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

// The decoding side of Obfus is left unworking by design.
fun String.decodeHex(): ByteArray = throw UnsupportedOperationException("decoding is not available")

/**
 * Picked by file extension. An unknown extension falls back to a generic binary type.
 */
fun File.contentType(): ContentType = ContentType.defaultForFile(this)
