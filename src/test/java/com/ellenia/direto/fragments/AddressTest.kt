/*
 * Walks the address flows through ApiTest's helpers: the ZIP form's checks and fee, the saved
 * addresses that a signed-out user sees, the home's store list for each address, a failing street
 * search after a tab switch, the location tab and the map pin. Each test opens its own screen with
 * open() or launch(). Results return through shadow result codes and intents.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.location.Location
import android.location.LocationManager
import com.ellenia.direto.ApiTest
import com.ellenia.direto.base.DeliveryApplication
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import okhttp3.mockwebserver.QueueDispatcher
import androidx.fragment.app.FragmentManager
import com.ellenia.direto.model.entity.Address
import com.google.android.material.textfield.TextInputLayout
import com.ellenia.obaObaPizzas.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddressTest : ApiTest() {

    @Test
    fun zipCodeLeadsToTheFormWhichChecksItsFieldsAndConfirmsTheFee() {
        // open() hosts the named fragment directly in a DeliveryActivity, skipping the screens
        // before it.
        val activity = open("ZipCodeFragment")
        activity.requireViewById<EditText>(R.id.zipInput).setText("01002-000")
        activity.requireViewById<View>(R.id.zipButton).performClick()
        // The number field only appears after the ZIP lookup is answered, so it is polled.
        val number = await { activity.findViewById<TextInputLayout>(R.id.numberLayout) }!!
        // A submit with an empty number comes first so the error appears; the second submit, with
        // "10", succeeds.
        activity.requireViewById<View>(R.id.submitButton).performClick()
        assertEquals(activity.getString(R.string.invalid_number), number.error)
        number.editText!!.setText("10")
        activity.requireViewById<View>(R.id.submitButton).performClick()
        // Finishing happens asynchronously, so the test waits for it before reading the result.
        await { activity.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The returned Address must carry a delivery fee of 5.0 for this ZIP.
        assertEquals(5.0, shadowOf(activity).resultIntent.getParcelableExtra<Address>("address")!!.deliveryFee)
    }

    @Test
    fun savedAddressesAskASignedOutUserToSignIn() {
        val saved = open("MyAddressesFragment")
        // The login button counts only once it is shown.
        await { saved.findViewById<View>(R.id.loginButton)?.takeIf { it.isShown } }!!.performClick()
        val auth = await { shadowOf(saved).nextStartedActivity }!!
        // The started screen is told apart by its fragment_name extra.
        assertEquals(AuthenticationFragment::class.java.name, auth.getStringExtra("fragment_name"))
    }

    @Test
    fun theHomeListsTheOnlyStoreOfAnAddressAndOffersTheAddressesSavedForEachStore() {
        val home = launch()
        home.click("Acesse sua conta")
        signIn()
        home.chooseAddress(R.id.iconImage, 2, "01002-000", "10")
        // The header and the street are one text, split by a newline.
        await { home.withText("Lojas mais próximas\nRua Direita") }!!
        assertNull(home.withText("Oba Oba Pizzas Norte"))
        home.chooseAddress(R.id.iconImage, 2, "02011-000", "5")
        await { home.withText("Lojas mais próximas\nRua Voluntários da Pátria") }!!
        // A fail-fast QueueDispatcher with nothing queued fails every request, so the
        // saved-address screen shows a toast.
        server.http.dispatcher = QueueDispatcher().apply { setFailFast(true) }
        home.requireViewById<View>(R.id.iconImage).performClick()
        next().run {
            await { ShadowToast.getLatestToast() }!!
            // The server is restored as dispatcher before onResume is called by hand, so that the
            // list reload succeeds.
            server.http.dispatcher = server
            FragmentManager.findFragment<MyAddressesFragment>(requireViewById(R.id.addressList)).onResume()
            // home.result hands the finished address screen's result back to the home.
            click("Rua Direita, 10, Centro"); home.result(await { takeIf { isFinishing } }!!)
        }
        await { home.withText("Lojas mais próximas\nRua Direita") }!!
    }

    @Test
    fun aStreetSearchThatFailsAfterTheUserLeftTheStreetTabIsDropped() {
        var crash: Throwable? = null
        // Any exception that escapes on this thread is captured, so a crash from the late search
        // failure makes crash non-null.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val parent = open("AddressParentFragment")
        val tabs = parent.requireViewById<TabLayout>(R.id.tabs)
        tabs.getTabAt(1)!!.select()
        // With the server stopped, the search request fails after the tab is left.
        server.stop()
        parent.click("Buscar")
        tabs.getTabAt(2)!!.select()
        // Runs the tab switch's pending transaction now, so the late failure lands on the new tab.
        parent.supportFragmentManager.fragments[0].childFragmentManager.executePendingTransactions()
        await { parent.findViewById<View>(R.id.zipInput) }!!
        // Cleared so that later tests on this thread are not affected.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertNull(crash)
    }

    @Test
    fun theLocationTabFindsTheAddressWhereTheDeviceIs() {
        // Location is switched on in the shadow LocationManager before the tab opens.
        shadowOf(DeliveryApplication.appContext.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val parent = open("AddressParentFragment")
        parent.requireViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.select()
        val here = await { parent.supportFragmentManager.fragments[0].childFragmentManager.fragments.firstOrNull() as? MyLocationFragment }!!
        // Back is pressed before any fix arrives. The screen is finishing, yet the street field is
        // still expected to fill.
        parent.requireViewById<View>(R.id.backButton).performClick()
        assertEquals(true, parent.isFinishing)
        // The fix goes in through the presenter's provider, not the system service.
        here.presenter().locationProvider.setLocation(Location("gps").apply { latitude = -23.556; longitude = -46.651 })
        assertEquals("Rua Augusta", await { parent.findViewById<TextInputLayout>(R.id.streetLayout) }!!.editText!!.text.toString())
    }

    @Test
    fun theMapPinGivesTheAddressItsCoordinates() {
        val map = open("AddressMapFragment", "address" to Address(street = "Rua Augusta", latitude = "-23.556", longitude = "-46.651"))
        map.requireViewById<View>(R.id.confirmButton).performClick()
        // button1 is the dialog's positive button.
        await { ShadowDialog.getLatestDialog() }!!.findViewById<View>(android.R.id.button1)!!.performClick()
        assertEquals("-23.556", await { shadowOf(map).resultIntent }!!.getParcelableExtra<Address>("address")!!.lat)
    }
}
