/*
 * Roots the app-scoped graph: the Application passed to the constructor becomes a provided
 * binding, and every AppScope contribution merges into AppComponent.
 */
package ru.jalsadex.campus.di

import android.app.Application
import me.tatarka.inject.annotations.Provides
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.MergeComponent
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@SingleIn(AppScope::class)
@MergeComponent(AppScope::class)
abstract class AndroidAppComponent(
    @get:Provides val application: Application,
) : AppComponent
