/*
 * Loads the teachers menu by passing the option map unchanged to UniversityApi, so its exceptions
 * reach the caller.
 */
package ru.jalsadex.campus.screen.teachersMenu.usecase

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.Menu

@Inject
class FetchTeachersMenuUseCase(
	private val universityApi: UniversityApi
) {
	suspend operator fun invoke(options: Map<String, String>): Menu {
		return universityApi.getTeachersMenu(options)
	}
}
