package app.dialog

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.ellenia.direto.extensions.applyTint
import com.ellenia.direto.utils.AppSettings

/**
 * Apply any value to an ImageView instance, depending on its [mode] i.e. the property of this View instance which is bind to.
 */
class ImageBindingObserver(
        private val imageView: ImageView,
        private val mode: Int
): Observer<Any?> {

    /**
     * Mode 0 needs a non-null Int resource id; a null value throws here.
     */
    override fun onChanged(it: Any?) {
        when (mode) {
            0 -> imageView.setImageResource(it as Int)
            // A null tint falls back to the primary colour from AppSettings.
            1 -> imageView.drawable.applyTint((it as Int?)
                    ?: AppSettings.primary)
            2 -> imageView.setImageDrawable(it as Drawable?)
            else -> (it as Drawable?)
                    ?.let {
                        // Modes above 2 show the view with a drawable and hide it for null.
                        imageView.setImageDrawable(it)
                        imageView.setVisibility(View.VISIBLE)
                    }
                    ?: imageView.setVisibility(View.GONE)
        }
    }
}
