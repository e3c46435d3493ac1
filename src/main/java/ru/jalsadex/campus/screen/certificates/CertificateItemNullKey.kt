/*
 * Provides a function that ignores its argument and always returns null.
 */
package ru.jalsadex.campus.screen.certificates

internal val CertificateItemNullKey: (Any?) -> Nothing? = { null }
