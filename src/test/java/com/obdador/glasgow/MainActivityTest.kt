/*
 * Robolectric tests of MainActivity. Each test gets a fresh activity, finds option views by their
 * pantalla_principal_text_view_ id names and taps them with performClick. The tests then check
 * backgrounds, the two result texts, the splash dialog, the ad list and the finishing state. The
 * score checks expect the sum of the selected eye, verbal and motor options, where a new tap
 * within a group replaces that group's earlier choice.
 */
package com.obdador.glasgow

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts from an untouched
     * activity that has been taken through to visible.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun view(name: String): TextView =
        activity.findViewById(activity.resources.getIdentifier("pantalla_principal_text_view_$name", "id", activity.packageName))

    private fun tap(vararg names: String) = names.forEach { view(it).performClick() }

    /**
     * Both result views must hold the same text in every check.
     */
    private fun results() = listOf(view("resultado").text.toString(), view("resultado2").text.toString())

    /** Taps each option of the group in turn: it alone is highlighted, and it alone gives the score. */
    private fun checkGroup(group: String, options: Int) {
        // Example for ojos with 4 options: tapping ojos_03 must leave only ojos_03 on
        // redonda_reposta and both results at Glasgow: 3, since the other groups stay unselected.
        // The names use a 0 and one digit, so this only works for counts up to 9.
        for (tapped in 1..options) {
            tap("${group}_0$tapped")
            for (option in 1..options) {
                val background = shadowOf(view("${group}_0$option").background).createdFromResId
                assertEquals(if (option == tapped) R.layout.redonda_reposta else R.layout.redonda_borda, background)
            }
            assertEquals(listOf("Glasgow: $tapped", "Glasgow: $tapped"), results())
        }
    }

    @Test
    fun start() {
        assertTrue(activity.findViewById<RecyclerView>(R.id.recycler_view).adapter is AdapterWithNativeAd)
        assertEquals(activity.getColor(R.color.cor_escura_menu), activity.window.navigationBarColor)
        val splash = ShadowDialog.getLatestDialog()
        val named = ArrayList<View>()
        // findViewsWithText matches a case-insensitive substring, so exactly one splash view may
        // contain the app name.
        splash.window!!.decorView.findViewsWithText(named, "Glasgow", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, named.size)
        // The wait passes the splash's two-second delay, so its posted dismiss has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(splash.isShowing)
    }

    @Test
    fun ojos() = checkGroup("ojos", 4)

    @Test
    fun verbal() = checkGroup("verbal", 5)

    @Test
    fun motora() = checkGroup("motora", 6)

    @Test
    fun result() {
        tap("ojos_02")
        assertEquals(listOf("Glasgow: 2", "Glasgow: 2"), results())
        // After this the score is 4+5+6=15. Then verbal_01 replaces verbal's 5, giving 4+1+6=11.
        tap("ojos_04", "verbal_05", "motora_06")
        assertEquals(listOf("Glasgow: 15", "Glasgow: 15"), results())
        tap("verbal_01")
        assertEquals(listOf("Glasgow: 11", "Glasgow: 11"), results())
    }

    @Test
    fun nativeAd() {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Exactly one row is expected, titled Ad 1 because StartAppNativeAd numbers its ads from
        // 1.
        assertEquals(1, list.childCount)
        val row = list.getChildAt(0)
        assertEquals("Ad 1", row.findViewById<TextView>(R.id.native_ad_title).text.toString())
        // A non-null drawable shows that the bind step set the row's image.
        assertNotNull(row.findViewById<ImageView>(R.id.native_ad_image).drawable)
    }

    @Test
    fun back() {
        // Back must close the activity instead of being absorbed.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
