/*
 * Null-safe check that is false for null and for a string with no characters.
 */
package com.calravel.commons.extension.kotlin

fun String?.isNeitherNullNorEmpty(): Boolean = !isNullOrEmpty()
