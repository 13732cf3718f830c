/*
 * Unit tests, run under Robolectric with no server, of small helpers. They cover card and e-mail
 * validation, date and price formatting, address parameter maps, cart item ordering, and the
 * dialog builder's buttons together with the age warning they remember per store.
 */
package com.ellenia.direto.utils

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.DialogDismissListener
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.extensions.formatDate
import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.extensions.toCalendar
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.model.entity.wrapper.CartItemWithProperties
import com.ellenia.direto.model.entity.wrapper.CartWithItemsSortItemsByTimestampInlinedSortedByClosure
import com.ellenia.obaObaPizzas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    @Test
    fun cardNumbersPassTheLuhnCheckOnly() {
        assertTrue(ValidationUtil.isValidCardNumber("4111111111111111"))
        // Changing only the last digit breaks the Luhn checksum.
        assertFalse(ValidationUtil.isValidCardNumber("4111111111111112"))
        // A letter among the digits is rejected.
        assertFalse(ValidationUtil.isValidCardNumber("41111111a1111111"))
    }

    @Test
    fun mistypedEmailDomainsGetASuggestion() {
        assertEquals("ana@gmail.com", ValidationUtil.suggestEmail("ana@gmial.com"))
        assertNull(ValidationUtil.suggestEmail("ana@gmail.com"))
        // A domain far from any known one gets no suggestion, and neither does text without an @.
        assertNull(ValidationUtil.suggestEmail("ana@empresa-distante.org"))
        assertNull(ValidationUtil.suggestEmail("ana"))
    }

    @Test
    fun datesAndPricesAreFormattedTheBrazilianWay() {
        // Day and month are padded to two digits.
        assertEquals("05/03/2026", "5/3/2026".formatDate())
        // There is no 31 February, so parsing gives null instead of rolling over into March.
        assertNull(Calendar.getInstance().toCalendar("31/02/2026", "dd/MM/yyyy"))
        // formatPrice puts a non-breaking space after R$, which is swapped for a plain space
        // before comparing.
        assertEquals("R$ 12,50", 12.5.formatPrice().replace('\u00A0', ' '))
    }

    @Test
    fun addressParametersCarryOnlyTheFilledFields() {
        // Keys take the form address[field], the same form the server reads back. Fields left
        // null, such as the neighbourhood here, are omitted.
        val params = Address(street = "Rua Augusta", number = "10", deliveryFee = 5.0).toParams("address")
        assertEquals("Rua Augusta", params["address[street]"])
        assertFalse(params.containsKey("address[neighborhood]"))
        assertEquals("10", Address(number = "10").toQueryMap()["address[number]"])
    }

    @Test
    fun cartItemsAreOrderedByTimestamp() {
        val items = listOf(3L, 1L, 2L).map { CartItemWithProperties(CartItem(timestamp = it)) }
        assertEquals(listOf(1L, 2L, 3L), items.sortedWith(CartWithItemsSortItemsByTimestampInlinedSortedByClosure()).map { it.item!!.timestamp })
    }

    @Test
    fun dialogButtonsReachTheirListenersAndTheAgeWarningIsRememberedPerStore() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Store 2 is set first so that the remembered key ends in _2.
        AppSettings.storeId = 2L
        val dialog = DialogBuilder(activity, false).setMessage(R.string.ok)
            .setPositiveButton(R.string.ok, DialogDismissListener.DISMISS_AGE_WARNING)
            .setNegativeButton(R.string.cancel, DialogDismissListener.DISMISS_PLAIN).show()
        // Runs the tasks pending on the main looper before the button is clicked.
        ShadowLooper.idleMainLooper()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(AppSettings.ageWarningDismissed)
        // The dismissal is stored under a key per store with a value above 0.
        assertTrue(AppPreferences.getInstance().getLong("dismissed_age_warning_2", 0L) > 0L)
    }
}
