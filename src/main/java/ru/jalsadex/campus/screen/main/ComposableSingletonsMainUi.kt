/*
 * Holds two composable lambdas for a sign-out action, a label and an icon, kept as single
 * instances in an object so the same values can be passed as slot content on every use.
 */
package ru.jalsadex.campus.screen.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.sign_out

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsMainUi {
    /**
     * Resolves the sign_out string resource during composition, so the text follows the current
     * locale, and draws it as a semibold labelLarge.
     */
    val signOutLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.sign_out),
            style = MaterialTheme.typography.labelLarge,
            fontWeight = FontWeight.SemiBold,
        )
    }

    /**
     * A null content description marks the icon as decorative, so accessibility services do not
     * announce it.
     */
    val signOutIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Logout,
            contentDescription = null,
        )
    }
}
