package com.zenvalix.fragment

import androidx.lifecycle.ViewModel
import com.zenvalix.repository.userRepository.UserRepository

/** The loyalty programme info screen: whether the user is already a member. */
class LoyalInfoViewModel(private val userRepository: UserRepository) : ViewModel() {
    val isMember: Boolean get() = userRepository.isRewardsProgramMember()
}
