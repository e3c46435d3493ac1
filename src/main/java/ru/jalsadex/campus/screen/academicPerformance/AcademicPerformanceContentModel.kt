/*
 * Holds the academic progress attestations grouped by semester, together with the semester
 * currently selected for display.
 */
package ru.jalsadex.campus.screen.academicPerformance

import ru.jalsadex.campus.data.model.AcademicProgress

data class AcademicPerformanceContentModel(
    val selectedSemester: Int,
    val academicProgress: Map<Int, List<AcademicProgress.Attestation>>,
)
