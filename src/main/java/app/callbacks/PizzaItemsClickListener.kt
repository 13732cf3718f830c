/*
 * Click listener for PizzaItemsFragment; every kind calls goToNextStep. PizzaItemsObserver
 * attaches kind 0 to nextStepButton and kind 1 to nextStepLabel.
 */
package app.callbacks

import android.view.View
import com.ellenia.direto.fragments.PizzaItemsFragment

// Click listeners of PizzaItemsFragment. `kind` selects which handler runs.
class PizzaItemsClickListener(private val fragment: PizzaItemsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                fragment.goToNextStep()
                return
            }
            else -> {
                fragment.goToNextStep()
                return
            }
        }
    }
}
