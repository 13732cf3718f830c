package com.ellenia.direto

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import apiserver.ApiServer
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryActivity
import com.ellenia.direto.base.DeliveryApplication
import org.robolectric.Robolectric
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

// Starts the API stand-in for each test on the port that the build gives every test (api.endpoint), as the app's
// clients outlive a test, and points the app at it.
abstract class ApiTest {

    val server = ApiServer()

    @Before
    fun startServer() {
        DeliveryApplication.getInstance().apiEndpoint = server.start(port)
        AppPreferences.getInstance().putString("token", null)
    }

    @After
    fun stopServer() = server.stop()

    companion object {
        val port = java.net.URI(System.getProperty("api.endpoint")).port
    }

    fun open(fragment: String, vararg extras: Pair<String, Any?>): DeliveryActivity {
        val intent = Intent(DeliveryApplication.appContext, DeliveryActivity::class.java)
            .putExtra("fragment_name", "com.ellenia.direto.fragments.$fragment")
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
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }

    fun <T> await(liveData: LiveData<T>): T? = await { liveData.value }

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
