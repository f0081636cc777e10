package util

// 十六进制数字 0-f 映射到不可见的变体选择符 U+FE00..U+FE0F
private val encodeMap = LinkedHashMap<String, String>().apply {
    for (int in 0xFE00 until 0xFE10) {
        val key = (int - 0xFE00).toString(16)
        put(key, int.toChar().toString())
    }
}


/**
 * Prepends one random char and appends four; decoding keeps only selector chars, so the padding
 * must never contain U+FE00..U+FE0F.
 */
val String.codeS: String
    get() {
        return genRandomString(1) + encodeHex(this) + genRandomString(4)
    }

val String.sCode: String
    get() {
        return decodeHex(this)
    }

fun encodeHex(data: String): String {
    val temp = StringBuilder()

    val bytes = data.encodeToByteArray()
    // Each hex digit becomes one selector, so every UTF-8 byte becomes two invisible chars.
    for (int in bytes.toHex()) {
        if (encodeMap.containsKey(int.toString())) {
            temp.append(encodeMap[int.toString()])
        }
    }
    return temp.toString()
}

fun decodeHex(data: String): String {
    val temp = StringBuilder()
    for (int in data) {
        // Any char outside the selector range is dropped here.
        if (encodeMap.containsValue(int.toString())) {
            val filterMap = encodeMap.filterValues { it == int.toString() }
            temp.append(filterMap.keys.first())
        }
    }
    return temp.toString().decodeHex().decodeToString()
}
