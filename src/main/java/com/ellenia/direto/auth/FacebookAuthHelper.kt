package com.ellenia.direto.auth

import android.content.Intent
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory

// Facebook sign-in: the Facebook login service can't be had here, so this stand-in signs in one Facebook account,
// which brings its name and nothing else, and opens the sign-up's second step with that name for the rest.
object FacebookAuthHelper {
    /**
     * Always passes the same fixed name. Nothing comes from the user.
     */
    fun login() = secondStep("Cliente Facebook")

    /**
     * Starts from the application context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed or startActivity throws. The "name" extra reaches the fragment as an argument.
     */
    fun secondStep(name: String) = DeliveryApplication.appContext.run {
        startActivity(IntentsFactory.screen(this, "SignUpSecondStepFragment").putExtra("name", name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
