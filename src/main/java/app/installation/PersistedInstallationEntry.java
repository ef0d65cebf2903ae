/*
 * An immutable value record of an installation's identifier, registration status, auth and refresh
 * tokens, token lifetime, creation time and an error message. toBuilder copies every field into a
 * builder for making a changed copy. equals and hashCode cover all seven fields, and two nulls in
 * a String field count as equal.
 */
package app.installation;

public final class PersistedInstallationEntry {
  public static final int DEFAULT_VALUE;

  public final String firebaseInstallationId;
  public final RegistrationStatus registrationStatus;
  public final String authToken;
  public final String refreshToken;
  public final long expiresInSecs;
  public final long tokenCreationEpochInSecs;
  public final String fisError;

  static {
    DEFAULT_VALUE = 0;
    builders.PersistedInstallationBuilder builder = new builders.PersistedInstallationBuilder();
    builder.tokenCreationEpochInSecs = 0L;
    builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
    builder.expiresInSecs = 0L;
    builder.build();
  }

  public PersistedInstallationEntry(
      String firebaseInstallationId,
      RegistrationStatus registrationStatus,
      String authToken,
      String refreshToken,
      long expiresInSecs,
      long tokenCreationEpochInSecs,
      String fisError) {
    this.firebaseInstallationId = firebaseInstallationId;
    this.registrationStatus = registrationStatus;
    this.authToken = authToken;
    this.refreshToken = refreshToken;
    this.expiresInSecs = expiresInSecs;
    this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
    this.fisError = fisError;
  }

  /**
   * Copies every field into a new builder, so changes made through the builder leave this instance
   * untouched.
   */
  public final builders.PersistedInstallationBuilder toBuilder() {
    builders.PersistedInstallationBuilder builder = new builders.PersistedInstallationBuilder();
    builder.firebaseInstallationId = this.firebaseInstallationId;
    builder.registrationStatus = this.registrationStatus;
    builder.authToken = this.authToken;
    builder.refreshToken = this.refreshToken;
    builder.expiresInSecs = this.expiresInSecs;
    builder.tokenCreationEpochInSecs = this.tokenCreationEpochInSecs;
    builder.fisError = this.fisError;
    return builder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Fields are compared in declaration order with short-circuit &&. registrationStatus is
    // dereferenced without a null check, so it must be non-null here and in hashCode.
    if (o instanceof PersistedInstallationEntry) {
      PersistedInstallationEntry persistedInstallation = (PersistedInstallationEntry) o;
      if ((this.firebaseInstallationId == null
          ? persistedInstallation.firebaseInstallationId == null
          : this.firebaseInstallationId.equals(persistedInstallation.firebaseInstallationId))
          && this.registrationStatus.equals(persistedInstallation.registrationStatus)
          && (this.authToken == null
          ? persistedInstallation.authToken == null
          : this.authToken.equals(persistedInstallation.authToken))
          && (this.refreshToken == null
          ? persistedInstallation.refreshToken == null
          : this.refreshToken.equals(persistedInstallation.refreshToken))
          && this.expiresInSecs == persistedInstallation.expiresInSecs
          && this.tokenCreationEpochInSecs
          == persistedInstallation.tokenCreationEpochInSecs) {
        // fisError is checked last and decides the result only once the six other fields match.
        return this.fisError == null
            ? persistedInstallation.fisError == null
            : this.fisError.equals(persistedInstallation.fisError);
      }
    }
    // Any other type, including null, is unequal.
    return false;
  }

  @Override
  public final int hashCode() {

    // Each field is mixed in by multiplying the running hash by 1000003 and then XOR-ing in that
    // field's hash. Field order therefore matters, and a null String contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= (firebaseInstallationId == null) ? 0 : firebaseInstallationId.hashCode();
    h *= 1000003;
    h ^= registrationStatus.hashCode();
    h *= 1000003;
    h ^= (authToken == null) ? 0 : authToken.hashCode();
    h *= 1000003;
    h ^= (refreshToken == null) ? 0 : refreshToken.hashCode();
    h *= 1000003;
    // A long is folded to 32 bits by XOR-ing its high and low halves: 3600 folds to 3600, while
    // 4294967297 (high half 1, low half 1) folds to 0.
    h ^= (int) ((expiresInSecs >>> 32) ^ expiresInSecs);
    h *= 1000003;
    h ^= (int) ((tokenCreationEpochInSecs >>> 32) ^ tokenCreationEpochInSecs);
    h *= 1000003;
    h ^= (fisError == null) ? 0 : fisError.hashCode();

    return h;
  }

  @Override
  public final String toString() {
    // Fields print in declaration order, and a null field prints as the text null.
    return "PersistedInstallationEntry{"
        + "firebaseInstallationId="
        + firebaseInstallationId
        + ", "
        + "registrationStatus="
        + registrationStatus
        + ", "
        + "authToken="
        + authToken
        + ", "
        + "refreshToken="
        + refreshToken
        + ", "
        + "expiresInSecs="
        + expiresInSecs
        + ", "
        + "tokenCreationEpochInSecs="
        + tokenCreationEpochInSecs
        + ", "
        + "fisError="
        + fisError
        + "}";
  }
}
