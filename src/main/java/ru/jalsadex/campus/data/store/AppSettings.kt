package ru.jalsadex.campus.data.store

import com.russhwolf.settings.ObservableSettings

/** The app preferences file's settings, a type of its own so the component tells it from [UserSettings]. */
typealias AppSettings = ObservableSettings
