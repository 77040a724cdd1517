/*
 * Binds an already loaded native ad into a host ViewGroup, with one method for AdMob ads and one
 * for Facebook ads. Each method first empties the host and drops its background. It then inflates
 * the given layout resource and always adds the inflated view back, so a null ad leaves an empty
 * ad layout where the old content was. The layout's root must be that network's ad view type, and
 * it must contain the ids looked up here, or a cast throws. AdMob views are wired by assigning
 * asset views and then nativeAd, while Facebook views are wired through registerViewForInteraction
 * after the text is filled.
 */
package app.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.MediaView
import com.mirarex.vpn.bestnet.freevpn.proxy.R

object AdViewBinder {
    /**
     * A null baseAd gives an empty layout. Any type other than AdMobNativeAd throws
     * ClassCastException.
     */
    @JvmStatic
    fun bindNativeAd(baseAd: BaseAd?, adLayout: ViewGroup, layout: Int) {
        val unifiedNativeAd =
            (baseAd as AdMobNativeAd?)?.nativeAd
        adLayout.removeAllViews() //移除内部所有视图

        adLayout.background = null

        // Inflating with a null parent ignores the layout_ attributes on the XML root, so the view
        // gets default layout params from addView.
        val adView = LayoutInflater.from(adLayout.context)
            .inflate(layout, null) as com.google.android.gms.ads.nativead.NativeAdView

        if (unifiedNativeAd != null) {

            // Register the view used for each individual asset.
            adView.headlineView = adView.findViewById<TextView>(R.id.tv_ad_title).apply {
                text = unifiedNativeAd.headline
            }
            adView.bodyView = adView.findViewById<TextView>(R.id.tv_ad_info).apply {
                text = unifiedNativeAd.body
            }

            // A null or empty call to action hides the button and leaves callToActionView unset,
            // so no click target is registered for it.
            if (unifiedNativeAd.callToAction.isNullOrEmpty()) {
                adView.findViewById<TextView>(R.id.tv_ad_operate).visibility = View.GONE
            } else {
                adView.callToActionView = adView.findViewById<TextView>(R.id.tv_ad_operate).apply {
                    text = unifiedNativeAd.callToAction
                }
            }

            //icon
            adView.iconView = adView.findViewById<ImageView>(R.id.iv_ad_icon).apply {
                // When there is no icon, the ImageView is still registered as iconView but keeps
                // whatever image the layout gives it.
                if (unifiedNativeAd.icon != null) {
                    Glide.with(adLayout.context).load(unifiedNativeAd.icon?.uri).centerCrop().into(this)
                }
            }

            // Video or media content takes priority. If the layout has no iv_ad_content, the safe
            // call leaves mediaView null.
            if (unifiedNativeAd.mediaContent != null) {
                //大图
                adView.mediaView =
                    adView.findViewById<MediaView>(R.id.iv_ad_content)?.apply {
                        imageScaleType = ImageView.ScaleType.CENTER_CROP
                        mediaContent = unifiedNativeAd.mediaContent
                        visibility = View.VISIBLE
                    }
            } else {
                // This is the fallback when there is no mediaContent: only the first image is
                // loaded. If the list is empty, the view keeps the visibility set in XML.
                adView.imageView = adView.findViewById<ImageView>(R.id.iv_ad_content_img).apply {
                    if (unifiedNativeAd.images.isNotEmpty()) {
                        Glide.with(adLayout.context).load(unifiedNativeAd.images[0]?.uri).centerCrop()
                            .into(this)
                        visibility = View.VISIBLE
                    }
                }

            }

            // This is assigned last, after every asset view is set, so the SDK picks up the
            // registered views for clicks and impressions.
            adView.nativeAd = unifiedNativeAd
        }

        adLayout.addView(adView)
    }

    @JvmStatic
    fun bindFacebookAd(baseAd: BaseAd?, container: ViewGroup, layout: Int) {
        container.removeAllViews() //移除内部所有视图

        container.background = null

        val adView = LayoutInflater.from(container.context).inflate(
            layout, null
        ) as NativeAdLayout

        // A null baseAd gives null here. Any other non-Facebook type throws ClassCastException.
        val facebookNativeAd = (baseAd as FacebookNativeAd?)?.nativeAd

        // UnRegister last ad
        if (facebookNativeAd != null) {
            // This releases views from any earlier bind of the same ad before it is registered
            // against the newly inflated layout.
            facebookNativeAd.unregisterView();
            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
            val adOptionsView = AdOptionsView(container.context, facebookNativeAd, adView)
            // The choices container is cleared before the options view goes in at index 0, so
            // repeated binds don't stack options views.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
            // Set the Text.
            val title = adView.findViewById<TextView>(R.id.tv_ad_title)
            title.text = facebookNativeAd.advertiserName

            val desc = adView.findViewById<TextView>(R.id.tv_ad_info)
            desc.text = facebookNativeAd.adBodyText

            val action = adView.findViewById<TextView>(R.id.tv_ad_operate)
            // Visibility follows hasCallToAction, but the text is set either way.
            action.visibility = if (facebookNativeAd.hasCallToAction()) View.VISIBLE else View.GONE
            action.text = facebookNativeAd.adCallToAction

            // In Facebook layouts, the icon id must be a com.facebook.ads.MediaView, not an
            // ImageView as in the AdMob layout.
            val adInfo = adView.findViewById<com.facebook.ads.MediaView>(R.id.iv_ad_icon)
            val mediaView =
                adView.findViewById<com.facebook.ads.MediaView>(R.id.iv_ad_content)
            // This registers the whole layout for interaction, with mediaView for the main media
            // and adInfo for the icon.
            facebookNativeAd.registerViewForInteraction(
                adView, mediaView, adInfo
            )
        }
        container.addView(adView)
    }


}
