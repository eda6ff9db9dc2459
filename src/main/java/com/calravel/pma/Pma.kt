package com.calravel.pma

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calravel.BuildConfig
import com.calravel.commons.extension.android.os.toIntent
import kotlin.reflect.KClass

/**
 * Pairs the application id with the activity's fully qualified class name.
 */
fun Bundle.toPmaIntent(componentClass: KClass<out Activity>): Intent {
    return toIntent(BuildConfig.APPLICATION_ID, componentClass.java.name)
}
