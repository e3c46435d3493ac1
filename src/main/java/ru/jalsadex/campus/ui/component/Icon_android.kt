/*
 * On Android, the back-arrow vector used by BackArrowIcon is the standard auto-mirrored Material
 * ArrowBack.
 */
package ru.jalsadex.campus.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

internal val Icons.AutoMirrored.Filled.ArrowBackPlatform: ImageVector
	get() = Icons.AutoMirrored.Default.ArrowBack
