package ru.jalsadex.campus.screen.certificateRequestForm.usecase

object IsEmailValidUseCase {
    /**
     * matches requires the whole string to fit the pattern, not just part.
     */
    operator fun invoke(email: String): Boolean = EMAIL_REGEX.matches(email)
}
