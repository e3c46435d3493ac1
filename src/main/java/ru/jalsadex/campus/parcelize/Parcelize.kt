package ru.jalsadex.campus.parcelize

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * A class-only marker annotation, kept in binaries but not visible through runtime reflection.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Parcelize
