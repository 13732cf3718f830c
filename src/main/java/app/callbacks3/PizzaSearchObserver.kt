/*
 * Applies observed values to a search row. Action 0 sets up or hides the category spinner, action
 * 1 toggles the search field, and any other action copies the query text into the input.
 */
package app.callbacks3

import android.text.Editable
import android.view.View
import androidx.lifecycle.Observer
import com.ellenia.direto.adapters.CategoriesSpinner
import com.ellenia.direto.holders.CategoriesItemSelectedListener
import com.ellenia.direto.holders.PizzaItemSearchViewHolder

class PizzaSearchObserver(private val holder: PizzaItemSearchViewHolder, private val action: Int) : Observer<Any> {
    override fun onChanged(it: Any?) {
        when(action) {
            0 -> {
                (it as Pair<Number, List<Any?>>?)?.let { pair ->
                    holder.binding.categoryLayout.visibility = View.VISIBLE
                    // The pair holds the selected index and the list of categories. A null pair
                    // hides the whole category area.
                    holder.binding.categorySpinner.adapter = CategoriesSpinner(pair.second)
                    holder.binding.categorySpinner.setSelection(pair.first.toInt())
                    // The selection listener is attached only after the adapter and the initial
                    // selection have been set.
                    holder.binding.categorySpinner.onItemSelectedListener = CategoriesItemSelectedListener(holder)
                } ?: run {
                    holder.binding.categoryLayout.visibility = View.GONE
                }
            }
            1 -> {
                it as Boolean
                // Hiding the search is ignored while the header is GONE, so the row never ends up
                // with both parts hidden. For example, false with a hidden header keeps the search
                // visible.
                if(!it && holder.binding.headerLayout.visibility == View.GONE) {
                    holder.binding.searchLayout.visibility = View.VISIBLE
                }else {
                    holder.binding.searchLayout.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
            else -> {
                // A null query clears the input.
                holder.binding.searchInput.setText(Editable.Factory.getInstance().newEditable(it as String? ?: ""))
            }
        }
    }
}
