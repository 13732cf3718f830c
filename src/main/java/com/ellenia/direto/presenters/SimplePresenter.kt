package com.ellenia.direto.presenters

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.ellenia.direto.base.DeliveryApplication

/**
 * Acts as its own lifecycle owner, so LiveData observers are tied to the presenter rather than to
 * the fragment.
 */
abstract class SimplePresenter<V : Fragment> : LifecycleOwner {

    private val registry = LifecycleRegistry(this)
    private val handler = Handler(Looper.getMainLooper())
    private val waiting = mutableListOf<(V) -> Unit>()

    var view: V? = null
        set(value) {
            field = value
            // Queued blocks run once, in order, on the first non-null view. The list is copied and
            // cleared before they run.
            value?.let { fragment -> waiting.toList().also { waiting.clear() }.forEach { it(fragment) } }
        }

    val app: Context get() = DeliveryApplication.appContext
    /**
     * Falls back to the application context while no view is attached.
     */
    val context: Context get() = view?.context ?: app

    override fun getLifecycle(): Lifecycle = registry

    open fun readArguments(arguments: Bundle?) {}

    open fun onCreate(bundle: Bundle?) {
        // Jumping straight to RESUMED makes observers active immediately.
        registry.currentState = Lifecycle.State.RESUMED
    }

    open fun onDestroy() {
        // The view is cleared first so later blocks are dropped. DESTROYED removes this owner's
        // LiveData observers.
        view = null
        registry.currentState = Lifecycle.State.DESTROYED
    }

    fun withView(block: (V) -> Unit) {
        view?.let(block)
    }

    fun withFragment(block: (V) -> Unit) = withView(block)

    fun runOnView(block: (V) -> Unit) {
        // Runs now on the main thread, otherwise posts to it.
        if (Looper.myLooper() == Looper.getMainLooper()) withView(block) else postToView(block)
    }

    fun postToView(block: (V) -> Unit) {
        // The view is checked when the post runs, not when it is queued.
        handler.post { withView(block) }
    }

    fun onFragmentReady(block: (V) -> Unit) {
        // Runs now if a view is attached, otherwise waits until one is set.
        view?.let(block) ?: waiting.add(block)
    }

    fun safely(block: () -> Unit) {
        if (view != null) block()
    }

    fun <T> observeOnce(liveData: LiveData<T>, observer: (T?) -> Unit) {
        liveData.observe(this, object : Observer<T> {
            override fun onChanged(value: T?) {
                // Removed before delivering, so the observer gets at most one value.
                liveData.removeObserver(this)
                observer(value)
            }
        })
    }
}
