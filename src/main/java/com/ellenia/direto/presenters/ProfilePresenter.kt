/*
 * Backs the profile screen. save sends the name, email and phone through UserRepository and toasts
 * either the error or a saved message. The confirmation LiveData is observed from onCreate; each
 * value set on it signs the user out, then closes the activity with RESULT_OK.
 */
package com.ellenia.direto.presenters

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.launch

class ProfilePresenter : SimplePresenter<ProfileFragment>() {

    private val confirmation = MutableLiveData<Unit?>()

    fun confirmation() = confirmation

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The presenter itself is the lifecycle owner here, and the observed value is ignored;
        // only the emission matters.
        confirmation.observe(this) {
            lifecycleScope.launch {
                UserRepository().signOut()
                withView { it.activity?.run { setResult(Activity.RESULT_OK); finish() } }
            }
        }
    }

    fun save(name: String, email: String, phone: String) {
        lifecycleScope.launch {
            val error = UserRepository().authenticate {
                it.updateUser(mapOf("name" to name, "email" to email, "phone" to phone))
            }
            Toast.makeText(context, error ?: context.getString(R.string.saved), Toast.LENGTH_LONG).show()
        }
    }
}
