/*
 * Updates an options header from observed values. Action 0 takes an expanded flag and shows the
 * full description with no indicator when it is true. Any other action takes the description text.
 * It either shows the text or hides the text, the indicator and the header's click handling. Then
 * it posts a follow-up runnable.
 */
package app.callbacks3

import android.view.View
import androidx.activity.c
import androidx.lifecycle.Observer
import com.ellenia.direto.holders.OptionsHeaderViewHolder

class OptionsHeaderObserver(private val holder: OptionsHeaderViewHolder, private val action: Int) : Observer<Any> {
    override fun onChanged(it: Any?) {
        when (action) {
            0 -> {
                // Null or false counts as collapsed: the indicator stays visible and the text is
                // cut to two lines.
                holder.binding.expandIndicator.visibility = if ((it as Boolean?) == true) View.GONE else View.VISIBLE
                holder.binding.descriptionText.maxLines = if (it == true) Integer.MAX_VALUE else 2
            }
            else -> {
                if ((it as String?).isNullOrEmpty()) {
                    holder.binding.descriptionText.visibility = View.GONE
                    holder.binding.expandIndicator.visibility = View.GONE
                    // With no description there is nothing to expand, so the tap handler is
                    // removed.
                    holder.binding.root.setOnClickListener(null)
                } else {
                    holder.binding.descriptionText.text = it
                }
                // This runs for both empty and non-empty text, 10 ms after the update.
                holder.binding.descriptionText.postDelayed(c(holder, 5), 10)
            }
        }
    }
}
