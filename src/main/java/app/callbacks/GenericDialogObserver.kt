/*
 * Reacts to Boolean LiveData updates for a GenericDialogFragment. Kind 0 dismisses it, and other
 * kinds make it cancelable only while the value is false.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.fragments.GenericDialogFragment

class GenericDialogObserver(private val fragment: GenericDialogFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(updatedValue: Any?) {
        when (kind) {
            0 -> {
                // The cast only checks the type and the Boolean is never read, so true and false
                // both dismiss.
                updatedValue as Boolean
                fragment.dismiss()
            }
            else -> {
                updatedValue as Boolean
                fragment.isCancelable = updatedValue.not()
            }
        }
    }
}
