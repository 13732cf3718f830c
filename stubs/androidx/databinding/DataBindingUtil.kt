// Stand-in for the data binding runtime's DataBindingUtil (androidx.databinding): inflates the layout with the
// LayoutInflater and binds its root view.
package androidx.databinding

import android.view.LayoutInflater
import android.view.ViewGroup

object DataBindingUtil {
    /**
     * Returns a bare ViewDataBinding, not the layout's generated binding.
     */
    @JvmStatic
    fun inflate(
        inflater: LayoutInflater,
        layoutId: Int,
        parent: ViewGroup?,
        attachToParent: Boolean,
        bindingComponent: DataBindingComponent?,
    ): ViewDataBinding {
        if (parent != null && attachToParent) {
            inflater.inflate(layoutId, parent, true)
            return ViewDataBinding(parent.getChildAt(parent.childCount - 1))
        }
        return ViewDataBinding(inflater.inflate(layoutId, parent, false))
    }
}
