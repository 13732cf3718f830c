/*
 * Drives the login screen. login authenticates through UserRepository in the presenter's lifecycle
 * scope, shows progress while it runs, then either shows the error or closes the activity with
 * RESULT_OK; a null result counts as success. The email of the last attempt is kept so that
 * onInputConfirmed can retry with a new password. recoverPassword asks the API for a reset and
 * toasts the server message.
 */
package com.ellenia.direto.presenters

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.LoginFragment
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.launch

class LoginPresenter : SimplePresenter<LoginFragment>() {

    val color = MutableLiveData(AppSettings.primaryColor)
    /**
     * Set by login and reused by onInputConfirmed, so it stays empty until login has run once.
     */
    private var email = ""

    fun login(email: String, password: String) {
        this.email = email
        withView { it.showProgress(true) }
        lifecycleScope.launch {
            val error = UserRepository().authenticate { it.login(mapOf("email" to email, "password" to password)) }
            withView {
                it.showProgress(false)
                if (error != null) it.showError(error)
                else it.activity?.run { setResult(Activity.RESULT_OK); finish() }
            }
        }
    }

    fun onInputConfirmed(input: String) = login(email, input)

    fun recoverPassword(email: String?) {
        lifecycleScope.launch {
            val message = try {
                DeliveryApplication.api().recoverPassword(mapOf("email" to email.orEmpty().trim())).message
            } catch (e: Exception) {
                null
            }
            Toast.makeText(context, message ?: context.getString(R.string.generic_network_error), Toast.LENGTH_LONG).show()
        }
    }
}
