/*
 * Combines one stateless class that implements four callback interfaces with static helpers for
 * tagged Parcel writes, string building, typed reading of Sentry properties and forwarding to a
 * Sentry hub. The class has no fields, so the four companion instances behave the same and differ
 * only in which interface their callers use. Each Parcel writer puts an int tag before its value,
 * so a reader must consume them in the same order. A null boxed argument to these writers throws a
 * NullPointerException instead of being written.
 */
package app.helpers

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.sqlite.db.SupportSQLiteStatement
import com.ellenia.direto.holders.viewmodel.OrderStatusViewModel
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.database.DatabaseRegistrar
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.IHub
import io.sentry.ILogger
import io.sentry.JsonObjectWriter
import io.sentry.config.PropertiesProvider
import io.sentry.protocol.SentryId
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.regex.Pattern
import rx.functions.Func1

// Stateless callbacks shared through the instances below, plus small shared helpers.
class CommonHelpers : Deferred.DeferredHandler<Any?>, ComponentFactory<Any?>, Func1<Any?, Any?>, VisualTransformation {

    /**
     * Returns the input text unchanged, with offsets mapped one to one.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        return TransformedText(text, OffsetMapping.Identity)
    }

    /**
     * Hands creation entirely to DatabaseRegistrar with the given container.
     */
    override fun create(container: ComponentContainer): Any? {
        return DatabaseRegistrar.a(container)
    }

    /**
     * Ignores the provider it is handed.
     */
    override fun handle(provider: Provider<Any?>) {
    }

    // True when a cart is present.
    override fun call(o: Any?): Any? {
        // Any non-null value that is not a CartWithItems throws ClassCastException here.
        return (o as CartWithItems?) != null
    }

