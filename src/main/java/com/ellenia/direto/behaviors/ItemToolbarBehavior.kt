/*
 * Fades the toolbar's white background and black title in as the list scrolls; the child itself is
 * not translated, because this override never calls the base onScrolled.
 */
package com.ellenia.direto.behaviors

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.obaObaPizzas.R

class ItemToolbarBehavior(recyclerView: RecyclerView, private val toolbar: Toolbar, private val context: Context,
                          private val hasImage: Boolean) : ItemOptionsImageBehavior(recyclerView) {

    override fun onScrolled(child: View, offset: Int) {
        // Without an image, alpha stays at 255. Otherwise integer math scales the offset by
        // toolbar height: an offset of 84 over a height of 168 gives 127, and the result is
        // clamped to 0..255. coerceAtLeast(1) prevents division by zero while the toolbar still
        // has height 0 before layout.
        val alpha = if (hasImage) (255 * offset / toolbar.height.coerceAtLeast(1)).coerceIn(0, 255) else 255
        toolbar.background = ColorDrawable(ContextCompat.getColor(context, R.color.white)).apply { this.alpha = alpha }
        toolbar.setTitleTextColor(Color.argb(alpha, 0, 0, 0))
    }
}
