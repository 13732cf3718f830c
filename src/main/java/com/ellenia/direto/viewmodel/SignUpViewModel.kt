/*
 * Holds sign-up form state as LiveData: a value and an error text per field, phone and email
 * verified flags, a password strength, two checkboxes and a done flag. No checks run here.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.utils.AppSettings

class SignUpViewModel : BaseViewModel() {
    val name = MutableLiveData<String>()
    val nameError = MutableLiveData<CharSequence?>()
    val phone = MutableLiveData<String>()
    val phoneError = MutableLiveData<CharSequence?>()
    val phoneVerified = MutableLiveData<Boolean>()
    val password = MutableLiveData<String>()
    val passwordError = MutableLiveData<CharSequence?>()
    val passwordStrength = MutableLiveData<Int>()
    val passwordConfirmation = MutableLiveData<String>()
    val passwordConfirmationError = MutableLiveData<CharSequence?>()
    val birthday = MutableLiveData<String>()
    val birthdayError = MutableLiveData<CharSequence?>()
    val document = MutableLiveData<String>()
    val documentError = MutableLiveData<CharSequence?>()
    val email = MutableLiveData<String>()
    val emailError = MutableLiveData<CharSequence?>()
    val emailVerified = MutableLiveData<Boolean>()
    val firstOptionChecked = MutableLiveData<Boolean>()
    val firstOptionError = MutableLiveData<CharSequence?>()
    val secondOptionChecked = MutableLiveData<Boolean>()
    /**
     * The color is read from AppSettings once, when the view model is built.
     */
    val color = MutableLiveData(AppSettings.primaryColor)
    val done = MutableLiveData<Boolean>()
}
