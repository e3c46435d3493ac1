/*
 * Keeps the main screen's selected navigation item in one AppScope-wide StateFlow, so every class
 * that injects it shares the same selection. Changes go through selectItem and reset, and readers
 * collect the read-only flow.
 */
package ru.jalsadex.campus.screen.main

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.tatarka.inject.annotations.Inject
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * Хранит выбранный пункт навигации главного экрана.
 */
@SingleIn(AppScope::class)
@Inject
class MainNavigationStateHolder {
    private val _selectedNavigationItem =
        MutableStateFlow(MainScreen.NavigationItem.PROFILE)

    val selectedNavigationItem: StateFlow<MainScreen.NavigationItem> = _selectedNavigationItem.asStateFlow()

    /**
     * Setting the item that is already selected emits nothing, because StateFlow drops values
     * equal to the current one.
     */
    fun selectItem(item: MainScreen.NavigationItem) {
        _selectedNavigationItem.value = item
    }

    /**
     * Restores PROFILE, which is also the value the flow starts with.
     */
    fun reset() {
        _selectedNavigationItem.value = MainScreen.NavigationItem.PROFILE
    }
}
