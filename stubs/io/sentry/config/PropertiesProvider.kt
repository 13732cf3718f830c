// Stand-in for Sentry's PropertiesProvider (io.sentry.config): a source of configuration properties.
package io.sentry.config

interface PropertiesProvider {
    fun getProperty(key: String): String?
}
