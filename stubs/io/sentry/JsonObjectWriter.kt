// Stand-in for Sentry's JsonObjectWriter (io.sentry): a Gson JsonWriter that writes names (o) and any value,
// logging what it can't serialize.
package io.sentry

import com.google.gson.Gson
import com.google.gson.stream.JsonWriter
import java.io.Writer

class JsonObjectWriter(out: Writer) : JsonWriter(out) {

    fun o(name: String): JsonObjectWriter {
        name(name)
        return this
    }

    fun value(logger: ILogger, value: Any?): JsonObjectWriter {
        if (value == null) {
            nullValue()
            return this
        }
        try {
            Gson().toJson(value, value.javaClass, this)
        } catch (e: RuntimeException) {
            logger.log(SentryLevel.WARNING, "Failed serializing %s: %s", value.javaClass.name, e.message)
        }
        return this
    }
}
