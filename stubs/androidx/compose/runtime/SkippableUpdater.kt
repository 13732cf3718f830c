// Stand-in for Jetpack Compose's SkippableUpdater (androidx.compose.runtime): wraps the composer it updates.
package androidx.compose.runtime

class SkippableUpdater<T>(val composer: Composer)
