/*
 * Click handler for OptionsFragment buttons, working through the fragment's view model. Action 0
 * hides the keyboard and confirms, 1 raises the quantity, and any other value lowers it.
 */
package app.callbacks

import android.view.View

import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.fragments.OptionsFragment

class OptionsClickListener(val fragment: OptionsFragment, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.activity?.hideKeyboard(null)
                fragment.viewModel().confirm()
            }
            1 -> {
                fragment.viewModel().increaseQuantity()
            }
            else -> {
                fragment.viewModel().decreaseQuantity()
            }
        }
    }
}
