/*
 * Shows GenericWebViewFragment when the intent names no fragment, and observes that fragment's
 * color LiveData with a ViewStateObserver for the life of the activity.
 */
package com.ellenia.direto.activities

import android.os.Bundle
import app.ui.listeners.ViewStateObserver
import com.ellenia.direto.base.DeliveryActivity
import com.ellenia.direto.fragments.GenericWebViewFragment

class WebviewActivity : DeliveryActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // This call must come first: DeliveryActivity places the fragment there with commitNow, so
        // the lookup right after it finds the fragment; that fragment has to be a
        // GenericWebViewFragment for the cast to work.
        super.onCreate(savedInstanceState)
        (supportFragmentManager.findFragmentById(android.R.id.content) as GenericWebViewFragment).color.observe(this, ViewStateObserver(this, 0))
    }

    override fun defaultFragment(): String = GenericWebViewFragment::class.java.name
}
