/*
 * Checks that CallbackDispatcher's then() finishes the work bound to its first argument, and that
 * the shared helpers parse properties and format text as the assertions expect. The first test
 * drives then() three ways: a successful report task, a failed task and a latch task. The second
 * test feeds fixed property values through CommonHelpers and StaticHelpers. The two tests share no
 * state.
 */
package app

import app.callbacks4.CallbackDispatcher
import app.helpers.CommonHelpers
import app.ui.listeners.StaticHelpers
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import io.sentry.config.PropertiesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Test
    fun libraryCallbacksFinishTheirWork() {
        // A real file on disk, so the test can see whether handling the successful report task
        // removes it.
        val report = File.createTempFile("crash", ".json")
        // The report task succeeds, so then() is expected to return true and delete the report
        // file, as the next two asserts check.
        val sent = CallbackDispatcher(SessionReportingCoordinator(), 12)
            .then(Tasks.forResult(CrashlyticsReportWithSessionId(report, "s1")))
        assertEquals(true, sent)
        assertFalse(report.exists())
        // A failed task makes then() return false rather than throw.
        assertEquals(false, CallbackDispatcher(SessionReportingCoordinator(), 12).then(Tasks.forException(Exception())))
        val latch = CountDownLatch(1)
        // With a latch, a successful task counts it down once, from 1 to 0.
        CallbackDispatcher(latch, 0).then(Tasks.forResult(null))
        assertEquals(0L, latch.count)
        assertEquals(false, CommonHelpers.CART_PRESENT_CHECK.call(null))
    }

    @Test
    fun sharedHelpersParseAndFormat() {
        // Keys missing from the map give null, since Map.get returns null for them.
        val properties = object : PropertiesProvider {
            override fun getProperty(key: String) = mapOf("idle-timeout" to "3s", "sample" to "0.5", "tags" to "a,b")[key]
        }
        // "3s" is not accepted as an idle timeout, so the result is null.
        assertNull(CommonHelpers.getIdleTimeout(properties))
        assertEquals(0.5, CommonHelpers.getDoubleProperty(properties, "sample")!!, 0.0)
        assertEquals(listOf("a", "b"), CommonHelpers.getListProperty(properties, "tags"))
        assertEquals(emptyList<String>(), CommonHelpers.getListProperty(properties, "none"))
        // Only the first 2 of the 3 arguments reach the pattern: "%d-%d" with 1 and 2 gives "1-2",
        // and 3 is left out.
        assertEquals("1-2", CommonHelpers.formatArgs(arrayOf(1, 2, 3), 2, "%d-%d", null))
        // A null first argument still yields a number, 6 with an offset of 2, rather than failing.
        assertEquals(6, StaticHelpers.lengthPlusOffset(null, 2))
        assertEquals(7f, StaticHelpers.scaleOffset(3f, 1f, 2f, 3f))
    }
}
