/*
 * Hosts one fragment that fills the content view. The fragment class comes from the intent's
 * fragment_name extra, or from defaultFragment when that extra is missing, and the fragment gets
 * all the intent extras as its arguments.
 */
package com.ellenia.direto.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class DeliveryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so this block would
        // only add a second one.
        if (savedInstanceState == null) {
            val name = intent.getStringExtra("fragment_name") ?: defaultFragment()
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = intent.extras
            // commitNow adds the fragment before onCreate returns, so subclasses can look it up
            // right after calling super.onCreate.
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        }
    }

    open fun defaultFragment() = "com.ellenia.direto.fragments.SplashScreenFragment"
}
