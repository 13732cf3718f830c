package com.ellenia.direto.activities

import com.ellenia.direto.base.DeliveryActivity
import com.ellenia.direto.fragments.GenericWebViewFragment

class WebviewActivity : DeliveryActivity() {
    override fun defaultFragment(): String = GenericWebViewFragment::class.java.name
}
