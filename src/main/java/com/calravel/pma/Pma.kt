package com.calravel.pma

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calravel.commons.extension.android.os.toIntent
import kotlin.reflect.KClass

/**
 * Pairs the fixed package string with the activity's fully qualified class name.
 */
fun Bundle.toPmaIntent(componentClass: KClass<out Activity>): Intent {
    return toIntent("com.publicmediaapps.montanapbs", componentClass.java.name)
}
