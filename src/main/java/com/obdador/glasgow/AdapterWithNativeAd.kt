/*
 * Binds a list of NativeAdDetails to RecyclerView rows. setNativeAd swaps in the whole list and
 * redraws every row, getItemCount follows that list's size, and each bound row reads the title and
 * bitmap at its position.
 */
package com.obdador.glasgow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.startapp.sdk.ads.nativead.NativeAdDetails

/**
 * Shows the native ads that MainActivity hands over, one row each with the ad's title and image.
 * Before any ad arrives the list has no rows.
 */
class AdapterWithNativeAd(private val context: Context) : RecyclerView.Adapter<AdapterWithNativeAd.ViewHolder>() {
    private var nativeAds: List<NativeAdDetails> = emptyList()

    fun setNativeAd(nativeAds: ArrayList<NativeAdDetails>) {
        // The caller's list is kept by reference. Later changes to it reach the rows only at the
        // next notify.
        this.nativeAds = nativeAds
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = nativeAds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_native_ad, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val nativeAd = nativeAds[position]
        holder.title.setText(nativeAd.title)
        // imageBitmap is nullable. StartAppNativeAd leaves it null when the ad was loaded without
        // autoBitmapDownload.
        holder.image.setImageBitmap(nativeAd.imageBitmap)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once per inflated row, so rebinding a recycled row does not
         * search the view tree again.
         */
        val title: TextView = view.findViewById(R.id.native_ad_title)
        val image: ImageView = view.findViewById(R.id.native_ad_image)
    }
}
