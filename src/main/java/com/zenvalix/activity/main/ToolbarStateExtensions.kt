/*
 * Provides helpers that each return a changed copy of ToolbarState, so calls chain, with each step
 * building on the previous result; most of them also set hidden to false, so they reveal the
 * toolbar.
 */
package com.zenvalix.activity.main

import com.zenvalix.activity.main.ToolbarViewModel.ToolbarState

fun ToolbarState.showBack(): ToolbarState = copy(hidden = false, showBack = true, showGenderPicker = false)
fun ToolbarState.setTitle(title: String?): ToolbarState = copy(hidden = false, title = title)
fun ToolbarState.hideBack(): ToolbarState = copy(hidden = false, showBack = false)
/**
 * Home means only that the back arrow is hidden; the title and gender picker stay as they are.
 */
fun ToolbarState.showHome(): ToolbarState = hideBack()
fun ToolbarState.showGenderPicker(): ToolbarState = copy(hidden = false, showBack = false, showGenderPicker = true)
fun ToolbarState.hideGenderPicker(): ToolbarState = copy(hidden = false, showGenderPicker = false)
fun ToolbarState.showExtraButtons(withFilters: Boolean = false): ToolbarState = copy(hidden = false, showButtons = true, showFiltersButton = withFilters)
fun ToolbarState.hideExtraButtons(): ToolbarState = copy(hidden = false, showButtons = false, showFiltersButton = false)
/**
 * A later helper that resets hidden to false makes the toolbar visible again.
 */
fun ToolbarState.hideToolbar(): ToolbarState = copy(hidden = true)
/**
 * Also clears the back arrow, the gender picker and the filters button.
 */
fun ToolbarState.showChatButton(): ToolbarState = copy(hidden = false, showBack = false, showGenderPicker = false, showButtons = true, showFiltersButton = false, showChatButton = true)

/** The toolbar holds no points balance: the state stays as it is. */
fun ToolbarState.showBalance(show: Boolean): ToolbarState = this

/** The cart button is one of the extra buttons. */
fun ToolbarState.showBasket(show: Boolean): ToolbarState = if (show) copy(hidden = false, showButtons = true) else this
