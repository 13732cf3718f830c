// Stand-in for Sentry Android's SentryAndroidOptions (io.sentry.android.core): the Android flavour of the options.
package io.sentry.android.core

import io.sentry.SentryOptions

class SentryAndroidOptions : SentryOptions()
