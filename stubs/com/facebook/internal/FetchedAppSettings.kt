// Stand-in for the Facebook SDK's FetchedAppSettings (com.facebook.internal): whether codeless events are on (h).
package com.facebook.internal

class FetchedAppSettings(val h: Boolean)
