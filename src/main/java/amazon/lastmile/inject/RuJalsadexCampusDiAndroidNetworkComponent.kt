/*
 * Lets a merging component inherit AndroidNetworkComponent; @Origin names that interface as its
 * source.
 */
package amazon.lastmile.inject

import ru.jalsadex.campus.di.AndroidNetworkComponent

import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@Origin(AndroidNetworkComponent::class)
public interface RuJalsadexCampusDiAndroidNetworkComponent : AndroidNetworkComponent
