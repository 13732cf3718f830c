package com.ellenia.direto

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.ellenia.obaObaPizzas.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import androidx.lifecycle.LiveData
import apiserver.ApiServer
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryActivity
import com.ellenia.direto.base.DeliveryApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Starts the API stand-in for each test on the port that the build gives every test (api.endpoint), as the app's
// clients outlive a test, and points the app at it; the preferences outlive a test too, so no user or store is kept.
abstract class ApiTest {

    /**
     * Each test instance gets its own server.
     */
    val server = ApiServer()

    @Before
    fun startServer() {
        // The endpoint is set before any screen is built, so every request goes to this server.
        DeliveryApplication.getInstance().apiEndpoint = server.start(port)
        // Clears the token and store id left by earlier tests.
        AppPreferences.getInstance().run { putString("token", null); putLong("store_id", 0) }
    }

    @After
    fun stopServer() = server.stop()

    companion object {
        // Throws if the api.endpoint property is not set, since java.net.URI rejects null.
        val port = java.net.URI(System.getProperty("api.endpoint")).port
    }

    /**
     * Returns the screen the launcher starts, not the launcher itself.
     */
    fun launch() = Robolectric.buildActivity(DeliveryActivity::class.java).setup().get().let { next() }

    /**
     * Keeps each started screen's request code, so result() can answer the right request.
     */
    private val requestCodes = mutableMapOf<Activity, Int>()

    // The next screen that the app started, as Android would start it
    fun next() = await { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivityForResult }!!
        .let { started -> start(started.intent).also { requestCodes[it] = started.requestCode } }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        .setup().get().also { ShadowLooper.idleMainLooper() }

    // What the screen that a request started (or the one it forwarded to) returns to the requesting screen
    fun Activity.result(request: Activity, from: Activity = request) =
        shadowOf(this).callOnActivityResult(requestCodes[request]!!, shadowOf(from).resultCode, shadowOf(from).resultIntent)

    fun Activity.click(text: String) = await { withText(text) }!!.clickRow()

    fun Activity.type(id: Int, text: String) = await { findViewById<EditText>(id) }!!.setText(text)

    // From the launcher: the Centro store's menu
    fun store() = launch().apply { click("Oba Oba Pizzas Centro") }.let { next() }

    // A Margherita with a Catupiry crust from the Centro store's menu, then the cart's review
    fun review(): Activity {
        val menu = store()
        menu.click("Margherita · R$\u00A042,00")
        next().apply { click("Catupiry"); click("Adicionar • R$\u00A050,00") }
        // Clicks the bottom bar only once it is shown.
        await { menu.requireViewById<View>(R.id.bottomBar).takeIf { it.isShown } }!!.performClick()
        return next()
    }

    // The address screens that `opener` opens: a ZIP code (tab 2) or a street (tab 1), then the number; the address goes back
    fun Activity.chooseAddress(opener: Int, tab: Int, search: String, number: String): Activity {
        requireViewById<View>(opener).performClick()
        val address = next()
        address.requireViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        address.type(if (tab == 2) R.id.zipInput else R.id.streetInput, search)
        address.requireViewById<View>(if (tab == 2) R.id.zipButton else R.id.addressButton).performClick()
        if (tab == 1) address.click("Rua Augusta, Bela Vista, São Paulo")
        await { address.findViewById<TextInputLayout>(R.id.numberLayout) }!!.editText!!.setText(number)
        address.requireViewById<View>(R.id.submitButton).performClick()
        // If the address screen finishes within 5 s, its result goes back to the opener; otherwise
        // none is sent.
        await { address.takeIf { it.isFinishing } }?.let { result(it) }
        return address
    }

    fun signIn() = next().apply {
        type(R.id.email, "maria@obaoba.com.br")
        type(R.id.password, "pizza123")
        requireViewById<View>(R.id.loginButton).performClick()
        // Fails with a null error if the sign-in screen does not finish within 5 s.
        await { takeIf { isFinishing } }!!
    }

    // "Ir para o pagamento", then the sign-in that the payment screen asks for; the payment screen opened after it
    fun Activity.pay(): Activity {
        requireViewById<View>(R.id.finishButton).performClick()
        // The sign-in result goes back to the payment screen.
        return next().apply { result(signIn()) }
    }

    fun open(fragment: String, vararg extras: Pair<String, Any?>): DeliveryActivity {
        val intent = Intent(DeliveryApplication.appContext, DeliveryActivity::class.java)
            .putExtra("fragment_name", "com.ellenia.direto.fragments.$fragment")
        // Values of other types, and nulls, are skipped without error.
        extras.forEach { (key, value) ->
            when (value) {
                is String -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is android.os.Parcelable -> intent.putExtra(key, value)
                is java.io.Serializable -> intent.putExtra(key, value)
            }
        }
        return Robolectric.buildActivity(DeliveryActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    fun Activity.withText(text: String): View? = find(window.decorView) { it is TextView && it.text.toString() == text }

    fun View.clickRow() {
        var view = this
        // Walks up to the nearest ancestor with a click listener; if none has one, the cast fails
        // at the top of the view tree.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Depth-first, returning the first match in child order.
     */
    fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

    fun <T> await(liveData: LiveData<T>): T? = await { liveData.value }

    /**
     * Polls for up to 5 s, idling the main looper 20 ms a round. A null read keeps waiting, so it
     * cannot wait for a null value. Timeouts return null, which is why callers add !!.
     */
    fun <T> await(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            read()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }
}
