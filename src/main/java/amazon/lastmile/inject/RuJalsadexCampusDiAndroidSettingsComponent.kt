/*
 * Lets a merging component inherit AndroidSettingsComponent; @Origin names that interface as its
 * source.
 */
package amazon.lastmile.inject

import ru.jalsadex.campus.di.AndroidSettingsComponent

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(AndroidSettingsComponent::class)
public interface RuJalsadexCampusDiAndroidSettingsComponent : AndroidSettingsComponent
