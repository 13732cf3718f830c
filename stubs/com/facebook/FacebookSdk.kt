// Stand-in for the Facebook SDK's FacebookSdk (com.facebook): codeless setup (e) is not enabled in this build.
package com.facebook

object FacebookSdk {
    @JvmStatic
    fun e(): Boolean = false
}
