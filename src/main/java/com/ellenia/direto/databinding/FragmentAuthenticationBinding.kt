/*
 * Wraps the authentication layout, binding its close control as a plain View and its TabLayout;
 * inflate inflates fragment_authentication and passes the resulting root in, and a missing id
 * throws at construction.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.ellenia.obaObaPizzas.R

class FragmentAuthenticationBinding(val root: View) {
    val closeButton: View = root.requireViewById(R.id.closeButton)
    val tabs: TabLayout = root.requireViewById(R.id.tabs)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentAuthenticationBinding(inflater.inflate(R.layout.fragment_authentication, parent, attach))
    }
}
