package com.zenvalix.events.model

/** Events posted on the EventBus without data, or with a little. */
sealed class SimpleEvents {
    /** Opens or closes the side menu. */
    data class MenuAction(val state: MenuState) : SimpleEvents()
}
