/*
 * Starts the receiver intent from any context. The flag is added to the receiver itself, so it
 * stays set afterwards.
 */
package com.calravel.commons.extension.android.content

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Outside an activity the intent starts in a new task. */
fun Intent.start(context: Context) {
    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(this)
}
