/*
 * Binds the single-page sign-up form: scroll container, personal-data inputs, two
 * checkbox-and-label pairs, the sign-up button, and phone, Facebook and Google controls. All
 * lookups are eager requireViewById calls, so fragment_sign_up must contain every id. Three extra
 * properties expose existing inputs under role names without any further lookup.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.ellenia.obaObaPizzas.R

class FragmentSignUpBinding(val root: View) {
    val scrollView: ScrollView = root.requireViewById(R.id.scrollView)
    val nameInput: EditText = root.requireViewById(R.id.nameInput)
    val emailInputLayout: TextInputLayout = root.requireViewById(R.id.emailInputLayout)
    val emailInput: EditText = root.requireViewById(R.id.emailInput)
    val phoneInput: EditText = root.requireViewById(R.id.phoneInput)
    val passwordInput: EditText = root.requireViewById(R.id.passwordInput)
    val passwordConfirmationInput: EditText = root.requireViewById(R.id.passwordConfirmationInput)
    val birthdayInput: EditText = root.requireViewById(R.id.birthdayInput)
    val documentInput: EditText = root.requireViewById(R.id.documentInput)
    val firstCheckBox: CheckBox = root.requireViewById(R.id.firstCheckBox)
    val firstLabel: TextView = root.requireViewById(R.id.firstLabel)
    val secondCheckBox: CheckBox = root.requireViewById(R.id.secondCheckBox)
    /**
     * secondLabel is typed View while firstLabel is a TextView, so only the first label's text can
     * be set through this binding.
     */
    val secondLabel: View = root.requireViewById(R.id.secondLabel)
    val signUpButton: Button = root.requireViewById(R.id.signUpButton)
    val phoneButton: View = root.requireViewById(R.id.phoneButton)
    val facebookButton: View = root.requireViewById(R.id.facebookButton)
    val googleButton: View = root.requireViewById(R.id.googleButton)
    /**
     * These getters have no backing field and return the same instances as emailInput, phoneInput
     * and birthdayInput on every call, so changes made through either name affect one view.
     */
    val primaryInput get() = emailInput
    val secondaryInput get() = phoneInput
    val dateInput get() = birthdayInput

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentSignUpBinding(inflater.inflate(R.layout.fragment_sign_up, parent, attach))
    }
}
