/*
 * Visibility steps used as start and end actions of the search row animations. Actions 0 and 3
 * show a view before it fades in. Actions 1 and 2 hide a view after it has faded out. Any code
 * other than 0 to 2 shows the header.
 */
package app.callbacks3

import android.view.View
import com.ellenia.direto.holders.PizzaItemSearchViewHolder

class PizzaSearchRunnable(private val holder: PizzaItemSearchViewHolder, private val action: Int): Runnable {
    override fun run() {
        when (action) {
            0 -> {
                holder.binding.searchLayout.visibility = View.VISIBLE
            }
            1 -> {
                holder.binding.headerLayout.visibility = View.GONE
            }
            2 -> {
                holder.binding.searchLayout.visibility = View.GONE
            }
            else -> {
                holder.binding.headerLayout.visibility = View.VISIBLE
            }
        }
    }
}
