/*
 * Routes sign-up screen clicks by kind: 0 and 1 toggle the checkboxes, 2 opens a date picker, 3
 * starts Facebook login, 4 starts Google sign-in, 5 submits the primary input, and any other value
 * submits the secondary input.
 */
package app.callbacks

import android.app.DatePickerDialog
import android.view.View

import com.ellenia.direto.auth.FacebookAuthHelper
import com.ellenia.direto.auth.GoogleAuthHelper
import com.ellenia.direto.fragments.SignUpFragment

import java.util.Calendar

class SignUpClickListener(val fragment: SignUpFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.binding.firstCheckBox.toggle()
            1 -> fragment.binding.secondCheckBox.toggle()
            3 -> {
                fragment.logEvent("signup_fb_login")
                FacebookAuthHelper.login()
            }

            4 -> {
                fragment.logEvent("signin_google_login")
                GoogleAuthHelper.signIn()
            }

            5 -> {
                // submitInputs receives one field's text, with an empty string in place of the
                // other.
                fragment.presenter().submitInputs(fragment.binding.primaryInput.text.toString(), "")
            }

            2 -> {
                val activity = fragment.activity
                // No picker is shown when the fragment has no activity.
                if(activity != null){
                    // The picker opens on 1 January 1990, using the zero-based Calendar.JANUARY
                    // month.
                    DatePickerDialog(
                        activity,
                        DatePickerListener(fragment, 0),
                        1990,
                        Calendar.JANUARY,
                        1
                    ).show()
                }
            }

            else -> {
                fragment.presenter().submitInputs("", fragment.binding.secondaryInput.text.toString())
            }
        }
    }
}
