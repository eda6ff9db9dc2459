/*
 * Smoke test of app start. It checks that the App's services exist, then builds MainActivity
 * against RbmStubServer and waits for station data on the live screen. Finally it renders the
 * window into a bitmap and writes it as a PNG for inspection.
 */
package com.calravel

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.rbm.stub.RbmStubServer
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/** The start (README): the stand-in service, then MainActivity under Robolectric; prints the screen and saves target/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    @Test
    fun appStartsOnTheLiveScreenWithStationData() {
        val app = RuntimeEnvironment.getApplication() as App
        // Each listed App member must be non-null, so broken dependency wiring fails here before
        // any UI is built.
        listOf(app.alarmService, app.appUidProvider, app.mModel, app.mCacheDb, app.cloudMessaging, app.nowPlaying,
            app.player, app.settingsProvider, app.stationService, app.mediaSessionHelper, app.navigation,
            app.underwritingManager, app.initialization, app.appInitializer).forEach { assertNotNull(it) }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The wait ends when a program title is shown, after the background loads post their
        // results. Its result is ignored, so a timeout surfaces as the containsAll failure below.
        idleUntil { texts(root).contains("Morning Edition") }
        val shown = texts(root)
        println("SCREEN: " + shown.joinToString(" | "))
        assertTrue(shown.toString(), shown.containsAll(listOf("Valley Public Radio", "Valley PBS", "Featured", "Favorites", "Local News")))

        // coerceAtLeast(1) keeps createBitmap from rejecting a zero size when the decor view
        // reports none.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The relative path resolves against the working directory of the test run.
        File("target").mkdirs()
        FileOutputStream(File("target/start.png")).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
