package ru.jalsadex.campus.di

import android.app.Application
import kotlin.reflect.KClass

/**
 * Gives callers a create entry point on the AndroidAppComponent class, returning the generated
 * component under its interface type.
 */
public fun KClass<AndroidAppComponent>.create(applicationDelegate: Application): AndroidAppComponent =
    KotlinInjectAndroidAppComponent::class.create(applicationDelegate) as AndroidAppComponent
