package com.zenvalix.fragment

import androidx.lifecycle.ViewModel
import com.zenvalix.repository.userRepository.UserRepository

/** The loyalty programme info screen. */
class LoyalInfoViewModel(private val userRepository: UserRepository) : ViewModel()
