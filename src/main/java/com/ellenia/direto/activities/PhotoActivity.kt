package com.ellenia.direto.activities

import com.ellenia.direto.base.DeliveryActivity
import com.ellenia.direto.fragments.PhotoFragment

class PhotoActivity : DeliveryActivity() {
    /**
     * Names PhotoFragment as the fragment DeliveryActivity uses by default.
     */
    override fun defaultFragment(): String = PhotoFragment::class.java.name
}
