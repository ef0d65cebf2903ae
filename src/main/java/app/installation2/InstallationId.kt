package app.installation2

data class InstallationId(
    /**
     * The firebase installation Id.
     */
    val fid: String?,
    /**
     * The firebase installation Auth token.
     */
    val authToken: String?,
) {

    /**
     * Both fields are printed verbatim, including the auth token.
     */
    override fun toString(): String {
        return "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
    }
}
