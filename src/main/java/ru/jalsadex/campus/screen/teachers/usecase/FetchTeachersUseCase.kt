/*
 * Fetches the teacher list by passing the options map unchanged to UniversityApi.getTeachers and
 * returning its result as is.
 */
package ru.jalsadex.campus.screen.teachers.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.Teacher

/**
 * Загрузка списка учителей
 */
@Inject
class FetchTeachersUseCase(private val universityApi: UniversityApi) {
    suspend operator fun invoke(options: Map<String, String>): List<Teacher> {
        return universityApi.getTeachers(options)
    }
}
