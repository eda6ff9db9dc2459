/*
 * Reads a color resource through ContextCompat, using the given context's theme.
 */
package com.calravel.commons.extension.androidx.core

import android.content.Context
import androidx.core.content.ContextCompat

fun getColorCompat(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
