// Stand-in for the StartApp SDK, which no registry here serves: no ad network is reached. It lets the app's
// code run, with only the members that the app calls.
package com.startapp.sdk.adsbase

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.startapp.sdk.ads.splash.SplashConfig

/** Something the ad network delivers. */
abstract class Ad

object StartAppSDK {
    /** There is no ad network to register with. */
    fun init(context: Context, appId: String, returnAds: Boolean) {
    }
}

object StartAppAd {
    private const val SPLASH_MILLIS = 2000L

    /** Shows the config's logo and app name full-screen over the activity, and closes itself. */
    fun showSplash(activity: Activity, savedInstanceState: Bundle?, config: SplashConfig) {
        val screen = LinearLayout(activity)
        screen.orientation = LinearLayout.VERTICAL
        screen.gravity = Gravity.CENTER
        screen.setBackgroundColor(config.theme.background)
        val logo = ImageView(activity)
        logo.setImageResource(config.logo)
        screen.addView(logo)
        val name = TextView(activity)
        name.text = config.appName
        name.textSize = 28f
        name.gravity = Gravity.CENTER
        name.setTextColor(config.theme.text)
        screen.addView(name)
        val splash = Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen)
        splash.setContentView(screen)
        splash.show()
        Handler(Looper.getMainLooper()).postDelayed({ splash.dismiss() }, SPLASH_MILLIS)
    }

    /** Shows no exit ad: the activity's own back handling goes on. */
    fun onBackPressed(activity: Activity) {
    }
}
