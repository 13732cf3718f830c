// Stand-in for Jetpack Compose's Composer (androidx.compose.runtime): records the groups, node ends and
// value updates it is told about; there is no composition engine behind it.
package androidx.compose.runtime

class Composer {
    val startedGroups = mutableListOf<Int>()
    var endedGroups = 0
        private set
    var endedNodes = 0
        private set
    var reusing = true
        private set
    val changes = mutableListOf<Pair<Any?, Function2<Any?, Any?, Unit>>>()

    fun e(key: Int) {
        startedGroups.add(key)
    }

    fun J() {
        endedGroups++
    }

    fun K() {
        endedNodes++
    }

    fun s() {
        reusing = false
    }

    fun h() {
        reusing = true
    }
}
