/*
 * A small optional type. map on an absent value skips the mapper, and a mapper that returns null
 * makes the result absent; for example, optional("a").map { null }.isNotEmpty() is false.
 */
package com.calravel.commons.funx

object Funx {

    @JvmStatic
    fun <T : Any> optional(value: T?): Maybe<T> = Maybe(value)

    /** A value that may be absent; every step on an absent value stays absent. */
    class Maybe<T : Any> internal constructor(private val value: T?) {

        fun <R : Any> map(mapper: (T) -> R?): Maybe<R> = Maybe(value?.let(mapper))

        fun filter(predicate: (T) -> Boolean): Maybe<T> = if (value != null && predicate(value)) this else Maybe(null)

        fun isNotEmpty(): Boolean = value != null
    }
}
