/*
 * Keeps an option row's controls in step with observed state. Action 0 passes a nullable Boolean
 * on to the view holder. Any other action expects a pair of checked and skip flags and applies
 * them to both the checkbox and the radio button.
 */
package app.callbacks3

import androidx.lifecycle.Observer
import com.ellenia.direto.holders.OptionViewHolder

class OptionStateObserver(private val holder: OptionViewHolder, private val action: Int) : Observer<Any> {
    override fun onChanged(it: Any?) {
        when (action) {
            0 -> {
                OptionViewHolder.onStateChanged(holder, it as Boolean?)
            }
            else -> {
                // A null value is treated as unchecked with no skip.
                val (checked, skip) = ((it as Pair<Boolean, Boolean>?) ?: Pair(false, false))
                holder.binding.checkBox.isChecked = checked
                holder.binding.radioButton.isChecked = checked
                if (skip) {
                    // Jumping the drawables skips the toggle animation, so the new state shows at
                    // once.
                    holder.binding.checkBox.jumpDrawablesToCurrentState()
                    holder.binding.radioButton.jumpDrawablesToCurrentState()
                }
            }
        }
    }
}
