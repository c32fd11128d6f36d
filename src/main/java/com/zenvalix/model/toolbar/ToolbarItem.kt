package com.zenvalix.model.toolbar

/** One button of the toolbar. */
data class ToolbarItem(val type: ToolbarItemType)
