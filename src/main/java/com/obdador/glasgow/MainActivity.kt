/*
 * Builds one screen where the user picks one option in each of three groups (ojos with values 1–4,
 * verbal 1–5, motora 1–6) and sees their sum, with a StartApp splash at launch and a native ad
 * passed to a RecyclerView adapter. onCreate initialises the SDK, shows the splash, inflates the
 * layout, starts the ad load and then binds one click listener per option view. Each listener
 * repaints every option of its own group so that only the tapped one carries the highlight
 * background, stores that option's value in the group's score field and calls calcular_glasgow,
 * which writes the app name and the current total into two result views. The three score fields
 * are the only state the listeners share, and every listener touches the other views of its group,
 * so all fifteen addListener calls must have run before the first tap.
 */
package com.obdador.glasgow

import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.ads.splash.SplashConfig
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class MainActivity : AppCompatActivity() {
    /**
     * Nullable because it is only created in onCreate; the ad callback checks it before handing
     * over ads.
     */
    private var adapter: AdapterWithNativeAd? = null
    /**
     * Score of each group, 0 until an option in that group is tapped; a tap replaces the group's
     * value rather than adding to it, so the total always reflects the latest choice per group.
     */
    private var puntos_ojos = 0
    private var puntos_verbal = 0
    private var puntos_motora = 0
    /**
     * Assigned inside calcular_glasgow on every tap rather than in onCreate, so they are never
     * read before the first tap.
     */
    private lateinit var text_view_resultado: TextView
    private lateinit var text_view_resultado2: TextView
    /**
     * Option views, each assigned by its own addListener method; since each group's listeners use
     * all views of that group, reading any of them before every addListener call has run would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var text_view_ojos_01: TextView
    private lateinit var text_view_ojos_02: TextView
    private lateinit var text_view_ojos_03: TextView
    private lateinit var text_view_ojos_04: TextView
    private lateinit var text_view_verbal_01: TextView
    private lateinit var text_view_verbal_02: TextView
    private lateinit var text_view_verbal_03: TextView
    private lateinit var text_view_verbal_04: TextView
    private lateinit var text_view_verbal_05: TextView
    private lateinit var text_view_motora_01: TextView
    private lateinit var text_view_motora_02: TextView
    private lateinit var text_view_motora_03: TextView
    private lateinit var text_view_motora_04: TextView
    private lateinit var text_view_motora_05: TextView
    private lateinit var text_view_motora_06: TextView

    public override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature has to be requested before any content is added, or Android throws;
        // calling it ahead of super.onCreate keeps it before anything can install a view.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        // Inicia StartApp no ON CREATE
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false)

        // Splash
        StartAppAd.showSplash(
            this,
            savedInstanceState,
            SplashConfig()
                .setTheme(SplashConfig.Theme.DEEP_BLUE)
                .setAppName(getString(R.string.app_name))
                .setLogo(R.drawable.ico)
                .setOrientation(SplashConfig.Orientation.AUTO)
        )

        // Must run before any findViewById, including those inside the addListener methods and
        // calcular_glasgow.
        setContentView(R.layout.activity_glasgow)
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.cor_escura_menu));

        val recyclerView: RecyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // Created before loadNativeAd so that the ad callback finds a non-null adapter when an ad
        // arrives.
        adapter = AdapterWithNativeAd(this)
        recyclerView.adapter = adapter

        // The ad result comes back through a callback, so the option views below work whether or
        // not an ad ever loads.
        loadNativeAd()
        // The order of these calls does not matter, since no listener can fire until onCreate
        // returns; what matters is that all fifteen run, because each listener uses the views
        // assigned by the others in its group.
        addListenerOjos04()
        addListenerOjos03()
        addListenerOjos02()
        addListenerOjos01()
        addListenerVerbal05()
        addListenerVerbal04()
        addListenerVerbal03()
        addListenerVerbal02()
        addListenerVerbal01()
        addListenerMotora06()
        addListenerMotora05()
        addListenerMotora04()
        addListenerMotora03()
        addListenerMotora02()
        addListenerMotora01()
    }

    /**
     * Requests one native ad with bitmaps downloaded automatically and primary image size setting
     * 2, then on success passes the nativeAds list of this StartAppNativeAd instance to the
     * adapter.
     */
    private fun loadNativeAd() {
        val nativeAd = StartAppNativeAd(this)
        nativeAd.loadAd(
            NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2),
            object : AdEventListener {
                // nativeAd is captured from the enclosing method, so the ads read here belong to
                // the instance that just finished loading.
                override fun onReceiveAd(ad: Ad) {
                    if (adapter != null) {
                        // The null check and the !! read the same field, which is only assigned in
                        // onCreate, so it stays set once the adapter exists.
                        adapter!!.setNativeAd(nativeAd.nativeAds)
                    }
                }

                // A failed load leaves the adapter untouched and nothing is retried.
                override fun onFailedToReceiveAd(ad: Ad?) {
                }
            }
        )
    }

    /**
     * Formats the total as "<app_name>: <sum>" and writes the same string to both result views.
     * With ojos 3, verbal 4 and motora 6 the sum is 13; with only ojos 4 chosen it is 4, because
     * untouched groups still count 0. Once one option per group is picked the total lies between 3
     * and 15.
     */
    private fun calcular_glasgow() {
        text_view_resultado = findViewById(R.id.pantalla_principal_text_view_resultado)
        text_view_resultado2 = findViewById(R.id.pantalla_principal_text_view_resultado2)

        // The parentheses make the three Ints add before string concatenation; without them each
        // score would be appended as text, giving ": 346" instead of ": 13" for 3, 4 and 6.
        val lResultadoTxt: String = this.getString(R.string.app_name) + ": " + (puntos_ojos + puntos_verbal + puntos_motora)
        text_view_resultado.setText(lResultadoTxt)
        text_view_resultado2.setText(lResultadoTxt)
    }

    /**
     * Motora option 1: resets the other five motora views to redonda_borda, marks this one with
     * redonda_reposta and sets the motor score to 1. Tapping the same option twice leaves the same
     * state, so the score is never doubled.
     */
    fun addListenerMotora01() {
        text_view_motora_01 = findViewById(R.id.pantalla_principal_text_view_motora_01)
        text_view_motora_01.setOnClickListener {
            text_view_motora_06.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_01.setBackgroundResource(R.layout.redonda_reposta)
            puntos_motora = 1
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with motor score 2; switching from option 5 to this one lowers the total by 3.
     */
    fun addListenerMotora02() {
        text_view_motora_02 = findViewById(R.id.pantalla_principal_text_view_motora_02)
        text_view_motora_02.setOnClickListener {
            text_view_motora_06.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_02.setBackgroundResource(R.layout.redonda_reposta)
            text_view_motora_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_motora = 2
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with motor score 3; the other five motora views lose the highlight.
     */
    fun addListenerMotora03() {
        text_view_motora_03 = findViewById(R.id.pantalla_principal_text_view_motora_03)
        text_view_motora_03.setOnClickListener {
            text_view_motora_06.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_03.setBackgroundResource(R.layout.redonda_reposta)
            text_view_motora_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_motora = 3
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with motor score 4.
     */
    fun addListenerMotora04() {
        text_view_motora_04 = findViewById(R.id.pantalla_principal_text_view_motora_04)
        text_view_motora_04.setOnClickListener {
            text_view_motora_06.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_04.setBackgroundResource(R.layout.redonda_reposta)
            text_view_motora_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_motora = 4
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with motor score 5.
     */
    fun addListenerMotora05() {
        text_view_motora_05 = findViewById(R.id.pantalla_principal_text_view_motora_05)
        text_view_motora_05.setOnClickListener {
            text_view_motora_06.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_05.setBackgroundResource(R.layout.redonda_reposta)
            text_view_motora_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_motora = 5
            calcular_glasgow()
        }
    }

    /**
     * Highest motor value 6; together with ojos 4 and verbal 5 the total reaches its maximum of
     * 15.
     */
    fun addListenerMotora06() {
        text_view_motora_06 = findViewById(R.id.pantalla_principal_text_view_motora_06)
        text_view_motora_06.setOnClickListener {
            text_view_motora_06.setBackgroundResource(R.layout.redonda_reposta)
            text_view_motora_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_motora_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_motora = 6
            calcular_glasgow()
        }
    }

    /**
     * Ojos option 1: only four views exist in this group, so three are reset to redonda_borda and
     * the eye score becomes 1.
     */
    fun addListenerOjos01() {
        text_view_ojos_01 = findViewById(R.id.pantalla_principal_text_view_ojos_01)
        text_view_ojos_01.setOnClickListener {
            text_view_ojos_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_01.setBackgroundResource(R.layout.redonda_reposta)
            puntos_ojos = 1
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with eye score 2.
     */
    fun addListenerOjos02() {
        text_view_ojos_02 = findViewById(R.id.pantalla_principal_text_view_ojos_02)
        text_view_ojos_02.setOnClickListener {
            text_view_ojos_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_02.setBackgroundResource(R.layout.redonda_reposta)
            text_view_ojos_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_ojos = 2
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with eye score 3.
     */
    fun addListenerOjos03() {
        text_view_ojos_03 = findViewById(R.id.pantalla_principal_text_view_ojos_03)
        text_view_ojos_03.setOnClickListener {
            text_view_ojos_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_03.setBackgroundResource(R.layout.redonda_reposta)
            text_view_ojos_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_ojos = 3
            calcular_glasgow()
        }
    }

    /**
     * Highest eye value 4; every other ojos view is reset to redonda_borda.
     */
    fun addListenerOjos04() {
        text_view_ojos_04 = findViewById(R.id.pantalla_principal_text_view_ojos_04)
        text_view_ojos_04.setOnClickListener {
            text_view_ojos_04.setBackgroundResource(R.layout.redonda_reposta)
            text_view_ojos_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_ojos_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_ojos = 4
            calcular_glasgow()
        }
    }

    /**
     * Verbal option 1: resets the four other verbal views and sets the verbal score to 1; the
     * motor and eye scores are left as they are.
     */
    fun addListenerVerbal01() {
        text_view_verbal_01 = findViewById(R.id.pantalla_principal_text_view_verbal_01)
        text_view_verbal_01.setOnClickListener {
            text_view_verbal_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_01.setBackgroundResource(R.layout.redonda_reposta)
            puntos_verbal = 1
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with verbal score 2.
     */
    fun addListenerVerbal02() {
        text_view_verbal_02 = findViewById(R.id.pantalla_principal_text_view_verbal_02)
        text_view_verbal_02.setOnClickListener {
            text_view_verbal_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_02.setBackgroundResource(R.layout.redonda_reposta)
            text_view_verbal_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_verbal = 2
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with verbal score 3.
     */
    fun addListenerVerbal03() {
        text_view_verbal_03 = findViewById(R.id.pantalla_principal_text_view_verbal_03)
        text_view_verbal_03.setOnClickListener {
            text_view_verbal_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_03.setBackgroundResource(R.layout.redonda_reposta)
            text_view_verbal_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_verbal = 3
            calcular_glasgow()
        }
    }

    /**
     * Same pattern with verbal score 4.
     */
    fun addListenerVerbal04() {
        text_view_verbal_04 = findViewById(R.id.pantalla_principal_text_view_verbal_04)
        text_view_verbal_04.setOnClickListener {
            text_view_verbal_05.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_04.setBackgroundResource(R.layout.redonda_reposta)
            text_view_verbal_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_verbal = 4
            calcular_glasgow()
        }
    }

    /**
     * Highest verbal value 5; every other verbal view is reset to redonda_borda.
     */
    fun addListenerVerbal05() {
        text_view_verbal_05 = findViewById(R.id.pantalla_principal_text_view_verbal_05)
        text_view_verbal_05.setOnClickListener {
            text_view_verbal_05.setBackgroundResource(R.layout.redonda_reposta)
            text_view_verbal_04.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_03.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_02.setBackgroundResource(R.layout.redonda_borda)
            text_view_verbal_01.setBackgroundResource(R.layout.redonda_borda)
            puntos_verbal = 5
            calcular_glasgow()
        }
    }

    /**
     * The SDK call comes first, then super.onBackPressed carries out the default back handling for
     * the activity.
     */
    override fun onBackPressed() {
        // Onde do BackPress do StartApp
        StartAppAd.onBackPressed(this)
        super.onBackPressed()
    }

    companion object {
        private val LOG_TAG: String = "RecyclerViewWithNativeAdActivity"
    }

}
