/*
 * Builds CachedMutableValue instances whose read and write hooks go to one Settings store under a
 * given key. Each typed overload passes its initial value both as the in-memory start and as the
 * default returned when the key has no stored entry.
 */
package util

import com.russhwolf.settings.Settings

/**
 * One store shared by every overload, so two values given the same key read and overwrite one
 * entry.
 */
val settings = Settings();

fun <T> constructCachedMutableValue(
    value: T,
    key: String,
    setVal: (T) -> Unit,
    getVal: () -> T,
): CachedMutableValue<T> {
    return object: CachedMutableValue<T>(value, key) {
        override fun readCachedValue(): T = getVal()

        override fun writeCachedValue(value: T) = setVal(value)
    }
}

fun cachedMutableOf(value: String, key: String) = constructCachedMutableValue(
    value = value,
    key = key,
    { settings.putString(key, it) },
    { settings.getString(key, value) },
)

fun cachedMutableOf(value: Boolean, key: String) = constructCachedMutableValue(
    value = value,
    key = key,
    { settings.putBoolean(key, it) },
    { settings.getBoolean(key, value) },
)

fun cachedMutableOf(value: Long, key: String) = constructCachedMutableValue(
    value = value,
    key = key,
    { settings.putLong(key, it) },
    { settings.getLong(key, value) },
)
