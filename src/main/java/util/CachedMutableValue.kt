package util

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/*
 * A property delegate backed by Compose state. The value is read from the cache on first access
 * and written back to the cache on every assignment.
 */

abstract class CachedMutableValue<T> (
    value: T,
    private val key: String
) {
    /**
     * Compose state, so assignments recompose readers even before the cache is written.
     */
    private val valueState: MutableState<T> = mutableStateOf(value)
    private var loaded = false

    private fun getValue() = this.valueState.value
    private fun setValue(newValue: T) {
        this.valueState.value = newValue
    }

    abstract fun readCachedValue(): T
    abstract fun writeCachedValue(value: T)

    operator fun getValue(thisRef: Any?, property: Any?): T {
        // The cache is read once; later reads come only from state, so outside cache changes are
        // not picked up.
        if (!loaded) {
            setValue(readCachedValue())
        }
        loaded = true

        return getValue()
    }

    /**
     * A set before any get leaves loaded false, so the next get reloads from the cache, which by
     * then holds the same value.
     */
    operator fun setValue(thisRef: Any?, property: Any?, value: T) {
        setValue(value)
        writeCachedValue(value)
    }
}
