/*
 * Starts the API server on its own port, unlike ApiTest, which uses api.endpoint. It then launches
 * the app's launcher activity and prints the visible, non-empty text of each screen. After that it
 * follows each activity that a screen started, recursively, until a screen starts none.
 */
package com.ellenia.direto

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apiserver.ApiServer
import com.ellenia.direto.base.DeliveryApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import com.ellenia.direto.base.DeliveryActivity
import java.util.concurrent.TimeUnit

// The README's start command: starts the API stand-in, launches the launcher activity and prints what the screens show.
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun start() {
        DeliveryApplication.getInstance().apiEndpoint = ApiServer().start()
        val app = RuntimeEnvironment.getApplication()
        // The launcher class is read from the package's launch intent and loaded by name.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        show(Robolectric.buildActivity(type, intent).setup().get())
    }

    // Prints the screen once its requests are answered, then the screen it goes on to, if any.
    private fun show(activity: Activity) {
        // Always runs 100 rounds of 20 ms of looper time plus a 10 ms sleep, with no early exit,
        // so pending requests can be answered before printing.
        repeat(100) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        println("== ${activity.javaClass.simpleName} ${activity.intent.getStringExtra("fragment_name").orEmpty()}")
        print(activity.window.decorView)
        // Each following screen is built as DeliveryActivity from the started intent, whatever
        // component that intent names. The recursion ends when nothing was started.
        shadowOf(activity).nextStartedActivity?.let { show(Robolectric.buildActivity(DeliveryActivity::class.java, it).setup().get()) }
    }

    private fun print(view: View) {
        // Returning here skips a hidden view's whole subtree, not just the view itself.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("${view.javaClass.simpleName}: ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }
}
