// Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding): holds the root view of a layout.
package androidx.databinding

import android.view.View

/**
 * Only holds the root and binds nothing, unlike the library's class.
 */
open class ViewDataBinding(val root: View)
