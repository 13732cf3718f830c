// Stand-in for Jetpack Compose's ViewConfiguration (androidx.compose.ui.platform): a plain type.
package androidx.compose.ui.platform

/**
 * Has no timeouts or touch slop, unlike Compose's.
 */
interface ViewConfiguration
