/*
 * Names the five registration states a PersistedInstallationEntry can record.
 */
package app.installation;

public enum RegistrationStatus {
  ATTEMPT_MIGRATION,
  NOT_GENERATED,
  UNREGISTERED,
  REGISTERED,
  REGISTER_ERROR;
}
