// Temporary: see stage6/Skeletons.kt.
package com.ellenia.direto.activities

class PaymentMethodActivity : androidx.appcompat.app.AppCompatActivity()
