package com.zenvalix.fragment.signIn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvalix.R
import com.zenvalix.fragment.base.ToolbarChildFragment

/** The registration screen (REGISTER deeplink): its e-mail and password fields. */
class RegisterFragment : ToolbarChildFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_register, container, false)
}

/** The forgotten-password screen: its e-mail field. */
class RemindPasswordFragment : ToolbarChildFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_remind_password, container, false)
}
