// Stand-in for the StartApp SDK, which no registry here serves: no ad network is reached, so loadAd delivers
// placeholder ads, later on the main thread as a network's answer would come.
package com.startapp.sdk.ads.nativead

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class NativeAdPreferences {
    var adsNumber = 1
        private set
    var autoBitmapDownload = false
        private set
    var primaryImageSize = 0
        private set

    fun setAdsNumber(adsNumber: Int): NativeAdPreferences = apply { this.adsNumber = adsNumber }

    fun setAutoBitmapDownload(autoBitmapDownload: Boolean): NativeAdPreferences =
        apply { this.autoBitmapDownload = autoBitmapDownload }

    /** A size step: each step makes the image 100 pixels wider and taller. */
    fun setPrimaryImageSize(primaryImageSize: Int): NativeAdPreferences =
        apply { this.primaryImageSize = primaryImageSize }
}

/** One delivered ad: its title, and its image once it has been downloaded. */
class NativeAdDetails(val title: String, val imageBitmap: Bitmap?)

class StartAppNativeAd(context: Context) : Ad() {
    val nativeAds = ArrayList<NativeAdDetails>()

    fun loadAd(preferences: NativeAdPreferences, listener: AdEventListener) {
        Handler(Looper.getMainLooper()).post {
            val side = (preferences.primaryImageSize + 1) * 100
            for (number in 1..preferences.adsNumber) {
                var image: Bitmap? = null
                if (preferences.autoBitmapDownload) {
                    image = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
                    image.eraseColor(Color.rgb(0xFF, 0xA0, 0x00))
                }
                nativeAds.add(NativeAdDetails("Ad $number", image))
            }
            listener.onReceiveAd(this)
        }
    }
}
