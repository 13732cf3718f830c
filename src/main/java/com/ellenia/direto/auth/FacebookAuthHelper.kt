package com.ellenia.direto.auth

// Facebook sign-in: the Facebook login service can't be had here, so this stand-in signs nobody in.
object FacebookAuthHelper {
    fun login() {}
}
