/*
 * Shows the signed-in user's name, email and phone as editable rows, plus a sign-out row, and
 * saves edits through ProfilePresenter. Row edits call onInfoChanged, which reveals the save
 * button. Saving hides the button again and sends the three values.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.DialogDismissListener
import app.callbacks.FragmentDialogClickListener
import com.ellenia.direto.adapters.ProfileAdapter
import com.ellenia.direto.adapters.ProfileAdapter.ProfileItems
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.databinding.FragmentProfileBinding
import com.ellenia.direto.holders.profile.UserInfoViewHolder
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.presenters.ProfilePresenter
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.obaObaPizzas.R

class ProfileFragment : BasePresenterFragment(), UserInfoViewHolder.Listener {

    private val presenter = ProfilePresenter()
    private lateinit var binding: FragmentProfileBinding

    override fun presenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        binding.list.layoutManager = LinearLayoutManager(inflater.context)
        binding.saveButton.setOnClickListener {
            it.visibility = View.GONE
            // Only the three info rows carry userInfo, so in showItems order this yields name,
            // email and phone. The destructuring throws if fewer than three non-null values
            // remain.
            val (name, email, phone) = (binding.list.adapter as ProfileAdapter).items.mapNotNull { it.userInfo?.value }
            presenter.save(name, email, phone)
        }
        // Each new non-null user rebuilds the adapter from scratch.
        UserRepository().getUser().observe(viewLifecycleOwner) { user ->
            if (user != null) showItems(user)
        }
        return binding.root
    }

    override fun onInfoChanged() {
        binding.saveButton.visibility = View.VISIBLE
    }

    private fun showItems(user: User) {
        // Null user fields become empty strings.
        val info = listOf(R.string.name to user.getName(), R.string.email to user.email, R.string.phone to user.phone)
            .map { ProfileItems(userInfo = ProfileAdapter.UserInfo(getString(it.first), it.second.orEmpty())) }
        // Sign-out asks for confirmation first. OK goes to this fragment's dialog listener with
        // kind 0.
        val signOut = ProfileItems(getString(R.string.sign_out), onMoreClick = {
            DialogBuilder(requireContext(), true).setMessage(R.string.sign_out_confirm)
                .setPositiveButton(R.string.ok, FragmentDialogClickListener(this, 0))
                .setNegativeButton(R.string.cancel, DialogDismissListener.DISMISS_PLAIN).show()
        })
        binding.list.adapter = ProfileAdapter(info + signOut, this)
    }
}
