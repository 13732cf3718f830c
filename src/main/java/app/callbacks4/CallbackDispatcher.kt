/*
 * Adapts one object to many single-method callback interfaces from platform, library and app code.
 * Each instance pairs a target with a kind: methods that serve several callbacks switch on kind to
 * choose how target is cast and what runs, and the other methods ignore kind and treat target as
 * one fixed type. A kind must be paired with a target of the type its branch casts to, or the cast
 * throws ClassCastException when the callback fires. Most branches hand the callback's argument to
 * the target or to a static helper, so this class keeps no state of its own.
 */
package app.callbacks4

import app.ui.listeners.StaticHelpers

import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

import com.ellenia.direto.activities.PixActivity
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.holders.PizzaItemSearchViewHolder
import com.ellenia.direto.model.wrapper.TextsResponse
import com.ellenia.direto.repositories.TextRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.viewmodel.PizzaItemSearchViewModel
import com.ellenia.direto.viewmodel.PizzaItemsViewModel
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.facebook.login.LoginClient
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.database.android.AndroidAppCheckTokenProvider
import com.google.firebase.database.android.AndroidAuthTokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider

import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.android.core.internal.gestures.SentryGestureListener

import java.io.File
import java.util.Objects
import java.util.concurrent.CountDownLatch

import rx.functions.Action1

