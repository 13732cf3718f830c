// Stand-in for Jetpack Compose's Updater (androidx.compose.runtime): hands a node update to the composer,
// which keeps it as a change to apply.
package androidx.compose.runtime

object Updater {
    @JvmStatic
    fun b(composer: Composer, value: Any?, block: Function2<Any?, Any?, Unit>) {
        composer.changes.add(value to block)
    }
}
