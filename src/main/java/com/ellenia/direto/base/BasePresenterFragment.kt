/*
 * Fragment base class that drives a SimplePresenter through the fragment's lifecycle: arguments
 * and creation in onCreate, the view link in onViewCreated, and teardown in onDestroy.
 */
package com.ellenia.direto.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ellenia.direto.fragments.BaseFragment
import com.ellenia.direto.presenters.SimplePresenter

abstract class BasePresenterFragment : BaseFragment() {

    /**
     * Called at every lifecycle step, so it has to return the same presenter each time.
     */
    abstract fun presenter(): SimplePresenter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are handed over before the presenter's onCreate, so onCreate can already
        // use them.
        presenter().readArguments(arguments)
        presenter().onCreate(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (presenter() as SimplePresenter<Fragment>).view = this
    }

    override fun onDestroy() {
        presenter().onDestroy()
        super.onDestroy()
    }
}
