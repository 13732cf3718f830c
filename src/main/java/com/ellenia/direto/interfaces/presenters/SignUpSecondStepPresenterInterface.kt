/*
 * Starts sign-up with the second-step fields, the terms acceptance and the newsletter choice.
 */
package com.ellenia.direto.interfaces.presenters

interface SignUpSecondStepPresenterInterface {

    fun signUp(
        email: String,
        phone: String,
        document: String,
        birthday: String,
        termsAccepted: Boolean,
        newsletter: Boolean
    )
}
