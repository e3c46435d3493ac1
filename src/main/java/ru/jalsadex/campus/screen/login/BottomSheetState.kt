/*
 * Sealed set of four singleton bottom-sheet kinds, so a when over them needs no else branch.
 */
package ru.jalsadex.campus.screen.login

sealed interface BottomSheetState {
    data object StudentInfo : BottomSheetState
    data object TeacherInfo : BottomSheetState
    data object ResetPassword : BottomSheetState
    data object CantLogin : BottomSheetState
}
