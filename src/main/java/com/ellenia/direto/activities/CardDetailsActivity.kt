/*
 * A DeliveryActivity with nothing changed, so it shows the fragment named in its intent, or the
 * default one.
 */
package com.ellenia.direto.activities

import com.ellenia.direto.base.DeliveryActivity

class CardDetailsActivity : DeliveryActivity()
