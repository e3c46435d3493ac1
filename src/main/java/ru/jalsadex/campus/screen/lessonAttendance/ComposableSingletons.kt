/*
 * Holds four composable content lambdas for the lesson attendance screen: a clear icon, a search
 * label, a search icon and a section header. As vals of a singleton object, each lambda is created
 * once and reused rather than rebuilt on every recomposition. Their text comes from Compose
 * Multiplatform string resources, which are resolved when each lambda composes.
 */
package ru.jalsadex.campus.screen.lessonAttendance

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.clear_search
import ru.jalsadex.campus.resources.not_on_territory_header
import ru.jalsadex.campus.resources.search_by_student_name

object ComposableSingletons {
    /**
     * The content description lets accessibility services announce the clear icon. Its string is
     * looked up whenever the lambda composes.
     */
    val clearIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = stringResource(Res.string.clear_search)
        )
    }
    val searchLabelLambda: @Composable () -> Unit = {
        Text(stringResource(Res.string.search_by_student_name))
    }
    /**
     * A null content description marks the search icon as decorative, so accessibility services
     * skip it.
     */
    val searchIconLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Default.Search, contentDescription = null)
    }
    /**
     * The header is kept to one line, and overflowing text is cut with an ellipsis. Its style,
     * weight and color come from the current MaterialTheme.
     */
    val notOnTerritoryHeaderLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.not_on_territory_header),
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            overflow = TextOverflow.Ellipsis
        )
    }
}
