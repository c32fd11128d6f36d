package com.zenvalix.activity.main

import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.repository.GenderRepository

/** The main activity's toolbar state, with the gender picker. */
class MainActivityToolbarViewModel(environmentHelper: EnvironmentHelper, genderRepository: GenderRepository) :
    ToolbarViewModel(true, environmentHelper, genderRepository)
