/*
 * Robolectric tests of the live screen. They cover the station tabs and stream picker, the layouts
 * chosen for the screen configuration with their analytics names and thumbnail URLs, and the
 * favorites row. The top-level helpers flatten the view tree depth-first, including hidden views,
 * so tests can find and click views by text. LiveErrorTest points RbmStubServer at a directory
 * without data and checks the error texts.
 */
package com.calravel.live

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calravel.App
import com.calravel.R
import com.calravel.activity.FavoriteSelectActivity
import com.calravel.activity.ProgramDetailsActivity
import com.calravel.idleUntil
import com.calravel.model.StationLayouts
import com.calravel.pma.feature.main.view.HiltWrapper_NestedStationPickerController_InjectionEntryPoint
import com.calravel.pma.feature.main.view.MainActivity
import com.calravel.pma.feature.main.view.StreamPickerAdapter
import com.calravel.pma.feature.main.view.setAnyAvailable
import com.calravel.rbm.RbmApi
import com.calravel.rbm.data.Station
import com.calravel.rbm.stub.RbmStubServer
import com.calravel.texts
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())
/**
 * Clicks the first TextView with exactly this text, whether shown or not. first throws
 * NoSuchElementException when none matches.
 */
fun tap(root: View, text: String) = views(root).first { it is TextView && it.text == text }.performClick()
/**
 * Returns the first ListView in the tree, such as the picker dialog's list or the favorite
 * selection list.
 */
fun list(root: View) = views(root).first { it is ListView } as ListView

