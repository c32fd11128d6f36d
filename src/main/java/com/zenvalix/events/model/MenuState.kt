/*
 * Two side menu states, the value carried by SimpleEvents.MenuAction.
 */
package com.zenvalix.events.model

enum class MenuState {
    OPEN, CLOSE
}
