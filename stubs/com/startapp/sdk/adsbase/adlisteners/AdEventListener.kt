// Stand-in for the StartApp SDK, which no registry here serves: the listener that the app hands to loadAd.
package com.startapp.sdk.adsbase.adlisteners

import com.startapp.sdk.adsbase.Ad

interface AdEventListener {
    fun onReceiveAd(ad: Ad)

    fun onFailedToReceiveAd(ad: Ad?)
}
