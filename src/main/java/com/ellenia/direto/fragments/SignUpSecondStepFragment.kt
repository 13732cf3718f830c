/*
 * Second sign-up step. Each of its five clickable views gets a SignUpSecondStepClickListener
 * indexed by list position: back 0, birthday 1, submit 2, terms label 3 and newsletter label 4.
 * The four public flags start as true and are not read in this class.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.SignUpSecondStepClickListener
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.databinding.FragmentSignUpSecondStepBinding
import com.ellenia.direto.presenters.SignUpSecondStepPresenter

class SignUpSecondStepFragment : BasePresenterFragment() {

    private val presenter = SignUpSecondStepPresenter()
    lateinit var binding: FragmentSignUpSecondStepBinding
    var mEmailShouldBeEnabled = true
    var mTelephoneShouldBeEnabled = true
    var mDocumentShouldBeEnabled = true
    var mBirthdayShouldBeEnabled = true

    override fun presenter() = presenter

    fun hostActivity() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSignUpSecondStepBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // run only builds the list from the binding; the forEachIndexed lambda is outside it, so
        // this refers to the fragment, not the binding.
        binding.run { listOf(backButton, birthdayInput, submitButton, termsLabel, newsletterLabel) }
            .forEachIndexed { kind, it -> it.setOnClickListener(SignUpSecondStepClickListener(this, kind)) }
    }
}
