package app.callbacks

import android.widget.CompoundButton

import com.ellenia.direto.fragments.SignUpFragment

class SignUpCheckedListener(val fragment: SignUpFragment, val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                fragment.signUpViewModel().firstOptionChecked.j(isChecked)

                fragment.signUpViewModel().firstOptionError.j(null)

            }
            else -> fragment.signUpViewModel().secondOptionChecked.j(isChecked)
        }
    }
}
