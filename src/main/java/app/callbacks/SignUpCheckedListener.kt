/*
 * Copies checkbox state into the sign-up view model, with kind 0 for the first option and any
 * other kind for the second.
 */
package app.callbacks

import android.widget.CompoundButton

import com.ellenia.direto.fragments.SignUpFragment

class SignUpCheckedListener(val fragment: SignUpFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                fragment.signUpViewModel().firstOptionChecked.setValue(isChecked)

                // Any change to the first option also clears its error by setting it to null.
                fragment.signUpViewModel().firstOptionError.setValue(null)

            }
            else -> fragment.signUpViewModel().secondOptionChecked.setValue(isChecked)
        }
    }
}
