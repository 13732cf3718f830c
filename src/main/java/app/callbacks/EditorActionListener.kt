/*
 * Routes keyboard editor actions to the screen this listener was built for, with `kind` deciding
 * how `target` is cast and what runs. Kind 0 moves a card field on with Next or a hardware Enter
 * key-down. Kinds 1 to 3 and every other value react only to Done, submitting the address, login,
 * street or zip code screen. It returns true when it handled the action, which tells the TextView
 * the action was consumed, and false otherwise.
 */
package app.callbacks

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.ellenia.direto.fragments.LoginFragment
import com.ellenia.direto.fragments.MyStreetFragment
import com.ellenia.direto.fragments.ZipCodeFragment
import com.ellenia.direto.model.CardField

// `kind` selects which screen this listener was created for
class EditorActionListener(val target: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                // A target whose type does not match the kind throws ClassCastException on this
                // cast, and the same holds in every branch below.
                val currentField = target as CardField
                // The event is null for plain IME actions, so it is checked before its fields are
                // read. Matching only ACTION_DOWN keeps one Enter press from advancing on both its
                // down and up events.
                if (actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    currentField.onNext.invoke()
                    true
                } else {
                    false
                }
            }
            1 -> {
                val fragment = target as AddressSecondStepFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    with(fragment) { submit() }
                    true
                } else false
            }
            2 -> {
                val fragment = target as LoginFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Clicking the button, instead of calling a method, sends Done through the
                    // same path as a tap on it.
                    fragment.binding.loginButton.performClick()
                    true
                } else false
            }
            3 -> {
                val fragment = target as MyStreetFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    with(fragment) { submit() }
                    true
                } else false
            }
            else -> {
                val fragment = target as ZipCodeFragment
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    with(fragment) { submit() }
                    true
                } else false
            }
        }
    }
}
