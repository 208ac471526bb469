/*
 * Each constant pairs a short upper-case code, spelled the same as its field name, with a readable
 * message, as an Android Pair of two strings. Pair.equals compares both parts, so matching by code
 * alone means comparing against the pair's first string. The constants are fixed, shared and never
 * change.
 */
package app.core;

import android.util.Pair;

/**
 * The container's errors as (code, message) pairs: handed to callbacks and listed as security warnings.
 */
public final class ErrorRegistry {
    /**
     * The first two pairs describe the state of the secure container itself. The others cover a
     * null callback, an existing key, a missing prompt, the lock screen, permission, hardware,
     * enrollment, updates, support and an unknown status.
     */
    public static final Pair<String, String> NOT_AVAILABLE = new Pair<>("NOT_AVAILABLE", "The secure container is not available");
    public static final Pair<String, String> NOT_PROVISIONED = new Pair<>("NOT_PROVISIONED", "The secure container is not provisioned");
    public static final Pair<String, String> NULL_CALLBACK = new Pair<>("NULL_CALLBACK", "The callback is null");
    public static final Pair<String, String> KEY_EXISTS = new Pair<>("KEY_EXISTS", "A biometric key already exists");
    public static final Pair<String, String> MISSING_PROMPT = new Pair<>("MISSING_PROMPT", "No biometric prompt is set");
    public static final Pair<String, String> KEYGUARD_NOT_SECURE = new Pair<>("KEYGUARD_NOT_SECURE", "The device has no secure lock screen");
    public static final Pair<String, String> PERMISSION_DENIED = new Pair<>("PERMISSION_DENIED", "The biometric permission is not granted");
    public static final Pair<String, String> NO_HARDWARE = new Pair<>("NO_HARDWARE", "The device has no biometric hardware");
    public static final Pair<String, String> HW_UNAVAILABLE = new Pair<>("HW_UNAVAILABLE", "The biometric hardware is unavailable");
    public static final Pair<String, String> NONE_ENROLLED = new Pair<>("NONE_ENROLLED", "No biometric is enrolled");
    public static final Pair<String, String> SECURITY_UPDATE_REQUIRED = new Pair<>("SECURITY_UPDATE_REQUIRED", "A security update is required");
    public static final Pair<String, String> UNSUPPORTED = new Pair<>("UNSUPPORTED", "Biometric authentication is not supported");
    public static final Pair<String, String> STATUS_UNKNOWN = new Pair<>("STATUS_UNKNOWN", "The biometric status is unknown");

    /**
     * The constructor is private because the class only holds constants and is never instantiated.
     */
    private ErrorRegistry() {
    }
}
