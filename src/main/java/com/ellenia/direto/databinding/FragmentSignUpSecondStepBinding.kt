/*
 * Binds the second sign-up step: a back control, email, phone, document and birthday inputs, terms
 * and newsletter checkboxes with their labels as plain Views, and a submit control. Every id is
 * required at construction.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import com.ellenia.obaObaPizzas.R

class FragmentSignUpSecondStepBinding(val root: View) {
    val backButton: View = root.requireViewById(R.id.backButton)
    val emailInput: EditText = root.requireViewById(R.id.emailInput)
    val phoneInput: EditText = root.requireViewById(R.id.phoneInput)
    val documentInput: EditText = root.requireViewById(R.id.documentInput)
    val birthdayInput: EditText = root.requireViewById(R.id.birthdayInput)
    val termsCheckBox: CheckBox = root.requireViewById(R.id.termsCheckBox)
    val termsLabel: View = root.requireViewById(R.id.termsLabel)
    val newsletterCheckBox: CheckBox = root.requireViewById(R.id.newsletterCheckBox)
    val newsletterLabel: View = root.requireViewById(R.id.newsletterLabel)
    val submitButton: View = root.requireViewById(R.id.submitButton)
    /**
     * Has no backing field and returns birthdayInput itself, so dateField and birthdayInput always
     * refer to the same EditText.
     */
    val dateField get() = birthdayInput

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentSignUpSecondStepBinding(inflater.inflate(R.layout.fragment_sign_up_second_step, parent, attach))
    }
}
