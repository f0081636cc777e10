package util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

class UtilTest {
    @Test
    fun codeSPutsEachByteAsTwoSelectorsBetweenPadding() {
        val input = "上a"
        val coded = input.codeS
        // Each UTF-8 byte splits into two nibbles, each added to U+FE00. "上a" is 4 bytes, so it
        // yields 8 selectors.
        val selectors = input.encodeToByteArray()
            .flatMap { listOf(it.toInt() shr 4 and 0xF, it.toInt() and 0xF) }
            .map { (0xFE00 + it).toChar() }
            .joinToString("")

        // One padding character goes in front and four behind.
        assertEquals(1 + selectors.length + 4, coded.length)
        assertEquals(selectors, coded.substring(1, coded.length - 4))
        assertTrue((coded.take(1) + coded.takeLast(4)).none { it in '\uFE00'..'\uFE0F' })
    }

    @Test
    fun cachedMutableOfWritesToSettingsAndReadsBack() {
        val key = "test-${UUID.randomUUID()}"
        try {
            var first by cachedMutableOf("initial", key)
            assertEquals("initial", first)

            first = "stored"
            assertEquals("stored", settings.getString(key, ""))
            val second by cachedMutableOf("initial", key)
            assertEquals("stored", second)
        } finally {
            // Removes the key so test runs leave nothing in settings.
            settings.remove(key)
        }
    }
}
