package com.ellenia.direto.auth

// Google sign-in: the Google sign-in service can't be had here, so this stand-in signs in one Google account,
// which brings its name and nothing else, and opens the sign-up's second step with that name for the rest.
object GoogleAuthHelper {
    /**
     * Shares the Facebook second step. Only the name passed differs.
     */
    fun signIn() = FacebookAuthHelper.secondStep("Cliente Google")
}
