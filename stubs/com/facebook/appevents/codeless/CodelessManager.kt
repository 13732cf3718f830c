// Stand-in for the Facebook SDK's CodelessManager (com.facebook.appevents.codeless): plain, no codeless
// session service behind it.
package com.facebook.appevents.codeless

object CodelessManager {
    @JvmStatic
    fun a(applicationId: String) {
    }
}
