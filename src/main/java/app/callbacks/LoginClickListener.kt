/*
 * Serves four login-screen buttons from one click listener, with kind choosing email sign-in (0),
 * Facebook (1), Google (2), or any other value for the password-recovery dialog. Every branch
 * records a tracking event before acting.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import com.ellenia.direto.auth.FacebookAuthHelper
import com.ellenia.direto.auth.GoogleAuthHelper
import com.ellenia.direto.fragments.LoginFragment
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.obaObaPizzas.R

import java.util.Locale

class LoginClickListener(val fragment: LoginFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.trackEvent("signin_email_submit")
                val presenter = fragment.presenter()
                // Lowercasing with Locale.ROOT keeps the result independent of the device
                // language; the password is passed unchanged.
                val email = fragment.binding.email.text.toString().lowercase(Locale.ROOT)
                val password = fragment.binding.password.text.toString()
                presenter.login(email,password)
            }
            1 -> {
                fragment.trackEvent("signin_fb_login")
                FacebookAuthHelper.login()

            }
            2 -> {
                fragment.trackEvent("signin_google_login")
                GoogleAuthHelper.signIn()
            }

            else -> {
                fragment.trackEvent("pw_recover")
                // The view is inflated without a parent because the dialog supplies the container.
                val view = LayoutInflater.from(fragment.context).inflate(R.layout.dialog_reset_password, null ,false)
                val email : EditText = view.requireViewById(R.id.email)
                // Prefills the dialog with whatever was typed in the login email field.
                val emailLocal = if(fragment.binding.email.text.toString().isNotEmpty() ){
                    fragment.binding.email.text.toString()
                } else{
                    ""
                }
                email.setText(emailLocal)
                val dialog = DialogBuilder(fragment.baseActivity(), false)
                dialog.setTitle(R.string.recover_password_title)
                dialog.setView(view)
                // The positive button dismisses the dialog and then sends the dialog field's text,
                // which the user may have edited, to recoverPassword.
                val dialogWithActions = dialog.setPositiveButton(R.string.recover_password
                ) { shown, _ ->
                    shown.dismiss()
                    fragment.presenter().recoverPassword(email.text?.toString())
                }
                dialogWithActions.setNegativeButton(R.string.cancel, DialogDismissListener.DISMISS_LOGIN)
                // show() returns the shown dialog, which is handed to the focus listener on the
                // dialog's email field.
                email.onFocusChangeListener = SoftInputFocusListener(dialogWithActions.show())
            }
        }
    }
}
