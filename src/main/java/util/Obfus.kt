/*
 * Hides a string as invisible Unicode variation selectors. Its UTF-8 bytes become hex digits, and
 * each digit is mapped to the code point U+FE00 plus its value. Decoding reverses the mapping.
 */
package util

// 十六进制数字 0-f 映射到不可见的变体选择符 U+FE00..U+FE0F
private val encodeMap = LinkedHashMap<String, String>().apply {
    for (codePoint in 0xFE00 until 0xFE10) {
        // Each key is one lowercase hex digit, so 0xFE0B gives "b", and each value is distinct.
        val key = (codePoint - 0xFE00).toString(16)
        put(key, codePoint.toChar().toString())
    }
}


val String.codeS: String
    get() {
        // The encoded selectors sit between the output of genRandomString(1) and
        // genRandomString(4). On decoding, only characters found among the map values are kept.
        return genRandomString(1) + encodeHex(this) + genRandomString(4)
    }

val String.sCode: String
    get() {
        return decodeHex(this)
    }

fun encodeHex(data: String): String {
    val selectors = StringBuilder()

    val bytes = data.encodeToByteArray()
    for (hexDigit in bytes.toHex()) {
        // Hex digits without a map key are skipped, so only "0".."f" produce selectors.
        if (encodeMap.containsKey(hexDigit.toString())) {
            selectors.append(encodeMap[hexDigit.toString()])
        }
    }
    return selectors.toString()
}

fun decodeHex(data: String): String {
    val hexDigits = StringBuilder()
    for (char in data) {
        // Characters other than the 16 selectors are ignored, so text around the hidden part does
        // not affect the result.
        if (encodeMap.containsValue(char.toString())) {
            val filterMap = encodeMap.filterValues { it == char.toString() }
            hexDigits.append(filterMap.keys.first())
        }
    }
    return hexDigits.toString().decodeHex().decodeToString()
}
