package ru.jalsadex.campus.ui.component

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BackArrowIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        content = `ComposableSingletons$IconButtonKt`.backArrowIcon
    )
}

@Composable
fun OpenDrawerIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        content = `ComposableSingletons$IconButtonKt`.openDrawerIcon
    )
}

@Composable
fun CloseIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        content = `ComposableSingletons$IconButtonKt`.closeIcon
    )
}
