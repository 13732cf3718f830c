/*
 * Binds the login form: email and password inputs, the login button with its progress bar, and
 * forgot-password, Facebook and Google controls held as plain Views. Lookups are eager, so inflate
 * throws immediately if fragment_login lacks any of these seven ids.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import com.ellenia.obaObaPizzas.R

class FragmentLoginBinding(val root: View) {
    val email: EditText = root.requireViewById(R.id.email)
    val password: EditText = root.requireViewById(R.id.password)
    val loginButton: Button = root.requireViewById(R.id.loginButton)
    val progressBar: ProgressBar = root.requireViewById(R.id.progressBar)
    val forgotPassword: View = root.requireViewById(R.id.forgotPassword)
    val facebookButton: View = root.requireViewById(R.id.facebookButton)
    val googleButton: View = root.requireViewById(R.id.googleButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentLoginBinding(inflater.inflate(R.layout.fragment_login, parent, attach))
    }
}
