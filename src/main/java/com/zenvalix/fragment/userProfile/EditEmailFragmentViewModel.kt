package com.zenvalix.fragment.userProfile

import androidx.lifecycle.ViewModel
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.utils.RxErrorHandler

/** The e-mail change screen. */
class EditEmailFragmentViewModel(private val handler: RxErrorHandler, private val userRepository: UserRepository) : ViewModel()
