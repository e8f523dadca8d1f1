// Stand-in for the StartApp SDK, which no registry here serves: what the splash shows.
package com.startapp.sdk.ads.splash

class SplashConfig {
    enum class Theme(val background: Int, val text: Int) {
        DEEP_BLUE(0xFF0D2B6B.toInt(), 0xFFFFFFFF.toInt())
    }

    /** AUTO follows the device; the stand-in's splash never turns the screen. */
    enum class Orientation { AUTO }

    var theme = Theme.DEEP_BLUE
        private set
    var appName = ""
        private set
    var logo = 0
        private set

    fun setTheme(theme: Theme): SplashConfig = apply { this.theme = theme }

    fun setAppName(appName: String): SplashConfig = apply { this.appName = appName }

    fun setLogo(logo: Int): SplashConfig = apply { this.logo = logo }

    fun setOrientation(orientation: Orientation): SplashConfig = this
}
