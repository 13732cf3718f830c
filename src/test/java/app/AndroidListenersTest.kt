/*
 * Robolectric tests for listener classes that take an int selector to pick their behaviour. They
 * cover dialog buttons, soft-input focus, JavaScript dialog results, order animation updates and a
 * callable run on an executor. Each test drives the listener directly and checks the visible
 * effect.
 */
package app

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.callbacks.JsResultClickListener
import app.callbacks.SoftInputFocusListener
import app.callbacks3.OrderAnimatorUpdateListener
import app.dialog.DialogButtonListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows
import ui.callbacks.FunctionCallable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AndroidListenersTest {

    /**
     * JUnit builds a new test instance for each test, so every test gets a freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Selector 0 reports BUTTON_POSITIVE and selector 1 reports BUTTON_NEGATIVE, each with the
     * dialog passed through.
     */
    @Test
    fun dialogButtonsReportPositiveForZeroAndNegativeOtherwise() {
        val dialog = AlertDialog.Builder(activity).setMessage("m").create()
        val clicks = mutableListOf<Int>()
        val listener = DialogInterface.OnClickListener { d, which -> assertEquals(dialog, d); clicks.add(which) }
        val button = View(activity)
        button.setOnClickListener(DialogButtonListener(listener, dialog, 0))
        button.performClick()
        button.setOnClickListener(DialogButtonListener(listener, dialog, 1))
        button.performClick()
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks)
    }

    /**
     * Losing focus leaves the state bits at zero. Gaining focus sets the whole mode to
     * SOFT_INPUT_STATE_ALWAYS_VISIBLE.
     */
    @Test
    fun focusedInputShowsTheKeyboardOnlyWhenFocused() {
        val dialog = AlertDialog.Builder(activity).setMessage("m").create()
        dialog.show()
        val listener = SoftInputFocusListener(dialog)
        listener.onFocusChange(null, false)
        assertEquals(0, dialog.window!!.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE)
        listener.onFocusChange(null, true)
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE, dialog.window!!.attributes.softInputMode)
    }

    /**
     * The receiver records only the confirmed answer, and the cancelled result is checked through
     * its Robolectric shadow.
     */
    @Test
    fun jsDialogConfirmsOrCancels() {
        val answers = mutableListOf<Boolean>()
        val receiver = JsResult.ResultReceiver { answers.add(it.result) }
        JsResultClickListener(JsResult(receiver), 0).onClick(null, DialogInterface.BUTTON_POSITIVE)
        val cancelled = JsResult(receiver)
        JsResultClickListener(cancelled, 1).onClick(null, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(true), answers)
        assertEquals(true, Shadows.shadowOf(cancelled).wasCancelled())
    }

    /**
     * At fraction 0.5, the pulse view is at scale 1.25 and alpha 0.5, and the progress bar is at
     * 50.
     */
    @Test
    fun orderAnimationPulsesTheViewOrFillsTheProgress() {
        val pulse = View(activity)
        val progress = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.addUpdateListener(OrderAnimatorUpdateListener(pulse, 0))
        animator.addUpdateListener(OrderAnimatorUpdateListener(progress, 1))
        // Setting the fraction fires both update listeners at once.
        animator.setCurrentFraction(0.5f)
        assertEquals(1.25f, pulse.scaleX, 0.001f)
        assertEquals(1.25f, pulse.scaleY, 0.001f)
        assertEquals(0.5f, pulse.alpha, 0.001f)
        assertEquals(50, progress.progress)
    }

    /**
     * The function reads the executor thread's name, which differs from the test thread's name.
     */
    @Test
    fun functionCallableRunsItsFunctionOnAnotherThread() {
        val executor = Executors.newSingleThreadExecutor()
        val result = executor.submit(FunctionCallable({ Thread.currentThread().name }, 0)).get()
        executor.shutdown()
        assertEquals(false, result == Thread.currentThread().name)
    }
}
