package com.ellenia.direto.fragments

import android.location.Location
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ellenia.direto.viewmodel.BrandViewModel
import android.widget.EditText
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.ellenia.direto.ApiTest
import com.ellenia.direto.model.entity.Item
import com.ellenia.obaObaPizzas.R
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertTrue
import com.ellenia.direto.activities.StoreActivity
import com.ellenia.direto.utils.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreJobsTest : ApiTest() {

    @Test
    fun homeListsTheBrandsStoresAndOpensOne() {
        val home = open("BrandFragment")
        await { home.withText("Oba Oba Pizzas Norte") }!!.clickRow()
        val store = await { shadowOf(home).nextStartedActivity }!!
        assertEquals(StoreActivity::class.java.name, store.component!!.className)
        assertEquals(2L, store.getLongExtra("store_id", 0))
    }

    @Test
    fun theOnlyStoreNearMeOpensAtOnce() {
        val home = open("BrandFragment")
        await { home.withText("Oba Oba Pizzas Centro") }!!
        home.withText("Lojas perto de mim")!!.clickRow()
        val brand = ViewModelProvider(home.supportFragmentManager.fragments[0]).get(BrandViewModel::class.java)
        brand.locationProvider.setLocation(Location("gps").apply { latitude = -23.42; longitude = -46.60 })
        assertEquals(2L, await { shadowOf(home).nextStartedActivity }!!.getLongExtra("store_id", 0))
    }

    @Test
    fun theMenuOpensAnItemAndTheCart() {
        AppSettings.storeId = 1L
        com.ellenia.direto.repositories.CartRepository().addItem(com.ellenia.direto.model.entity.CartItem(storeId = 1L, price = 9.0)) {}
        val menu = open("StoreParentFragment", "store_id" to 1L)
        await { menu.withText("Margherita · R$\u00A042,00") }!!.clickRow()
        val item = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(ItemOptionsFragment::class.java.name, item.getStringExtra("fragment_name"))
        assertEquals(11L, item.getLongExtra("item_id", 0))
        await { menu.findViewById<View>(R.id.bottomBar).takeIf { it!!.isShown } }!!.performClick()
        assertEquals(ReviewOrderFragment::class.java.name, shadowOf(menu).nextStartedActivity.getStringExtra("fragment_name"))
    }

    private fun menu(action: Int): FragmentActivity {
        AppSettings.storeId = 1L
        val menu = open("StoreParentFragment", "store_id" to 1L)
        await { menu.withText("Margherita · R$\u00A042,00") }!!
        menu.requireViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(action, 0)
        return menu
    }

    @Test
    fun searchNarrowsTheMenuAndClearShowsItAll() {
        val menu = menu(R.id.menu_search)
        val search = await { menu.supportFragmentManager.fragments.firstOrNull { it is SearchMenuFragment } as SearchMenuFragment? }!!
        search.requireView().requireViewById<EditText>(R.id.searchInput).setText("calab")
        fun names() = (search.menuAdapter.value.items).filterIsInstance<Item>().map { it.name }
        assertEquals(listOf("Calabresa"), await { names().takeIf { it.size == 1 } })
        search.requireView().requireViewById<View>(R.id.clearButton).performClick()
        assertTrue(await { names().takeIf { it.size > 1 } }!!.contains("Margherita"))
    }

    @Test
    fun moreInfoShowsTheStoreTextAndItsHours() {
        menu(R.id.menu_info)
        val info = await { ShadowDialog.getLatestDialog() }!!
        fun text(id: Int) = info.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Pizzas no forno a lenha desde 1998.", await { text(R.id.about).ifEmpty { null } })
        assertTrue(await { text(R.id.hours).ifEmpty { null } }!!.startsWith("domingo: 18:00 - 23:30"))
    }

    @Test
    fun itemAvailabilityListsItsHoursAndCloses() {
        val hours = open("ItemAvailabilityDialogFragment", "view_model_item_availabilities" to hashMapOf(1 to "18:00 - 23:00"))
        assertTrue(hours.withText("domingo") != null && hours.withText("18:00 - 23:00") != null)
        hours.requireViewById<View>(R.id.closeButton).performClick()
        assertTrue(await { hours.supportFragmentManager.fragments.takeIf { it.isEmpty() } } != null)
    }

    @Test
    fun lastOrdersExpandAndOpenTheOrder() {
        DartExecutor.sent.clear()
        server.orders.add(mapOf("id" to 7L, "status" to "Entregue", "store" to 1L, "total" to 55.0))
        val store = menu(0)
        store.requireViewById<View>(R.id.ordersTab).performClick()
        await { store.withText("Pedido #7 · R$\u00A055,00") }!!.clickRow()
        await { store.withText("Toque para ver o pedido") }!!.clickRow()
        assertTrue((await { DartExecutor.sent.lastOrNull() } as MethodCall).arguments.toString().contains("\"order_id\":\"7\""))
    }
}
