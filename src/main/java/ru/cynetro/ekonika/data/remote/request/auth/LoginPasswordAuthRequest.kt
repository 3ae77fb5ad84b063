package ru.cynetro.ekonika.data.remote.request.auth

data class LoginPasswordAuthRequest(
    val login: String,
    val password: String
) {
    /**
     * Gson also serializes private fields, so every login body carries remember: true.
     */
    private val remember = true // "Запомнить меня" зашить в поле
}
