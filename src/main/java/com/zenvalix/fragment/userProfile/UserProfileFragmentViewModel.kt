package com.zenvalix.fragment.userProfile

import androidx.lifecycle.ViewModel
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.utils.RxErrorHandler

/** The user profile screen. */
class UserProfileFragmentViewModel(private val handler: RxErrorHandler, private val userRepository: UserRepository) : ViewModel()