// Shared callback implementation: the target is cast according to kind and the matching behaviour runs.
class CallbackDispatcher(val target: Any?, val kind: Int) : InputConnectionCompat.OnCommitContentListener,
    ActivityResultCallback<Any?>, Action1<Any?>, FileDownloadTask.Callback, LoginClient.OnCompletedListener,
    SynchronizationGuard.CriticalSection<Any?>, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    BiConsumer<Any?, Any?>, KeyEventChannel.EventResponseHandler, BasicMessageChannel.Reply<Any?>,
    OnCompleteListener<Any?>, ScopeCallback {

    /**
     * Casts target to PixActivity and starts the intent that IntentsFactory builds from the
     * activity and AppSettings.pixUrl; kind is not consulted here.
     */
    override fun onActivityResult(result: Any?) {
        val activity = target as PixActivity
        result as ActivityResult

        // A null pixUrl is replaced with an empty string, so createIntent never receives null for
        // the address.
        activity.startActivity(IntentsFactory.createIntent(activity, AppSettings.pixUrl ?: "", null))
    }

    /**
     * Kind 12 handles a crash report enqueue result; every other kind treats target as a
     * CountDownLatch.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            12 -> {
                val sessionReportingCoordinator = target as SessionReportingCoordinator
                Objects.requireNonNull(sessionReportingCoordinator)
                // The result is true whenever the task succeeded, whether or not the report file
                // could be deleted, and false only when the task failed.
                if (task.isSuccessful) {
                    val createReportResult = task.result as CrashlyticsReportWithSessionId
                    Logger.a.b("Crashlytics report successfully enqueued to DataTransport: " + createReportResult.d())
                    val reportFile = createReportResult.c()
                    // A failed delete is logged as an error but still yields true, so a leftover
                    // file does not turn a successful enqueue into a failure.
                    if (reportFile.delete()) {
                        Logger.a.b("Deleted report file: " + reportFile.path)
                        true
                    } else {
                        Logger.a.e(StaticHelpers.newBuilderWith("Crashlytics could not delete report file: ").append(reportFile.path)
                            .toString(), null)
                        true
                    }
                } else {
                    // The task's exception is handed to the logger along with the message.
                    Logger.a.e("Crashlytics report could not be enqueued to DataTransport", task.exception)
                    false
                }
            }

            else -> {
                // The task's outcome is ignored: each call lowers the latch by one and returns
                // null, so with a count of 1 a thread waiting on the latch resumes after the first
                // completion.
                val countDownLatch = target as CountDownLatch
                countDownLatch.countDown()
                null
            }
        }
    }

    override fun run(scope: Scope) {
        val sentryGestureListener = target as SentryGestureListener
        Objects.requireNonNull(sentryGestureListener)
        // The comparison and scope.a() run under the lock held on scope.n, so the check and the
        // call happen as one step.
        synchronized(scope.n) {
            // This uses reference identity (===), not equals, so scope.a() runs only when scope.b
            // is the very object stored in the listener's f.
            if (scope.b === sentryGestureListener.f) {
                scope.a()
            }
        }
    }

    /**
     * Kind 11 and kind 14 each name one target type, and any other kind falls through to
     * AndroidAuthTokenProvider.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            11 -> {
                val deferredProxy = target as CrashlyticsNativeComponentDeferredProxy
                Objects.requireNonNull(deferredProxy)
                Logger.a.b("Crashlytics native component now available.")
                // The provider's value is cast to a nullable type, so a null from provider.get()
                // is stored through set rather than rejected by the cast.
                deferredProxy.b.set(provider.get() as CrashlyticsNativeComponent?)
            }

            14 -> {
                val tokenProvider = target as AndroidAppCheckTokenProvider
                tokenProvider.b.set(provider.get() as InternalAppCheckTokenProvider?)
            }

            else -> {
                val authTokenProvider = target as AndroidAuthTokenProvider
                authTokenProvider.b.set(provider.get() as InternalAuthProvider?)
            }
        }
    }

    /**
     * Kind 3 treats the argument as search text; any other kind treats it as a TextsResponse for
     * the repository.
     */
    override fun call(s: Any?) {
        when (kind) {
            3 -> {
                val viewHolder = target as PizzaItemSearchViewHolder
                val text = s as CharSequence
                val searchViewModel: PizzaItemSearchViewModel? = viewHolder.viewModel
                // A missing search view model or items view model skips publishing without any
                // error.
                if (searchViewModel != null) {
                    val pizzaItemsViewModel: PizzaItemsViewModel? = searchViewModel.itemsViewModel
                    // Results are only published when the search query actually changed.
                    if (pizzaItemsViewModel != null && pizzaItemsViewModel.searchItem(text.toString())) {
                        // If searchData or its items is null, an empty list is published in the
                        // pair instead.
                        searchViewModel.searchResults.setValue(Pair(0, searchViewModel.searchData?.items ?: emptyList()))
                    }
                }
            }

            else -> {
                val textRepository = target as TextRepository
                val textsResponse = s as TextsResponse
                // The repository and the response are passed to a static handler on TextRepository
                // rather than to a method on the instance.
                TextRepository.handleTextsResponse(textRepository, textsResponse)
            }
        }
    }

    /**
     * Kinds 7, 8 and 9 each pick one target type, and any other kind falls through to
     * WorkInitializer.
     */
    override fun execute(): Any? {
        when (kind) {
            7 -> {
                val eventStore = target as EventStore
                return eventStore.I()
            }

            8 -> {
                val uploader = target as Uploader
                uploader.i.a()
                return null
            }

            9 -> {
                val clientHealthMetricsStore = target as ClientHealthMetricsStore
                return clientHealthMetricsStore.c()
            }

            else -> {
                val workInitializer = target as WorkInitializer
                // Each element returned by b.o0() is passed to c.a together with the value 1; when
                // that collection is empty, nothing is called and null is returned.
                for (transportContext in workInitializer.b.o0()) {
                    workInitializer.c.a(transportContext, 1)
                }
                return null
            }
        }
    }

    override fun onComplete(file: File) {
        // Target must be a List; it is handed unchanged, with the downloaded file, to the static
        // handler on ModelManager.TaskHandler.
        ModelManager.TaskHandler.Companion.a(target as List<*>, file)
    }

    override fun onComplete(task: Task<Any?>) {
        // Target is cast to the generated Result type for a map of strings and forwarded with the
        // finished task to the plugin's static handler.
        FlutterFirebaseCorePlugin.d(target as GeneratedAndroidFirebaseCore.Result<Map<String, Any>>, task)
    }

    override fun onFrameworkResponse(handled: Boolean) {
        // The handled flag is forwarded to KeyChannelResponder together with the target cast to
        // the key-event callback.
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, handled)
    }

    override fun reply(reply: Any?) {
        // The raw reply is forwarded to a static method on KeyEventChannel together with the
        // target cast to an EventResponseHandler.
        KeyEventChannel.a(target as KeyEventChannel.EventResponseHandler, reply)
    }

    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // Whatever content is offered, this returns false.
        return false
    }

    override fun onCompleted(result: LoginClient.Result) {
    }

    override fun accept(first: Any, second: Any) {
    }

}
