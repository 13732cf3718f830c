package com.ellenia.direto.fragments

import com.ellenia.direto.ApiTest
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
    fun theMenuShowsTheStoresItemsAndOpensOne() {
        AppSettings.storeId = 1L
        val menu = open("StoreParentFragment", "store_id" to 1L)
        await { menu.withText("Margherita · R$\u00A042,00") }!!.clickRow()
        val item = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
        assertEquals(ItemOptionsFragment::class.java.name, item.getStringExtra("fragment_name"))
        assertEquals(11L, item.getLongExtra("item_id", 0))
    }
}
