package androidx.activity

import android.view.View
import com.ellenia.direto.holders.OptionsHeaderViewHolder

// The app's own Runnable (an R8-merged lambda of the options header): hides the expand indicator when the description fits.
class c(private val holder: OptionsHeaderViewHolder, private val kind: Int) : Runnable {
    override fun run() {
        val text = holder.binding.descriptionText
        // `!= false` also accepts a null layout, so an unmeasured text also hides the indicator.
        if (kind == 5 && text.layout?.run { getEllipsisCount(lineCount - 1) == 0 } != false)
            holder.binding.expandIndicator.visibility = View.GONE
    }
}
