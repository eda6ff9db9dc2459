/*
 * Kotlin helpers over Bundle: a property delegate that reads and writes one key named after the
 * property, and a conversion into an explicit intent carrying the bundle's extras.
 */
package com.calravel.commons.extension.android.os

import android.content.Intent
import android.os.Bundle
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in this bundle under its own name. A missing key reads as [default]; null
 * removes the key.
 */
fun <T> Bundle.delegate(default: T): ReadWriteProperty<Any?, T> {
    val bundle = this
    return object : ReadWriteProperty<Any?, T> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            if (bundle.containsKey(property.name)) bundle.get(property.name) as T else default

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val key = property.name
            when (value) {
                null -> bundle.remove(key)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putSerializable(key, value as Serializable)
            }
        }
    }
}

fun Bundle.toIntent(packageName: String, className: String): Intent =
    Intent().setClassName(packageName, className).putExtras(this)
