/*
 * Turns brand-header LiveData updates into view changes for a BrandHeaderViewHolder. With flowsKey
 * 0, each LayoutInfo value starts Glide loads for the logo and the background. The background
 * falls back to a solid color or a fixed placeholder image. Any other key treats each change as a
 * request to show the header's menu popup, whose click handler is a ViewClickDispatcher with key
 * 0.
 */
package app.callbacks3

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ellenia.direto.extensions.dpToPx
import com.ellenia.direto.extensions.findActivity
import com.ellenia.direto.holders.BrandHeaderViewHolder
import com.ellenia.direto.holders.`BrandHeaderViewHolder$setUpLayout$1`
import com.ellenia.direto.holders.`BrandHeaderViewHolder$setUpLayout$2`
import com.ellenia.direto.holders.`BrandHeaderViewHolder$setUpLayout$3`
import com.ellenia.direto.holders.viewmodel.BrandHeaderViewModel
import com.ellenia.direto.utils.GlideListenerIdlingResource
import com.ellenia.direto.utils.ImageUrlHandler
import com.ellenia.obaObaPizzas.R

/** Observes the brand header: [flowsKey] 0 applies the layout info, otherwise opens the menu popup. */
class LayoutObserver(
        val holder: BrandHeaderViewHolder,
        val flowsKey: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (flowsKey) {
            0 -> {
                val info = t as BrandHeaderViewModel.LayoutInfo?
                if (info != null) {
                    // Square logos are center-cropped, with their corners rounded by
                    // RoundedCorners(16); other logos load with default options.
                    val options = if (info.isSquare) {
                        RequestOptions().centerCrop().transform(RoundedCorners(16))
                    } else {
                        RequestOptions()
                    }
                    val logoUrl = info.logoUrl
                    // A null or empty logo URL skips the request, but a URL of only spaces is
                    // still loaded, because only the background check uses isNullOrBlank.
                    if (!logoUrl.isNullOrEmpty()) {
                        Glide.with(holder.itemView.context).load(ImageUrlHandler.resolve(info.logoUrl)).apply(options)
                                .listener(GlideListenerIdlingResource.Listener())
                                .into(`BrandHeaderViewHolder$setUpLayout$1`(info, holder))
                    }
                    val backgroundUrl = info.backgroundUrl
                    if (!backgroundUrl.isNullOrBlank()) {
                        Glide.with(holder.itemView.context).load(ImageUrlHandler.resolve(info.backgroundUrl))
                                .listener(GlideListenerIdlingResource.Listener())
                                .into(`BrandHeaderViewHolder$setUpLayout$2`(holder))
                    } else {
                        // The background is chosen in this order: a non-blank URL, then
                        // backgroundColor, then the placeholder image when neither is set.
                        val backgroundColor = info.backgroundColor
                        if (backgroundColor != null) {
                            holder.binding.backgroundImage.setBackgroundColor(backgroundColor)
                        } else {
                            Glide.with(holder.itemView.context)
                                    .load(ImageUrlHandler.resolve("https://static.example/img/placeholder_background_app.png"))
                                    .listener(GlideListenerIdlingResource.Listener())
                                    .into(`BrandHeaderViewHolder$setUpLayout$3`(holder))
                        }
                    }
                }
            }
            else -> {
                // The cast only checks the value's type. Null or a Boolean passes and the value
                // goes unused; anything else throws ClassCastException.
                t as Boolean?
                val activity: Activity? = holder.itemView.findActivity()
                // Without a reachable Activity, no popup is shown.
                if (activity != null) {
                    val window = PopupWindow(activity)
                    window.contentView = activity.layoutInflater.inflate(R.layout.brand_header_popup_window, null)
                    window.isFocusable = true
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Align the popup's right side with the menu button
                    val xOffset = holder.binding.menuButton.width - 170.dpToPx()
                    val yOffset = 8.dpToPx()
                    // The popup drops below menuButton, shifted by both offsets. For example, a
                    // button 100 px wide with 170.dpToPx() equal to 340 gives an xOffset of -240,
                    // which moves the popup 240 px to the left.
                    window.showAsDropDown(holder.binding.menuButton, xOffset, yOffset)
                    window.contentView.setOnClickListener(ViewClickDispatcher(window, holder, 0))
                }
            }
        }
    }
}
