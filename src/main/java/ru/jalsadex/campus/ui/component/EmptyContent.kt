/*
 * Renders a centered placeholder for screens with nothing to show: an optional image above a
 * message that defaults to the localized empty-state string.
 */
package ru.jalsadex.campus.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.empty_default

@Composable
fun EmptyContent(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    text: String = stringResource(Res.string.empty_default),
    image: DrawableResource? = null
) {
    // fillMaxSize comes before both paddings, so the column fills the available area and only its
    // content is inset; with 8 dp of contentPadding on each side, the content sits 24 dp inside
    // every edge and is then centered in what remains.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(contentPadding)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image and its 24 dp gap appear only when image is non-null; a null
        // contentDescription leaves it undescribed to accessibility services.
        image?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // Long messages wrap, and each line is centered to match the column's horizontal
        // alignment.
        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
    }
}
