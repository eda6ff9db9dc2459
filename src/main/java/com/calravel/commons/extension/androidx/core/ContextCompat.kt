package com.calravel.commons.extension.androidx.core

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour of the resource in the context's theme. */
fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
