/*
 * Binds the profile layout's RecyclerView and a save control typed as a plain View; inflate
 * inflates fragment_profile, and the constructor throws if either id is missing.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.obaObaPizzas.R

class FragmentProfileBinding(val root: View) {
    val list: RecyclerView = root.requireViewById(R.id.list)
    val saveButton: View = root.requireViewById(R.id.saveButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentProfileBinding(inflater.inflate(R.layout.fragment_profile, parent, attach))
    }
}
