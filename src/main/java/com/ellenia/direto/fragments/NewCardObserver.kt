/*
 * Reacts to NewCardFragment.Model updates. Kind 0 treats the value as an index into fields() and
 * marks that field invalid. Any other kind treats the value as the saved card, opens the
 * card-selected screen with it and finishes the current activity.
 */
package com.ellenia.direto.fragments

import android.content.Intent
import androidx.lifecycle.Observer
import com.ellenia.direto.activities.CardDetailsActivity
import com.ellenia.obaObaPizzas.R

class NewCardObserver(private val fragment: NewCardFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) fragment.fields()[value as Int].error = fragment.getString(R.string.invalid_field)
        else fragment.requireActivity().run {
            // FLAG_ACTIVITY_FORWARD_RESULT passes the new screen's result on to whatever started
            // this activity.
            startActivity(Intent(this, CardDetailsActivity::class.java)
                .putExtra("fragment_name", CardSelectedFragment::class.java.name).putExtra("card", value as java.io.Serializable)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
            finish()
        }
    }
}
