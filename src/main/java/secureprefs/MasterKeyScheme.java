/*
 * Names the only master key scheme, AES256_GCM, for the key held in the Android keystore.
 */
package secureprefs;

/** Scheme of the master key kept in the Android keystore. */
public enum MasterKeyScheme {
    AES256_GCM
}
