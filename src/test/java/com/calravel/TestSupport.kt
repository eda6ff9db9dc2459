/*
 * Shared helpers for Robolectric tests. idleUntil drains the main looper repeatedly while real
 * time passes, and texts gathers visible text from a view tree.
 */
package com.calravel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until the condition holds: background loads post their results to it. */
fun idleUntil(timeoutMs: Long = 10000, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        // Returns false after the timeout instead of throwing. Callers wrap it in assertTrue when
        // the wait must succeed.
        if (System.currentTimeMillis() > end) return false
        Thread.sleep(20)
    }
}

/** The texts a person sees under v. */
fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
    // Only shown, non-blank TextViews count. Children are visited depth-first by child index, so
    // the list follows view tree order.
    if (v is TextView && v.isShown && v.text.isNotBlank()) out.add(v.text.toString())
    if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    return out
}
