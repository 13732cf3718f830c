/*
 * Holds view holders for order, loyalty, promotion, web and photo screens. Each resolves its views
 * eagerly and offers an inflate factory that passes parent and attach straight to LayoutInflater.
 * FragmentToolBarWebViewBinding reuses FragmentGenericWebViewBinding on a sub-view, so the
 * web-view holder serves both as a standalone layout and as an embedded section.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.widgets.DoubleProgressBar
import com.ellenia.obaObaPizzas.R

/**
 * Order list screen binding: a RecyclerView plus a message TextView, both required.
 */
class FragmentOrderBinding(val root: View) {
    val list: RecyclerView = root.requireViewById(R.id.list)
    val message: TextView = root.requireViewById(R.id.message)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentOrderBinding(inflater.inflate(R.layout.fragment_order, parent, attach))
    }
}

class FragmentOrderSingleBinding(val root: View) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    /**
     * container is a plain View, so any view type with this id satisfies the lookup.
     */
    val container: View = root.requireViewById(R.id.container)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentOrderSingleBinding(inflater.inflate(R.layout.fragment_order_single, parent, attach))
    }
}

class OrderStatusItemBinding(val root: View) {
    /**
     * The pulse, status text, progress bar and total are all required, so a status row layout
     * without the pulse view fails to bind.
     */
    val pulse: View = root.requireViewById(R.id.pulse)
    val status: TextView = root.requireViewById(R.id.status)
    val progress: ProgressBar = root.requireViewById(R.id.progress)
    val total: TextView = root.requireViewById(R.id.total)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            OrderStatusItemBinding(inflater.inflate(R.layout.order_status_item, parent, attach))
    }
}

class LoyaltyItemBinding(val root: View) {
    val name: TextView = root.requireViewById(R.id.name)
    val description: TextView = root.requireViewById(R.id.description)
    /**
     * progress is a custom DoubleProgressBar, so loyalty_item must declare that widget class for
     * the id or the assignment throws ClassCastException.
     */
    val progress: DoubleProgressBar = root.requireViewById(R.id.progress)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            LoyaltyItemBinding(inflater.inflate(R.layout.loyalty_item, parent, attach))
    }
}

class PromotionsTooltipBinding(val root: View) {
    /**
     * The tooltip binding exposes only its popup container.
     */
    val popupContainer: View = root.requireViewById(R.id.popupContainer)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            PromotionsTooltipBinding(inflater.inflate(R.layout.promotions_tooltip, parent, attach))
    }
}

class FragmentGenericWebViewBinding(val root: View) {
    val webView: WebView = root.requireViewById(R.id.webView)
    /**
     * The loading and retry views must exist under the same root as webView.
     */
    val loading: ProgressBar = root.requireViewById(R.id.loading)
    val retry: View = root.requireViewById(R.id.retry)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentGenericWebViewBinding(inflater.inflate(R.layout.fragment_generic_web_view, parent, attach))
    }
}

class FragmentToolBarWebViewBinding(val root: View) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    /**
     * Wraps the R.id.web sub-view with the generic holder, so webView, loading and retry are
     * searched only inside that section.
     */
    val web = FragmentGenericWebViewBinding(root.requireViewById(R.id.web))
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentToolBarWebViewBinding(inflater.inflate(R.layout.fragment_tool_bar_web_view, parent, attach))
    }
}

class FragmentPhotoBinding(val root: View) {
    /**
     * photo is an ImageView, while close and takePhoto are plain Views, so either control can be
     * any view type.
     */
    val photo: ImageView = root.requireViewById(R.id.photo)
    val close: View = root.requireViewById(R.id.close)
    val takePhoto: View = root.requireViewById(R.id.takePhoto)
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentPhotoBinding(inflater.inflate(R.layout.fragment_photo, parent, attach))
    }
}
