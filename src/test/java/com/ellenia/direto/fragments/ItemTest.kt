/*
 * Exercises the item options screen and the half-and-half builder through ApiTest's helpers and
 * the cart table in AppDatabase. Screens come either from the store menu or from open() with an
 * item id. Each flow is checked by price labels, dialog texts and the single cart row. @Config
 * makes the screen 1000dp tall.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.ellenia.direto.ApiTest
import com.ellenia.direto.activities.PhotoActivity
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.CartItem
import com.ellenia.direto.repositories.AppDatabase
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ItemTest : ApiTest() {

    /**
     * storeId is set along with the extras, and cart() reads store 1 as well.
     */
    private fun item(id: Long): Activity {
        AppSettings.storeId = 1L
        return open("ItemOptionsFragment", "item_id" to id, "store_id" to 1L)
    }

    /**
     * Runs on AppDatabase.executor and blocks on get(), and single() fails unless the cart holds
     * exactly one row.
     */
    private fun cart() = AppDatabase.executor.submit<List<CartItem>> {
        AppDatabase.getDatabase(DeliveryApplication.appContext).cartDao().getItems(1L) }.get().single()

    /**
     * The toolbar's first child is cast to the navigation ImageButton, and clicking it acts as
     * back.
     */
    private fun Activity.back() = (requireViewById<ViewGroup>(R.id.toolbar).getChildAt(0) as ImageButton).performClick()

    private fun Activity.finished() = await { takeIf { isFinishing } }!!

    /**
     * Only a showing dialog matches, so an earlier dismissed one is skipped.
     */
    private fun dialog(id: Int) = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id) }!!

    @Test
    fun anItemWithItsOptionsGoesToTheCart() {
        val item = store().apply { click("Margherita · R$\u00A042,00") }.let { next() }
        item.click("Catupiry")
        item.click("Bacon")
        // Quantity goes 1, 2, 3, 2.
        listOf(R.id.increaseButton, R.id.increaseButton, R.id.decreaseButton).forEach { item.requireViewById<View>(it).performClick() }
        // A raw ACTION_DOWN at (1, 1) on the list is expected to start PhotoActivity.
        item.requireViewById<View>(R.id.itemRecyclerView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(next() is PhotoActivity)
        // 112 = 2 × 56. Here 56 is 42 for the item plus 8 for Catupiry (the 50 in review()) plus 6
        // for Bacon, which matches the cart row's unit price of 56.0.
        item.click("Adicionar • R$\u00A0112,00")
        item.finished()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("Margherita", 2, 56.0, "1x Catupiry, 1x Bacon"), cart().run { listOf(name, quantity, price, options) })
    }

    @Test
    fun aMissingChoiceIsMarkedAndOptionsSortByPrice() {
        val item = item(11)
        // Adding without the required crust turns its header red instead of finishing.
        item.click("Adicionar • R$\u00A042,00")
        await { (item.withText("Borda") as TextView).currentTextColor.takeIf { it == item.getColor(R.color.red_warning) } }!!
        (item.withText("Adicionais")!!.parent as View).requireViewById<View>(R.id.sortButton).performClick()
        // Tag 2 picks the sort option that must put Cebola above Bacon.
        await { ShadowDialog.getLatestDialog()?.window?.decorView?.findViewWithTag<View>(2) }!!.performClick()
        // Rows are compared by the top of each label's parent.
        val top = { text: String -> (item.withText(text)!!.parent as View).top }
        await { (top("Cebola") < top("Bacon")).takeIf { it } }!!
        item.back()
        item.finished()
    }

    @Test
    fun anItemThatFailsToLoadOffersRetryAndBack() {
        val item = item(99)
        assertEquals(item.getString(R.string.warning), dialog(R.id.titleText).text)
        // Retry: the request count reaching 2 means one load plus one retry.
        dialog(R.id.primaryButton).performClick()
        await { server.http.requestCount.takeIf { it == 2 } }!!
        dialog(R.id.secondaryButton).performClick()
        item.finished()
    }

    @Test
    fun anItemTheStoreLacksIsShownUnavailable() {
        val item = item(31)
        assertEquals(item.getString(R.string.unavailable_at_the_moment), dialog(R.id.titleText).text)
        dialog(R.id.confirmButton).performClick()
        item.finished()
    }

    @Test
    fun aPizzaOfTheChosenFlavourGoesToTheCartAndItsRowIsEditedInTheBuilder() {
        val menu = store()
        val pizzas = menu.apply { click("Pizza meio a meio · R$\u00A00,00") }.let { next() }
        // Going on with no flavour chosen turns the counter red.
        pizzas.requireViewById<View>(R.id.nextStepButton).performClick()
        assertEquals(pizzas.getColor(R.color.red_warning), pizzas.requireViewById<TextView>(R.id.counterText).currentTextColor)
        pizzas.requireViewById<View>(R.id.searchButton).performClick()
        pizzas.requireViewById<TextView>(R.id.searchInput).text = "cala"
        // The "cala" filter has taken effect once the Especiais header is gone.
        await { pizzas.takeIf { it.withText("Especiais") == null } }!!
        pizzas.click("Calabresa • R$\u00A045,00\nCalabresa fatiada e cebola")
        pizzas.click("Próximo: R$\u00A045,00")
        await { pizzas.withText("Pizza meio a meio: Calabresa") }!!
        // Back keeps the chosen flavour, so the same Próximo label is still there.
        pizzas.back()
        pizzas.click("Próximo: R$\u00A045,00")
        pizzas.click("Tradicional")
        pizzas.click("Adicionar • R$\u00A045,00")
        assertEquals("Pizza meio a meio: Calabresa", cart().name)
        await { menu.requireViewById<View>(R.id.bottomBar).takeIf { it.isShown } }!!.performClick()
        val review = next().apply { click("1x Pizza meio a meio: Calabresa") }
        // Editing the cart row reopens the builder. The total of 42 shows that the row was
        // replaced by Margherita rather than added alongside.
        await { ShadowDialog.getLatestDialog() }!!.requireViewById<View>(R.id.edit).performClick()
        next().apply { listOf("Margherita • R$\u00A042,00\nMolho de tomate, mussarela e manjericão", "Próximo: R$\u00A042,00",
            "Tradicional", "Adicionar • R$\u00A042,00").forEach { click(it) } }
        await { review.withText("Total: R$\u00A042,00") }!!
        review.withText("1x Pizza meio a meio: Margherita")!!
    }
}
