/*
 * Runs Analytics and BaseRetrofitService against the ApiTest server. One test checks that a
 * tracked event leaves in a single batch and that both queues drain. The other checks that the api
 * is rebuilt once and then sends the Device and Store headers.
 */
package app.dialog

import app.ui.listeners.StaticHelpers
import com.ellenia.direto.ApiTest
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.BaseRetrofitService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServicesTest : ApiTest() {

    @Test
    fun analyticsSendsPendingEventsInOneBatch() {
        // A shared instance, so the test also checks that nothing is left queued afterwards.
        val analytics = Analytics.getInstance()
        StaticHelpers.trackEvent("from", "address", analytics, "auth", "view")
        await { server.events.firstOrNull() }
        // single() fails if more than one batch arrived, and the one tracked event gives a
        // one-item batch.
        val batch = server.events.single() as List<*>
        assertEquals("auth", (batch.single() as Map<*, *>)["category"])
        // The queues are only checked once sending has stopped.
        await { analytics.takeIf { !it.isSending } }
        assertTrue(analytics.pendingEvents.isEmpty())
        assertTrue(analytics.sendingEvents.isEmpty())
    }

    @Test
    fun apiIsRebuiltWithTheDeviceTokenOnceItArrives() {
        val service = BaseRetrofitService()
        val first = service.api
        // Identity comparison: only a new api object ends the wait, not an equal one.
        await { service.api.takeIf { it !== first } }
        service.api.businessHours(AppSettings.apiKey, "serial").toBlocking().first()
        // Waits up to 5 seconds, and !! fails the test if no request arrived.
        val request = server.http.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals(AppSettings.deviceId, request.getHeader("Device"))
        assertFalse(request.getHeader("Store").isNullOrEmpty())
    }
}
