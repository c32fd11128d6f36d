package com.zenvalix.activity.main

import com.zenvalix.activity.main.ToolbarViewModel.ToolbarState
import com.zenvalix.model.gender.Gender
import com.zenvalix.model.gender.getTranslation

/** The toolbar's title for the picked department. */
object GenderPickedTitleMapper : (Gender) -> String {
    override fun invoke(gender: Gender): String = gender.getTranslation()
}

/** The filters panel can be opened while the toolbar shows its filters button. */
object FiltersMenuEnabledMapper : (ToolbarState) -> Boolean {
    override fun invoke(state: ToolbarState): Boolean = state.showFiltersButton
}

/** The main menu can be opened while the toolbar shows no back arrow. */
object MainMenuEnabledMapper : (ToolbarState) -> Boolean {
    override fun invoke(state: ToolbarState): Boolean = !state.showBack
}

object ShowToolbarMapper : (ToolbarState) -> Boolean {
    override fun invoke(state: ToolbarState): Boolean = !state.hidden
}
