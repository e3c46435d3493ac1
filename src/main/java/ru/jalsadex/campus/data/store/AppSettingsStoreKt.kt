package ru.jalsadex.campus.data.store
