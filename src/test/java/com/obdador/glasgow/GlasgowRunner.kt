/*
 * Drives the launched app under Robolectric and reports what is on screen. start takes the
 * launcher activity from the package manager's launch intent and runs it through setup. It then
 * prints the splash dialog's texts and lets the main looper run past the splash. Next it replays
 * each tap, idling the looper after each one so posted work completes before the next. texts walks
 * the view tree depth first, collecting TextViews in child order for both the splash and the final
 * screen.
 */
package com.obdador.glasgow

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app as its host would: the manifest's launcher activity, the splash, then the taps given
 * in -Dtaps (option ids without pantalla_principal_text_view_, or back). Prints the screen as text and
 * writes it to target/screen.png. Surefire's default patterns skip it; run it with -Dtest=GlasgowRunner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlasgowRunner {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs creation through to visible, so a splash dialog shown during creation is the
        // latest dialog on the next line.
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        println("Splash:")
        texts(ShadowDialog.getLatestDialog().window!!.decorView).forEach { println("  " + it.text) }
        // Three seconds covers StartAppAd's two-second dismiss delay and any other main-thread
        // posts due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        // An unset property gives an empty string, which splits into one blank entry that the
        // filter drops, so no taps run. Example: -Dtaps=ojos_04,back clicks ojos_04 and then sends
        // back.
        for (tap in System.getProperty("taps", "").split(",").filter { it.isNotBlank() }) {
            if (tap == "back") {
                // A down and up pair is sent because the activity's back handling completes on the
                // key release.
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            } else {
                // getIdentifier returns 0 for an unknown name, findViewById then finds no view,
                // and the click throws.
                val id = app.resources.getIdentifier("pantalla_principal_text_view_$tap", "id", app.packageName)
                activity.findViewById<View>(id).performClick()
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        println("Screen:")
        val root = activity.window.decorView
        for (view in texts(root)) {
            // Views without an id print an empty name before the colon.
            val id = if (view.id == View.NO_ID) "" else app.resources.getResourceEntryName(view.id)
            // createdFromResId is Robolectric's record of the resource a drawable came from. It is
            // 0 when there is no background or the drawable was not loaded from a resource, and
            // then no bracket is printed.
            val background = view.background?.let { shadowOf(it).createdFromResId } ?: 0
            val drawn = if (background == 0) "" else " [" + app.resources.getResourceEntryName(background) + "]"
            println("  $id: ${view.text}$drawn")
        }
        // This is true after a back tap has closed the activity.
        println("finishing: ${activity.isFinishing}")

        // The bitmap uses the decor view's laid-out size. NATIVE graphics mode makes draw render
        // real pixels.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screen))
        // The path is relative to the working directory, so target must already exist. PNG is
        // lossless, so the quality 100 has no effect.
        FileOutputStream("target/screen.png").use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * A Button or other TextView subclass counts as a leaf, and other non-group views add nothing.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
