// Stand-in for Jetpack Compose's Modifier (androidx.compose.ui): a plain type.
package androidx.compose.ui

/**
 * Has no members in this stub, unlike Compose's Modifier.
 */
interface Modifier
