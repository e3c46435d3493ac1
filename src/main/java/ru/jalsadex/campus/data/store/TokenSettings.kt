package ru.jalsadex.campus.data.store

import com.russhwolf.settings.Settings

/** The encrypted token file's settings. */
typealias TokenSettings = Settings