@RunWith(RobolectricTestRunner::class)
class LiveTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { RbmStubServer.start() }
    }

    private val app get() = RuntimeEnvironment.getApplication() as App
    /**
     * The controller is created per test instance but set up only in start(), so a test can later
     * pause and resume the same activity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java)

    private fun start(): View {
        val root = main.setup().get().window.decorView
        // start fails unless a program title appears within the idleUntil timeout.
        assertTrue(idleUntil { texts(root).contains("Morning Edition") })
        return root
    }

    @Test
    fun tabWithChildrenOpensThePickerAndAPickSelectsTheChild() {
        val root = start()
        // A tab whose station has child streams opens the picker dialog instead of switching at
        // once.
        tap(root, "Valley Public Radio")
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(texts(dialog).contains("Select a stream"))
        assertEquals("VPR Jazz", (list(dialog).adapter.getItem(1) as Station).name)
        // Picking position 1 selects station 103. The choice also reaches the news and on-demand
        // pickers and the channel selection state.
        list(dialog).performItemClick(null, 1, 0)
        assertTrue(idleUntil { texts(root).contains("Jazz News") })
        val model = app.model()
        assertEquals(103, model.liveSelectedStation!!.id)
        // Reads the channel selection state through the app's Hilt entry point. Its first emitted
        // update must be the picked id.
        val entryPoint = EntryPointAccessors.fromApplication(app, HiltWrapper_NestedStationPickerController_InjectionEntryPoint::class.java)
        assertEquals(103, runBlocking { entryPoint.injectChannelSelectionState().updates.first() })
        assertEquals(2, StreamPickerAdapter.getNewsInstance().selectedIndex)
        assertEquals(2, StreamPickerAdapter.getOnDemandInstance().selectedIndex)

        // This tab switches station with no picker interaction.
        tap(root, "Valley PBS")
        assertTrue(idleUntil { texts(root).contains("Links") })
        assertEquals(104, model.liveSelectedStation!!.id)

        // A picker without the station falls back to an earlier one it has, else to none.
        val picker = StreamPickerAdapter(listOf(model.stations[0]), false)
        // stations[0] is the picker's only entry. Offered the full list, the picker selects it at
        // position 0. The sublist from 1 to 4 leaves it out, which gives -1.
        picker.setAnyAvailable(model.stations, 2)
        assertEquals(0, picker.selectedIndex)
        picker.setAnyAvailable(model.stations.subList(1, 4), 2)
        assertEquals(-1, picker.selectedIndex)
    }

    @Test
    fun layoutsForThisScreenAnalyticsNameAndThumbnails() {
        start()
        val model = app.model()
        // selectForConfiguration keeps, for each group of variants, the layout matching the
        // current screen size and orientation.
        fun layouts(id: Int) = StationLayouts.selectForConfiguration(model.getLiveStationLayouts(model.getStation(id)!!), app)
        assertEquals(listOf(1011, 1013, 1014, 1015, 1016, 1017), layouts(101).map { it.id })
        assertEquals(listOf(1042, 1043, 1044), layouts(104).map { it.id })
        // Destructuring takes positions 0, 2, 3 and 4 of the selection, which are ids 1011, 1014,
        // 1015 and 1016.
        val (featured, _, news, shortcuts, programs) = layouts(101)
        assertEquals("Featured", StationLayouts.getNameForAnalytic(featured))
        assertEquals("grid_4", StationLayouts.getNameForAnalytic(shortcuts))
        // Featured thumbnails get width, height and placement parameters appended. The news layout
        // and the third layout of station 104 keep the URL unchanged.
        assertEquals("u?width=480&height=270&justify=top&textBelow=25", StationLayouts.resolveThumbnailUrl(featured, "u"))
        assertEquals("u", StationLayouts.resolveThumbnailUrl(news, "u"))
        assertEquals("u", StationLayouts.resolveThumbnailUrl(layouts(104)[2], "u"))
        // With a null URL, the shortcuts layout falls back to a default tile image that still gets
        // size parameters.
        assertEquals("https://img.example/tiles/shortcut.png?width=90&height=90&justify=bottom&textBelow=25",
            StationLayouts.resolveThumbnailUrl(shortcuts, null))
        // The programs layout wraps the URL in a frame image URL. The URL goes into img, and the
        // encoded frame template goes into source.
        assertEquals("https://img.example/frame?img=u&width=240&height=180&source=https%3A%2F%2Fimg.example%2Fframe%3Fimg%3D%7Burl%7D",
            StationLayouts.resolveThumbnailUrl(programs, "u"))

        // Switching to extra-large landscape swaps the first layout of each station for its other
        // variant, while the rest stay the same.
        RuntimeEnvironment.setQualifiers("xlarge-land")
        assertEquals(listOf(1012, 1013, 1014, 1015, 1016, 1017), layouts(101).map { it.id })
        assertEquals(listOf(1041, 1043, 1044), layouts(104).map { it.id })
    }

    @Test
    fun favouritesRowSizedByStyleOpensTheScreensAndShowsAnAddedFavourite() {
        val root = start()
        val activity = main.get()
        val grid = root.findViewById<RecyclerView>(R.id.grid)
        // With no favorites, the grid holds only the add tile, sized 120 by 110 from the favorites
        // layout's style.
        assertEquals(1, grid.adapter!!.itemCount)
        val add = grid.getChildAt(0)
        assertEquals(110, add.layoutParams.height)
        assertEquals(120, add.layoutParams.width)
        tap(root, "Edit")
        // Edit starts an activity with the withList extra set to true.
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("withList", false))
        add.performClick()
        // The add tile's intent builds FavoriteSelectActivity, whose program list loads
        // asynchronously before it can be clicked.
        val select = Robolectric.buildActivity(FavoriteSelectActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("Add a favorite", select.title)
        val programs = list(select.window.decorView)
        assertTrue(idleUntil { programs.adapter.count == 4 })
        // Clicking positions 1 and 3 adds two favorites, and a chosen item is then shown with a
        // leading "* ".
        programs.performItemClick(null, 1, 0)
        programs.performItemClick(null, 3, 0)
        assertEquals("* The Jazz Hour", programs.adapter.getItem(1))

        // Pausing and resuming the main activity reloads the favorites row, which then has three
        // children.
        main.pause().resume()
        assertTrue(idleUntil { grid.childCount == 3 })
        // The first tile opens ProgramDetailsActivity for the episode. The second starts a show
        // screen with its showId extra.
        grid.getChildAt(0).performClick()
        val program = shadowOf(activity).nextStartedActivity
        assertTrue(texts(Robolectric.buildActivity(ProgramDetailsActivity::class.java, program).setup().get().window.decorView)
            .contains("The Jazz Hour, April 24"))
        grid.getChildAt(1).performClick()
        val show = shadowOf(activity).nextStartedActivity
        assertEquals("valley-stories", show.getStringExtra("showId"))
    }
}

/**
 * Runs the app with RbmStubServer serving from a directory without data. It checks that both the
 * station load and the favorites program load show errors.
 */
@RunWith(RobolectricTestRunner::class)
class LiveErrorTest {
    companion object {
        @BeforeClass @JvmStatic fun server() {
            RbmStubServer.start()
            // Setting DATA_DIR after start still takes effect, as the HTTP 404 below shows.
            // Clearing it after the class restores data for later test classes.
            System.setProperty(RbmStubServer.DATA_DIR, "target/no-data")
        }

        @AfterClass @JvmStatic fun restore() { System.clearProperty(RbmStubServer.DATA_DIR) }
    }

    @Test
    fun serviceWithoutDataShowsTheErrors() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(idleUntil { texts(activity.window.decorView).any { it.startsWith("The stations could not be loaded") && "HTTP 404" in it } })
        // A minimal station parsed with RbmApi's Gson is enough to start FavoriteSelectActivity
        // even though the station list failed to load.
        FavoriteSelectActivity.start(activity, RbmApi.gson().fromJson("{\"id\":101,\"name\":\"VPR\"}", Station::class.java))
        val select = Robolectric.buildActivity(FavoriteSelectActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(idleUntil { texts(select.window.decorView).any { it.startsWith("Could not load") } })
    }
}
