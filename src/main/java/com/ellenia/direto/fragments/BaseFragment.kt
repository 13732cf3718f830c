/*
 * Base fragment that returns its host as an AppCompatActivity.
 */
package com.ellenia.direto.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    fun getBaseActivity() = requireActivity() as AppCompatActivity
}
