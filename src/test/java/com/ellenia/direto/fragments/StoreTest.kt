/*
 * Exercises the home and store screens under Robolectric against the test server's two stores and
 * catalogue. The areas covered are choosing an address or a location on home, the menu's
 * free-delivery banner, item details, promotions, the fee map, search, store info, item hours and
 * last orders. Most tests start from the private menu helper. It opens the store whose texts the
 * server keeps under id 1, waits for the menu's first item, then runs one toolbar action.
 */
package com.ellenia.direto.fragments

import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ellenia.direto.viewmodel.BrandViewModel
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.core.graphics.ColorUtils
import com.ellenia.direto.ApiTest
import com.ellenia.direto.model.entity.Item
import com.ellenia.obaObaPizzas.R
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class StoreTest : ApiTest() {

    @Test
    fun homeListsTheStoresThatDeliverToAChosenAddressAndOpensOne() {
        val home = launch()
        // Before any address is chosen the header shows a generic nearby line; after Rua Augusta
        // is chosen it names that street.
        await { home.withText("Lojas mais próximas\nLojas perto de você") }!!
        await { home.findViewById<ImageView>(R.id.logoImage)?.drawable }!!
        home.chooseAddress(R.id.iconImage, 1, "augusta", "100")
        await { home.withText("Lojas mais próximas\nRua Augusta") }!!
        home.click("Oba Oba Pizzas Norte")
        // Oba Oba Pizzas Norte is store 2 in the server's data.
        assertEquals(2L, next().intent.getLongExtra("store_id", 0))
    }

    @Test
    fun theOnlyStoreNearMeOpensAtOnce() {
        val home = launch() as FragmentActivity
        home.click("Lojas perto de mim")
        // ViewModelProvider on the same fragment returns the instance the screen already holds, so
        // the location reaches the provider the screen uses.
        val brand = ViewModelProvider(home.supportFragmentManager.fragments[0]).get(BrandViewModel::class.java)
        // From -23.42, -46.60 the server's distance formula gives about 9.0 km to store 2 and
        // about 14.9 km to store 1. Only stores within 10 km are kept, so store 2 is the only one
        // and opens directly.
        brand.locationProvider.setLocation(Location("gps").apply { latitude = -23.42; longitude = -46.60 })
        assertEquals(2L, next().intent.getLongExtra("store_id", 0))
    }

    @Test
    fun theMenuShowsTheFreeDeliveryBannerAndItsItemsWithTheirDetails() {
        val menu = menu(0)
        val banner = menu.requireViewById<TextView>(R.id.bannerText)
        // The banner's parent starts white.
        assertEquals(menu.getColor(R.color.white), await { (banner.parent as View).background as ColorDrawable? }!!.color)
        menu.click("Margherita · R$\u00A042,00")
        val item = next()
        // "Serve 2 pessoas" comes from the serves value 2 that the server gives flavour items.
        listOf("Margherita", "R$\u00A042,00", "Serve 2 pessoas").forEach { await { item.withText(it) }!! }
        item.requireViewById<View>(R.id.increaseButton).performClick()
        item.click("Tradicional")
        item.click("Adicionar • R$\u00A084,00")
        // Two Margheritas make 84,00, which is above store 1's free-delivery threshold of 80.0.
        // The banner background must therefore change away from white.
        val reached = await { ((banner.parent as View).background as ColorDrawable).color.takeIf { it != menu.getColor(R.color.white) } }!!
        // 4.5 is the WCAG minimum contrast ratio for normal text, and the banner text must keep it
        // over the new colour.
        assertTrue(ColorUtils.calculateContrast(banner.currentTextColor, reached) >= 4.5)
    }

    /**
     * A resource id is never 0, so menu(0) runs no toolbar action and only opens the menu.
     */
    private fun menu(action: Int) = store().apply {
        await { withText("Margherita · R$\u00A042,00") }!!
        requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(action, 0)
    } as FragmentActivity

    @Test
    fun thePromotionsCalloutOpensTheLoyaltyProgrammeWithItsTooltip() {
        store().click("10% off no primeiro pedido")
        val promotions = next() as FragmentActivity
        // The goal of 10 is store 1's loyalty goal. Points count this user's orders at the store,
        // and there are none yet.
        await { promotions.withText("0 de 10 pontos") }!!.performClick()
        assertTrue(await { (promotions.supportFragmentManager.fragments[0] as PromotionsFragment).toolTip!!.popupWindow.takeIf { it.isShowing } } != null)
    }

    @Test
    fun theFeeMapFromTheStoreDrawsEachDeliveryArea() {
        menu(R.id.menu_fees)
        val map = (next() as FragmentActivity).supportFragmentManager.fragments.single() as DeliveryFeesMapFragment
        // Store 1 has three delivery areas and the server sends one polygon per area. The test
        // waits until all three are drawn.
        assertEquals(3, await { map.googleMap?.a?.polygons?.takeIf { it.size == 3 } }!!.size)
    }

    @Test
    fun searchNarrowsTheMenuAndClearShowsItAll() {
        val menu = menu(R.id.menu_search)
        val search = await { menu.supportFragmentManager.fragments.firstOrNull { it is SearchMenuFragment } as SearchMenuFragment? }!!
        search.requireView().requireViewById<EditText>(R.id.searchInput).setText("calab")
        // Reads the item names now in the search adapter, skipping rows that are not Item.
        fun names() = (search.menuAdapter.value.items).filterIsInstance<Item>().map { it.name }
        // Of this menu's items, only Calabresa contains "calab".
        assertEquals(listOf("Calabresa"), await { names().takeIf { it.size == 1 } })
        search.requireView().requireViewById<View>(R.id.clearButton).performClick()
        assertTrue(await { names().takeIf { it.size > 1 } }!!.contains("Margherita"))
    }

    @Test
    fun moreInfoShowsTheStoreTextAndItsHours() {
        menu(R.id.menu_info)
        val info = await { ShadowDialog.getLatestDialog() }!!
        fun text(id: Int) = info.findViewById<TextView>(id)!!.text.toString()
        // ifEmpty turns empty text into null, so await keeps waiting while the view is still
        // blank.
        assertEquals("Pizzas no forno a lenha desde 1998.", await { text(R.id.about).ifEmpty { null } })
        // The hours open with Sunday, where store 1's only slot is 18:00 - 23:30 (weekday 1 on the
        // server is Calendar.SUNDAY).
        assertTrue(await { text(R.id.hours).ifEmpty { null } }!!.startsWith("domingo: 18:00 - 23:30"))
    }

    @Test
    fun itemAvailabilityListsItsHoursAndCloses() {
        // Key 1 in the availability map must be shown as domingo.
        val hours = open("ItemAvailabilityDialogFragment", "view_model_item_availabilities" to hashMapOf(1 to "18:00 - 23:00"))
        assertTrue(hours.withText("domingo") != null && hours.withText("18:00 - 23:00") != null)
        hours.requireViewById<View>(R.id.closeButton).performClick()
        assertTrue(await { hours.supportFragmentManager.fragments.takeIf { it.isEmpty() } } != null)
    }

    @Test
    fun lastOrdersExpandAndOpenTheOrder() {
        DartExecutor.sent.clear()
        // The seeded order belongs to store 1, and the server's last-orders route returns only the
        // orders of the store named in the request.
        server.orders.add(mapOf("id" to 7L, "status" to "Entregue", "store" to 1L, "total" to 55.0))
        val store = menu(0)
        store.requireViewById<View>(R.id.ordersTab).performClick()
        // The first tap expands the order row and the second opens the order.
        await { store.withText("Pedido #7 · R$\u00A055,00") }!!.clickRow()
        await { store.withText("Toque para ver o pedido") }!!.clickRow()
        val settings = (await { DartExecutor.sent.lastOrNull() } as MethodCall).arguments.toString()
        // The arguments sent to Dart must name order 7, brand 1 and the app version.
        assertTrue(listOf("\"order_id\":\"7\"", "\"brand\":\"1\"", "\"app_version\":\"1.0\"").all { it in settings })
    }
}
