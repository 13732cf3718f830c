/*
 * Bundles several unrelated callbacks into one class that holds two untyped arguments, which each
 * callback casts when it fires. Every interface method expects its own types in obj1 and obj2, so
 * an instance must be built with the pair that matches the interface it is handed to. A mismatch
 * fails with ClassCastException only when the callback runs. Only call, execute and run read
 * flowsKey.
 */
package app.callbacks3

import android.view.View
import com.ellenia.direto.adapters.ProfileAdapter
import com.ellenia.direto.holders.AddressViewHolder
import com.ellenia.direto.holders.profile.UserInfoViewHolder
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.MyStreetPresenter
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.database.FirebaseDatabasePlugin
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.flutter.SentryFlutterPlugin
import rx.functions.Action1

/**
 * Shared callback object; [flowsKey] selects which of the wrapped behaviours runs
 * for the callbacks that have more than one.
 */
class MultiActionCallback<T : Any>(
        val obj1: Any?,
        val obj2: Any?,
        val flowsKey: Int,
) :
        Action1<T>,
        ViewIndexingTrigger.OnShakeListener,
        SynchronizationGuard.CriticalSection<T>,
        OnCompleteListener<T>,
        ScopeCallback,
        SentryOptions.BeforeSendCallback,
        Sentry.OptionsConfiguration<SentryOptions> {

    override fun call(t: T?) {
        when (flowsKey) {
            0 -> {
                val holder = obj1 as AddressViewHolder
                val data = obj2 as Address

                t as Unit

                val fragment = holder.fragment
                // Key 0 receives an AddressViewHolder and an Address. The event is logged before
                // the address is selected, and the presenter must be a MyStreetPresenter or the
                // cast throws.
                fragment.logEvent("street_select_address")
                (fragment.presenter() as MyStreetPresenter).selectAddress(data)
            }
            else -> {
                val item = obj1 as ProfileAdapter.ProfileItems
                val holder = obj2 as UserInfoViewHolder
                val sequence = t as CharSequence?

                val userInfo = item.userInfo
                if (userInfo != null) {
                    // Any other key handles a profile field's text. When userInfo is present, a
                    // null sequence throws here, and it also throws further down in every case.
                    userInfo.value = sequence!!.toString()
                }
                // The warning shows only when the holder opts in through showWhenEmpty and the
                // text is null or empty.
                holder.binding.emptyWarning.visibility =
                        if (holder.showWhenEmpty && sequence.isNullOrEmpty()) View.VISIBLE else View.GONE
                // The first change after binding only records the text, later changes are reported
                if (holder.ignoreNextChange) {
                    holder.ignoreNextChange = false
                } else if (holder.lastText != sequence!!.toString()) {
                    holder.listener.onInfoChanged()
                }
                holder.lastText = sequence!!.toString()
            }
        }
    }

    override fun onComplete(task: Task<T>) {
        FirebaseDatabasePlugin.i(this.obj1 as MethodChannel.Result, this.obj2 as MethodCall, task)
    }

    override fun execute(): T? {
        when (flowsKey) {
            3 -> {
                val uploader = this.obj1 as Uploader
                val persistedEvents = this.obj2 as Iterable<PersistedEvent>

                // Key 3 hands all of obj2's persisted events to uploader.c in a single call.
                uploader.c.K(persistedEvents)
            }
            else -> {
                val uploader = this.obj1 as Uploader
                val summary = this.obj2 as Map<String, Int>

                // Any other key reads obj2 as a String-to-Int map and makes one uploader.i call
                // per entry. For example, {"x" to 3} gives d(3, INVALID_PAYLOD, "x"), and an empty
                // map makes no calls.
                for (entry in summary.entries) {
                    uploader.i.d(entry.value, LogEventDropped.Reason.INVALID_PAYLOD, entry.key)
                }
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun configure(options: SentryOptions) {
        // options must be a SentryAndroidOptions, or the cast throws before SentryFlutterPlugin.a
        // runs.
        SentryFlutterPlugin.a(this.obj1 as Map<String, Any>, this.obj2 as SentryFlutterPlugin, options as SentryAndroidOptions)
    }

    override fun run(scope: Scope) {
        when (flowsKey) {
            6 -> {
                val sentryGestureListener = this.obj1 as SentryGestureListener
                val transaction = this.obj2 as ITransaction

                // Key 6 checks scope.b and sets the transaction while holding the lock on scope.n,
                // so other code that locks the same object cannot run between the check and the
                // set. If scope.b is already set, the transaction is only logged at DEBUG.
                synchronized(scope.n) {
                    if (scope.b == null) {
                        scope.setTransaction(transaction)
                    } else {
                        sentryGestureListener.c_2.getLogger().log(SentryLevel.DEBUG, "Transaction '%s' won't be bound to the Scope since there's one already in there.", transaction.a())
                    }
                }
            }
            else -> {
                SentryFlutterPlugin.d(this.obj1 as String?, this.obj2 as MethodChannel.Result, scope)
            }
        }
    }

    override fun onShake() {
        val settings = this.obj1 as FetchedAppSettings?
        val appId = this.obj2 as String
        // All work is skipped while CrashShieldHandler reports CodelessManager as crashing. Any
        // Throwable from the body goes to handleThrowable instead of propagating.
        if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            try {
                val enabled = settings != null && settings.h
                if (enabled && FacebookSdk.e()) {
                    CodelessManager.a(appId)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, CodelessManager::class.java)
            }
        }
    }
}
