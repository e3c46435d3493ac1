package ru.jalsadex.campus.di

import android.app.Application
import kotlin.reflect.KClass

/**
 * Builds the component from the Application that every provider receiving Application gets.
 */
public fun KClass<KotlinInjectAndroidAppComponent>.create(
  applicationDelegate: Application,
): KotlinInjectAndroidAppComponent = InjectKotlinInjectAndroidAppComponent(applicationDelegate)
