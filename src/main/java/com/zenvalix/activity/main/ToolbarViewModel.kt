package com.zenvalix.activity.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.repository.GenderRepository

/**
 * genderRepository may be null only when genderPickerEnabled or environmentHelper.genderSelection
 * is false, since the title branch dereferences it.
 */
open class ToolbarViewModel(private val genderPickerEnabled: Boolean, private val environmentHelper: EnvironmentHelper, private val genderRepository: GenderRepository? = null) : ViewModel() {

    data class ToolbarState(
            val hidden: Boolean,
            val showBack: Boolean,
            val title: String?,
            val showGenderPicker: Boolean,
            val showButtons: Boolean,
            val showFiltersButton: Boolean,
            val showChatButton: Boolean) {
        companion object {
            fun defaultState(): ToolbarState = ToolbarState(false, false, null, false, false, false, false)
        }
    }

    private val _state: MutableLiveData<ToolbarState> = MutableLiveData(ToolbarState.defaultState())
    val state: LiveData<ToolbarState> = _state
    /**
     * An explicit title wins; without one, the title follows the picked gender when both picker
     * flags are on, otherwise the app name.
     */
    val title: LiveData<String> = state.switchMap {
        if (it.title == null) {
            if (genderPickerEnabled && environmentHelper.genderSelection) {
                genderRepository!!.genderPicked.map(GenderPickedTitleMapper)
            } else {
                MutableLiveData(environmentHelper.appName)
            }
        } else {
            MutableLiveData(it.title)
        }
    }
    val filtersMenuEnabled: LiveData<Boolean> = state.map(FiltersMenuEnabledMapper)
    val mainMenuEnabled: LiveData<Boolean> = state.map(MainMenuEnabledMapper)
    val showToolbar: LiveData<Boolean> = state.map(ShowToolbarMapper)

    var lastState: ToolbarState = ToolbarState.defaultState()

    // The latest state asked for. A posted state reaches state.value only on a later main-loop
    // turn, so updates build on this one.
    private var currentState: ToolbarState = ToolbarState.defaultState()

    fun update(buildNewState: (ToolbarState) -> ToolbarState) {
        // The chat state is temporary, so it is never remembered as the state to return to
        if (currentState.showChatButton.not()) {
            lastState = currentState
        }
        // postValue is asynchronous, so a second update right after this one builds on
        // currentState, which already holds this change.
        update(buildNewState(currentState))
    }

    /**
     * Goes back to lastState, the state that was current before the latest non-chat update.
     */
    fun update() {
        update(lastState)
    }

    private fun update(newState: ToolbarState) {
        currentState = newState
        _state.postValue(newState)
    }

}
