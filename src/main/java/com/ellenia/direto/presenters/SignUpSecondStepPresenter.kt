/*
 * Completes sign-up using the name passed in the fragment arguments. signUp checks the email,
 * phone and terms in that order and toasts the first problem. It then registers through
 * UserRepository and either closes the activity with RESULT_OK or toasts the error.
 */
package com.ellenia.direto.presenters

import android.app.Activity
import android.os.Bundle
import android.util.Patterns
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.ellenia.direto.fragments.SignUpSecondStepFragment
import com.ellenia.direto.interfaces.presenters.SignUpSecondStepPresenterInterface
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.launch

class SignUpSecondStepPresenter : SimplePresenter<SignUpSecondStepFragment>(), SignUpSecondStepPresenterInterface {

    private var name = ""

    override fun readArguments(arguments: Bundle?) {
        // readArguments must run before signUp, otherwise the name sent is empty.
        name = arguments?.getString("name").orEmpty()
    }

    override fun signUp(email: String, phone: String, document: String, birthday: String, termsAccepted: Boolean,
                        newsletter: Boolean) {
        val message = when {
            !Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches() -> R.string.invalid_email
            // Only digits are counted: a formatted phone with 11 digits passes, while one with 9
            // fails.
            phone.count { it.isDigit() } !in 10..11 -> R.string.invalid_phone
            !termsAccepted -> R.string.accept_terms
            else -> null
        }
        if (message != null) return failed(context.getString(message))
        lifecycleScope.launch {
            val error = UserRepository().authenticate {
                // The email is trimmed and lowercased here, while phone, document and birthday are
                // sent as given.
                it.signUp(mapOf("name" to name, "email" to email.trim().lowercase(), "phone" to phone,
                    "document" to document, "birthday" to birthday, "newsletter" to newsletter.toString()))
            }
            if (error != null) failed(error) else withView { it.activity?.run { setResult(Activity.RESULT_OK); finish() } }
        }
    }

    private fun failed(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
