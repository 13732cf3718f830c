/*
 * Holds a stateless singleton of @JvmStatic helpers that Java callers reach as plain static
 * methods, and it also serves as a TransportScheduleCallback. The helpers fall into a few groups:
 * string building, integer and float arithmetic, Composer call sequences wrapped around Updater.b,
 * data-binding inflation, batched SQL, analytics logging and LiveData registration. Each helper
 * acts only on its arguments, so call order between helpers does not matter. Within a helper,
 * however, the calls run in the fixed order written.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.SupportSQLiteDatabase

import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.fragments.NewCardFragment
import com.ellenia.direto.fragments.NewCardObserver
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.viewmodel.BaseViewModel
import com.google.android.datatransport.TransportScheduleCallback
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf

import rx.Observable

object StaticHelpers: TransportScheduleCallback {
    // Scheduling failures are ignored.
    override fun onSchedule(e: Exception?) {

    }

    @JvmStatic
    fun useNumberModifier(number: Number, numberModifier: Modifier, string: String, composer: Composer, bits: Int) {
        number.toInt()
        composer.e(bits)
    }

    /**
     * Calls composer.e once per argument, in the order int1, int2, int3.
     */
    @JvmStatic
    fun emitInts(composer: Composer, int1: Int, int2: Int, int3: Int) {
        composer.e(int1)
        composer.e(int2)
        composer.e(int3)
    }

    /**
     * For example, x=5, offsetX=1, scaleX=2 and offsetY=3 gives (5-1)*2+3 = 11.
     */
    @JvmStatic
    fun scaleOffset(x: Float, offsetX: Float, scaleX: Float, offsetY: Float): Float =
        (x-offsetX)*scaleX+offsetY

    /**
     * Uses the raw IEEE-754 bits, so 0f and -0f give different results. For example, 0f with
     * int1=5 and int2=31 gives (0+5)*31 = 155. Overflow wraps silently in Int.
     */
    @JvmStatic
    fun hashFloatInt(float: Float, int1: Int, int2: Int): Int =
        (java.lang.Float.floatToIntBits(float) + int1)* int2

    /**
     * Multiplies before dividing, and the division truncates toward zero. For example, 7*3/2+1 =
     * 21/2+1 = 10+1 = 11. The product can overflow before the division, and int3 = 0 throws
     * ArithmeticException.
     */
    @JvmStatic
    fun scaleDivide(int1: Int, int2: Int, int3: Int, int4: Int): Int =
        (int1*int2/ int3)+ int4

    /**
     * The Int from Color.i is offset by int1 and then multiplied by int2, and Int overflow wraps.
     */
    @JvmStatic
    fun hashColorInt(colorLong: Long, int1: Int, int2: Int): Int =
        (Color.i(colorLong)+ int1)* int2

    /**
     * Builds a new DefaultSchedulers transformer on each call and applies it to observable1.
     */
    @JvmStatic
    fun applySchedulers(observable: Observable<Any?>, observable1: Observable<Any?>): Any? =
        DefaultSchedulers<Any?>().transform(observable1)

    /**
     * Mutates the caller's builder and returns its whole content, not just the appended part. For
     * example, a builder holding "a" with 12 and ',' returns "a12,".
     */
    @JvmStatic
    fun appendIntChar(stringBuilder: StringBuilder, int: Int, char: Char): String {
        stringBuilder.append(int)
        stringBuilder.append(char)
        return stringBuilder.toString()
    }

    /**
     * For example, "id" and 5 give "id5".
     */
    @JvmStatic
    fun concatStringInt(string: String, int: Int): String =
        string+int

    @JvmStatic
    fun concatStrings(string1: String, string2: String): String =
        string1+string2

    /**
     * The capacity only sets the builder's initial size and does not cap the result. For example,
     * ("x", 1, "y", 2) gives "x1y2".
     */
    @JvmStatic
    fun concatFiveParts(capacity: Int, part1: String, part2: Int, part3: String, part4: Int): String =
        StringBuilder(capacity).append(part1).append(part2).append(part3).append(part4).toString()

    /**
     * The event carries a one-entry map with paramKey mapped to paramValue.
     */
    @JvmStatic
    fun trackEvent(paramKey: String, paramValue: String, analytics: Analytics, category: String, action: String) {
        analytics.logEvent(category, action, mapOf(
            paramKey to paramValue))
    }

    /**
     * The fragment is rendered through its toString.
     */
    @JvmStatic
    fun concatWithFragment(part1: String, fragment: Fragment, part3: String): String =
        part1 + fragment + part3

    @JvmStatic
    fun newBuilderWithThree(part1: String, part2: String, part3: String): StringBuilder =
        StringBuilder().append(part1).append(part2).append(part3)

    /**
     * For example, ("n", 3) gives "n3"; the capacity is just a sizing hint.
     */
    @JvmStatic
    fun concatIntStringInt(capacity: Int, part1: String, part2: Int): String =
        StringBuilder(capacity).append(part1).append(part2).toString()

    @JvmStatic
    fun appendFloatChar(stringBuilder: StringBuilder, float: Float, char: Char): String {
        stringBuilder.append(float)
        stringBuilder.append(char)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun appendBooleanChar(stringBuilder: StringBuilder, flag: Boolean, char: Char): String {
        stringBuilder.append(flag)
        stringBuilder.append(char)
        return stringBuilder.toString()
    }

    @JvmStatic
    fun newBuilderWith(text: String): StringBuilder =
        StringBuilder().append(text)

    @JvmStatic
    fun newBuilderWithParts(part1: String, part2: Int, part3: String): StringBuilder =
        StringBuilder().append(part1).append(part2).append(part3)

    /**
     * Appends a leading space and then the view, its adapter, layout manager and context. An unset
     * adapter or layout manager prints as "null".
     */
    @JvmStatic
    fun recyclerViewToString(view: RecyclerView, stringBuilder: StringBuilder): String {
        stringBuilder.append(" $view, adapter:${view.adapter}, layout:${view.layoutManager}, context:${view.context}")
        return stringBuilder.toString()
    }

    /**
     * If key1 equals key2, value2 overwrites value1. Either way key2 is returned.
     */
    @JvmStatic
    fun putTwoEntries(hashMap: HashMap<Int, String>, key1: Int, value1: String, key2: Int, value2: String): Int {
        hashMap.put(key1, value1)
        hashMap.put(key2, value2)
        return key2
    }

    /**
     * The property from atProtobuf is attached before build, so the built descriptor carries it.
     */
    @JvmStatic
    fun buildFieldDescriptor(atProtobuf: AtProtobuf, fieldDescriptorBuilder: FieldDescriptor.Builder): FieldDescriptor {
        fieldDescriptorBuilder.withProperty(atProtobuf.build())
        return fieldDescriptorBuilder.build()
    }

    /**
     * The observer is bound to lifecycleOwner, so LiveData removes it when that owner is
     * destroyed. typeCase is passed on to NewCardObserver.
     */
    @JvmStatic
    fun observeAndGetViewModel(fragment: NewCardFragment, typeCase: Int, liveData: MutableLiveData<Any?>, lifecycleOwner: NewCardFragment): BaseViewModel {
        liveData.observe(lifecycleOwner, NewCardObserver(fragment, typeCase))
        return fragment.getViewModel()
    }

    /**
     * Runs Updater.b, then composer.h, and then wraps updaterComposer, which may differ from
     * composer, in a SkippableUpdater.
     */
    @JvmStatic
    fun createSimpleSkippableUpdater(composer: Composer, property1: ViewConfiguration, factory: Function2<Any?, Any?, Unit>, updaterComposer: Composer): SkippableUpdater<Any?> {
        Updater.b(composer, property1, factory)
        composer.h()
        return SkippableUpdater(updaterComposer)
    }

    /**
     * The inflater takes its context from contextGroup, while parent and attachToParent decide
     * whether the inflated root is added to parent.
     */
    @JvmStatic
    fun inflateBinding(contextGroup: ViewGroup, layoutId: Int, parent: ViewGroup, attachToParent: Boolean, component: DataBindingComponent, message: String): ViewDataBinding {
        val layoutInflater = LayoutInflater.from(contextGroup.context)
        return DataBindingUtil.inflate(layoutInflater, layoutId, parent, attachToParent, component)
    }

    /**
     * The four Updater.b calls run between composer.s and composer.h, in the order policy,
     * density, direction, configuration. The returned updater wraps updaterComposer.
     */
    @JvmStatic
    fun createSkippableUpdater(
        composer: Composer,
        policyComposer: Composer, property1: MeasurePolicy, factory: Function2<Any?, Any?, Unit>,
        densityComposer: Composer, property2: Density, factory2: Function2<Any?, Any?, Unit>,
        directionComposer: Composer, property3: LayoutDirection, factory3: Function2<Any?, Any?, Unit>,
        configurationComposer: Composer, property4: ViewConfiguration, factory4: Function2<Any?, Any?, Unit>,
        updaterComposer: Composer,
    ): SkippableUpdater<Any?> {
        composer.s()
        Updater.b(policyComposer, property1, factory)
        Updater.b(densityComposer, property2, factory2)
        Updater.b(directionComposer, property3, factory3)
        Updater.b(configurationComposer, property4, factory4)
        composer.h()
        return SkippableUpdater(updaterComposer)
    }

    @JvmStatic
    fun endComposerGroups(composer: Composer) {
        composer.J()
        composer.J()
        composer.K()
        composer.J()
        composer.J()
    }

    /**
     * Each statement runs separately in argument order. Nothing here opens a transaction, so if a
     * later statement throws, the earlier ones stay applied unless the caller wraps the call.
     */
    @JvmStatic
    fun executeStatements(database: SupportSQLiteDatabase, statement1: String, statement2: String, statement3: String, statement4: String) {
        database.execSQL(statement1)
        database.execSQL(statement2)
        database.execSQL(statement3)
        database.execSQL(statement4)
    }

    // A null text counts as "null", like String.valueOf.
    @JvmStatic
    fun lengthPlusOffset(text: String?, offset: Int): Int =
        text.toString().length + offset
}
