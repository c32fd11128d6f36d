package com.zenvalix.activity.main

import com.zenvalix.activity.main.ToolbarViewModel.ToolbarState
import com.zenvalix.model.gender.Gender
import com.zenvalix.model.gender.getTranslation

/** The toolbar title for the picked gender. */
object GenderPickedTitleMapper : (Gender) -> String {
    override fun invoke(gender: Gender): String = gender.getTranslation()
}

/** Filters button shown. */
object FiltersMenuEnabledMapper : (ToolbarState) -> Boolean {
    override fun invoke(state: ToolbarState): Boolean = state.showFiltersButton
}

/** The main menu is reachable when no back button is shown. */
object MainMenuEnabledMapper : (ToolbarState) -> Boolean {
    override fun invoke(state: ToolbarState): Boolean = !state.showBack
}

/** The toolbar is shown unless hidden. */
object ShowToolbarMapper : (ToolbarState) -> Boolean {
    override fun invoke(state: ToolbarState): Boolean = !state.hidden
}
