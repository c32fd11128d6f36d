/*
 * Builds the chat screen's toolbar: the fixed chat title, no back arrow, and the chat button
 * shown.
 */
package com.zenvalix.activity.main

val ChatButtonToolbarUpdate: (ToolbarViewModel.ToolbarState) -> ToolbarViewModel.ToolbarState = {
    it.setTitle("  Czat")
            .hideBack()
            .showChatButton()
}
