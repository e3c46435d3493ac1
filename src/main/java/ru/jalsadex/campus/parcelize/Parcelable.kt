/*
 * Aliases Android's Parcelable interface under this package name.
 */
package ru.jalsadex.campus.parcelize

typealias Parcelable = android.os.Parcelable
