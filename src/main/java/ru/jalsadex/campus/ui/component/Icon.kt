/*
 * Supplies the app's shared icons, each a material3 Icon with a localized content description from
 * the string resources and the caller's modifier. Most use stock Material vectors, the back arrow
 * comes from a platform property, and a chevron vector is built by hand here.
 */
package ru.jalsadex.campus.ui.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import kotlin.LazyThreadSafetyMode
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.back
import ru.jalsadex.campus.resources.close
import ru.jalsadex.campus.resources.hide_password
import ru.jalsadex.campus.resources.menu
import ru.jalsadex.campus.resources.show_password

/**
 * Built once on first read; mode NONE skips locking, so simultaneous first reads from several
 * threads are not guarded.
 */
val ArrowBackIosFixed: ImageVector by lazy(
	LazyThreadSafetyMode.NONE
) {
	// autoMirror flips the chevron horizontally in right-to-left layouts.
	ImageVector.Builder(
		name = "AutoMirrored.Filled.ArrowBackIos",
		defaultWidth = 24.dp,
		defaultHeight = 24.dp,
		viewportWidth = 24f,
		viewportHeight = 24f,
		autoMirror = true
	).apply {

		path(
			fill = SolidColor(Color.Black),
			strokeLineWidth = 1f,
			strokeLineCap = StrokeCap.Butt,
			strokeLineJoin = StrokeJoin.Bevel,
			strokeLineMiter = 1f,
			pathFillType = DefaultFillType
		) {

			// Left-pointing chevron in the 24-unit viewport: the outer edge runs from (14.4, 2.1)
			// to the tip (4.5, 12), then by (+9.9, +9.9) to (14.4, 21.9). The inner edge steps
			// 1.77 across to (16.17, 20.13) and returns to the inner corner (8.04, 12).
			moveTo(x = 16.17f, y = 3.87f)
			lineTo(x = 14.4f, y = 2.1f)
			lineTo(x = 4.5f, y = 12f)
			lineToRelative(dx = 9.9f, dy = 9.9f)
			lineToRelative(dx = 1.77f, dy = -1.77f)
			lineTo(x = 8.04f, y = 12f)
			close()
		}
	}.build()
}

@Composable
fun BackArrowIcon(
	modifier: Modifier = Modifier
) {
	Icon(
		imageVector = Icons.AutoMirrored.Filled.ArrowBackPlatform,
		contentDescription = stringResource(Res.string.back),
		modifier = modifier
	)
}

@Composable
fun OpenDrawerIcon(
	modifier: Modifier = Modifier
) {
	Icon(
		imageVector = Icons.Default.Menu,
		contentDescription = stringResource(Res.string.menu),
		modifier = modifier
	)
}

@Composable
fun CloseIcon(
	modifier: Modifier = Modifier
) {
	Icon(
		imageVector = Icons.Default.Close,
		contentDescription = stringResource(Res.string.close),
		modifier = modifier
	)
}

@Composable
fun PasswordVisibilityToggleIcon(
	passwordVisible: Boolean,
	modifier: Modifier = Modifier
) {
	// When the password is visible, the icon shows the crossed-out eye with the hide-password
	// text, and otherwise the open eye with show-password.
	Icon(
		imageVector = if (passwordVisible) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility,
		contentDescription = if (passwordVisible) stringResource(Res.string.hide_password) else stringResource(
			Res.string.show_password
		),
		modifier = modifier
	)
}