    companion object {
        /**
         * Each constant is a separate instance of this same stateless class.
         */
        @JvmField
        val DEFERRED_HANDLER = CommonHelpers()

        @JvmField
        val COMPONENT_FACTORY = CommonHelpers()

        @JvmField
        val CART_PRESENT_CHECK = CommonHelpers()

        @JvmField
        val IDENTITY_TRANSFORMATION = CommonHelpers()

        @JvmStatic
        fun writeInteger(writer: Parcel, tag: Int, integer: Int?) {
            // Writes the tag first, then the value; a null value throws after the tag has already
            // been written.
            writer.writeInt(tag)
            writer.writeInt(integer!!)
        }

        @JvmStatic
        fun writeLong(writer: Parcel, tag: Int, longNumber: Long?) {
            writer.writeInt(tag)
            writer.writeLong(longNumber!!)
        }

        @JvmStatic
        fun writeDouble(writer: Parcel, tag: Int, double: Double?) {
            writer.writeInt(tag)
            writer.writeDouble(double!!)
        }

        @JvmStatic
        fun writeBoolean(writer: Parcel, tag: Int, boolean: Boolean?) {
            writer.writeInt(tag)
            // Booleans are stored as int 1 or 0 after the tag.
            writer.writeInt(if (boolean!!) 1 else 0)
        }

        @JvmStatic
        fun hashCombine(hash: String?, m: Int, k: Int): Int {
            // Example: for "a" (hashCode 97), m 3 and k 31 the result is (97 + 3) * 31 = 3100;
            // overflow wraps silently.
            return (hash!!.hashCode() + m) * k
        }

        @JvmStatic
        fun appendStringAndChar(builder: StringBuilder, str: String?, c: Char): String {
            // Appends into the caller's builder, so the added text stays in it after the call; the
            // returned String is a copy of the whole builder.
            return builder.apply {
                append(str)
                append(c)
            }.toString()
        }

        @JvmStatic
        fun captureException(hub: IHub, e: Throwable): SentryId {
            // Captures with a new empty Hint and returns the event id the hub assigns.
            return hub.captureException(e, Hint())
        }

        @JvmStatic
        fun concatWithInt(prefix: String?, number: Int, suffix: String?): String {
            // A null prefix or suffix is concatenated as the text "null", so (null, 5, "s") gives
            // "null5s".
            return prefix + number + suffix
        }

        @JvmStatic
        fun getStringResource(orderViewModel: OrderStatusViewModel, resId: Int, message: String?): String {
            return orderViewModel.getContext().getString(resId)
        }

        @JvmStatic
        fun addFromParcel(
            creator: Parcelable.Creator<*>,
            parcel: Parcel,
            destination: ArrayList<Any?>,
            size: Int,
            index: Int
        ): Int {
            destination.add(creator.createFromParcel(parcel))
            // Returns size + index so the caller can advance its counter; for example, size 2 and
            // index 5 give 7.
            return size + index
        }

        @Suppress("NOTHING_TO_INLINE")
        @JvmStatic
        inline fun writeListAndGetIterator(parcel: Parcel, tag: Int, list: List<*>): Iterator<*> {
            // Writes the tag and the element count but no elements; the caller writes each element
            // through the returned iterator.
            parcel.writeInt(tag)
            parcel.writeInt(list.size)
            return list.iterator()
        }

        // Binds NULL to each of the four given indexes.
        @JvmStatic
        fun bindNulls(
            statement: SupportSQLiteStatement,
            firstIndex: Int,
            secondIndex: Int,
            thirdIndex: Int,
            fourthIndex: Int
        ) {
            statement.bindNull(firstIndex)
            statement.bindNull(secondIndex)
            statement.bindNull(thirdIndex)
            statement.bindNull(fourthIndex)
        }

        @JvmStatic
        fun concatObject(head: String?, value: Any?): String {
            return head + value
        }

        @JvmStatic
        fun concatStrings(s1: String?, s2: String?, extra: String?): String {
            return s1 + s2 + extra
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeMapValue(
            map: Map<String, Any>,
            key: String,
            writer: JsonObjectWriter,
            error: String,
            logger: ILogger
        ) {
            // A missing key yields a null value, which is still passed to the writer.
            val value = map[key]
            writer.o(error)
            writer.value(logger, value)
        }

        @JvmStatic
        fun concatWithInts(base: String?, p1: Int, middle: String?, p2: Int): String {
            return base + p1 + middle + p2
        }

        @JvmStatic
        fun appendIntAndString(builder: StringBuilder, number: Int, text: String?): String {
            return builder.apply {
                append(number)
                append(text)
            }.toString()
        }

        @JvmStatic
        fun appendTwoStrings(builder: StringBuilder, first: String?, last: String?): String {
            return builder.apply {
                append(first)
                append(last)
            }.toString()
        }

        @JvmStatic
        fun formatArgs(
            args: Array<Any?>,
            count: Int,
            pattern: String,
            format: String?
        ): String {
            // Formats with only the first count arguments; args [a, b, c] with count 2 use a and
            // b, and a count above the array size pads with nulls.
            return java.lang.String.format(pattern, *Arrays.copyOf(args, count))
        }

        @JvmStatic
        fun appendObjectAndChar(builder: StringBuilder, str: String?, c: Char): String {
            return builder.apply {
                // Appending the value as Any writes "null" for a null string, the same text as
                // appending it as a String.
                append(str as Any?)
                append(c)
            }.toString()
        }

        @JvmStatic
        fun newBuilderWithChar(elem: Char): StringBuilder {
            return StringBuilder().apply {
                append(elem)
            }
        }

        @JvmStatic
        fun buildFiveParts(s1: String?, anyValue: Int, extra: String?, anyValue1: Int, s2: String?): StringBuilder {
            // Appends in order, so ("x", 1, "-", 2, "y") builds "x1-2y"; null strings appear as
            // "null".
            return StringBuilder().apply {
                append(s1)
                append(anyValue)
                append(extra)
                append(anyValue1)
                append(s2)
            }
        }

        @JvmStatic
        fun appendListAndChar(sb: StringBuilder, list: List<*>?, c: Char): String {
            return sb.apply {
                append(list)
                append(c)
            }.toString()
        }

        @JvmStatic
        fun getBooleanProperty(properties: PropertiesProvider, key: String): Boolean? {
            // Only "true", ignoring case, gives true; any other present value gives false, and a
            // missing key gives null.
            return properties.getProperty(key)?.toBoolean()
        }

        @JvmStatic
        fun getDoubleProperty(properties: PropertiesProvider, key: String): Double? {
            // A missing key and text that does not parse as a double both give null.
            val value = properties.getProperty(key) ?: return null
            return try {
                value.toDouble()
            } catch (e: NumberFormatException) {
                null
            }
        }

        @JvmStatic
        fun getListProperty(properties: PropertiesProvider, key: String): List<String> {
            // Splits on commas without trimming and drops trailing empty items, so "a, b," gives
            // ["a", " b"]; a missing key gives an empty list.
            return properties.getProperty(key)?.let { Arrays.asList(*Pattern.compile(",").split(it)) } ?: Collections.emptyList()
        }

        @JvmStatic
        fun getIdleTimeout(properties: PropertiesProvider): Long? {
            // Reads the fixed key idle-timeout; a non-numeric value gives null instead of an
            // error.
            val idleTimeout = properties.getProperty("idle-timeout") ?: return null
            return try {
                idleTimeout.toLong()
            } catch (e: NumberFormatException) {
                null
            }
        }

        @JvmStatic
        fun newBuilderWithStrings(a: String?, b: String?): StringBuilder {
            return StringBuilder().apply {
                append(a)
                append(b)
            }
        }

        @JvmStatic
        fun addBreadcrumb(hub: IHub, breadcrumb: Breadcrumb) {
            // Each breadcrumb is sent with a new, empty Hint.
            hub.addBreadcrumb(breadcrumb, Hint())
        }
    }
}
