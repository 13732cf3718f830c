package com.ellenia.direto.auth

// Google sign-in: the Google sign-in service can't be had here, so this stand-in signs nobody in.
object GoogleAuthHelper {
    fun signIn() {}
}
