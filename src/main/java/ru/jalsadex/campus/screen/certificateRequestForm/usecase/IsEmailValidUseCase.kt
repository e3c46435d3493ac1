package ru.jalsadex.campus.screen.certificateRequestForm.usecase

/**
 * A local part, "@", a domain and a top-level domain of at least two letters.
 */
private val EMAIL_REGEX = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")

object IsEmailValidUseCase {
    /**
     * matches requires the whole string to fit the pattern, not just part.
     */
    operator fun invoke(email: String): Boolean = EMAIL_REGEX.matches(email)
}
