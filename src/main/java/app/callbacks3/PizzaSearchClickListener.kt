/*
 * Switches a search row between its header and its search field with sliding fade animations.
 * Action 0 opens the search, action 1 closes it, and any other action only clears the input.
 * PizzaSearchRunnable supplies the visibility changes. Start actions make a view visible before it
 * fades in, and end actions hide a view once it has faded out.
 */
package app.callbacks3

import android.text.Editable
import android.view.View
import com.ellenia.direto.holders.PizzaItemSearchViewHolder
import com.rw.keyboardlistener.KeyboardUtils

class PizzaSearchClickListener(private val holder: PizzaItemSearchViewHolder, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action) {
            0 -> {
                // The search field starts one slide distance to the right and moves in to 0 while
                // fading in.
                holder.binding.searchLayout.translationX = holder.slideDistance()
                holder.binding.searchLayout.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(holder.animationDuration)
                    .withStartAction(PizzaSearchRunnable(holder, 0))
                    .start()
                holder.binding.searchLayout.translationX = 0f

                // The header slides left by the same distance while fading out. It is then set to
                // GONE.
                holder.binding.headerLayout.animate()
                    .alpha(0f)
                    .translationX(-holder.slideDistance())
                    .setDuration(holder.animationDuration)
                    .withEndAction(PizzaSearchRunnable(holder, 1))
                    .start()
            }
            1 -> {
                holder.binding.searchLayout.translationX = 0f
                // The search field slides right while fading out, then becomes GONE.
                holder.binding.searchLayout.animate()
                    .alpha(0f)
                    .translationX(holder.slideDistance())
                    .setDuration(holder.animationDuration)
                    .withEndAction(PizzaSearchRunnable(holder, 2))
                    .start()
                holder.binding.searchLayout.translationX = -holder.slideDistance()
                // The header is made visible when its fade-in starts and returns to its resting
                // position.
                holder.binding.headerLayout.animate()
                    .alpha(1f)
                    .translationX(0f)
                    .setDuration(holder.animationDuration)
                    .withStartAction(PizzaSearchRunnable(holder, 3))
                    .start()

                // The keyboard is hidden before the query is cleared, so closing the search also
                // dismisses typing.
                KeyboardUtils.hideKeyboard(holder.binding.searchInput)
                holder.binding.searchInput.setText(Editable.Factory.getInstance().newEditable(""))
            }
            else -> {
                holder.binding.searchInput.setText(Editable.Factory.getInstance().newEditable(""))
            }
        }
    }
}
