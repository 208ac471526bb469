/*
 * Each constant holds a numeric code (0 for success, negative otherwise), a short message and a
 * description for the user. The thousands digit of the code follows the prefix: -1000s for GN,
 * -3000s for UT, -4000s for EV, and so on. Declaration order does not follow the codes, so ordinal
 * and compareTo don't sort by them.
 */
package com.cyvaren.kmc.kut.utilities.error;

/**
 * The SDK's error codes, each with its message; a cause may be set on the code in use.
 */
public enum ErrorInfo {
    KMC_SUCCESS(0, "Success"),
    KMC_GN_BAD_APPLICATION_CONTEXT(-1000, "The application context is null or invalid"),
    KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION(-1001, "An argument is not allowed here"),
    KMC_UI_INVALID_DECLINATION_ARGUMENT(-2000, "The declination argument is out of range"),
    KMC_UI_INVALID_IMAGES(-2001, "Two images are needed"),
    KMC_UT_GOOGLE_PLAY_SERVICES_REPAIRABLE(-3000, "Google Play services need to be installed or updated"),
    KMC_UT_LICENSE_IMAGE_PROCESSING(-3001, "The SDK is not licensed for image processing"),
    KMC_GN_INTERNAL_ERROR(-1003, "An internal error occurred"),
    KMC_GN_FILE_NOT_FOUND(-1004, "The file was not found"),
    KMC_GN_UNKNOWN_ERROR(-1005, "An unknown error occurred"),
    KMC_EV_CANCEL_OPERATION_SUCCESS(-4000, "The operation was cancelled"),
    KMC_EV_PROCESS_PAGE_BUSY(-4003, "A page is already being processed"),
    KMC_CL_CLASSIFICATION_CONFIDENCE_LOW(-5000, "The classification confidence is too low"),
    KMC_CL_CONFIG_NULL(-5001, "The classifier configuration file was not found"),
    KMC_CL_MODEL_NULL(-5002, "The classifier model file was not found"),
    KMC_CL_INVALID_IMAGE_SUPPLIED(-5003, "The image could not be classified"),
    KMC_EX_PASSPORT_MRZ_DATA_NOT_FOUND(-6000, "No MRZ data was found on the passport"),
    /**
     * One of the constants that gives a description separate from its message, here telling the
     * caller which call to make.
     */
    KMC_UT_APP_STATS_NOT_INITIALIZED(-3002, "App statistics have no file yet", "Call initAppStats with the file to record into first"),
    KMC_UT_APP_STATS_FILE_ERROR(-3003, "The app statistics file can't be written or read"),
    KMC_GN_DESERIALIZE_OBJECT_ERROR(-1002, "The object could not be read back from its serialized form"),
    KMC_ED_ALTERNATE_FILEIO_ENGINE(-7000, "The image file is not in a format the file engine reads"),
    KMC_EV_LICENSING(-4001, "Licensing error", "The license is not valid for this SDK"),
    KMC_EV_LICENSE_EXPIRED(-4002, "The license has expired"),
    KMC_LO_REQUEST_FAILED(-9000, "The request to the server failed"),
    KMC_LO_NOT_LOGGED_IN(-9001, "Log in to the capture server first"),
    KMC_IP_LICENSE_INVALID(-8000, "The SDK is not licensed for this image processing operation"),
    KMC_IP_NO_REPRESENTATION(-8001, "The image has neither a bitmap nor a file"),
    KMC_IP_FILE_AND_BUFFERED_REPRESENTATION(-8002, "The image file is both stored and buffered in memory");

    private final int errCode;
    private final String errMsg;
    private final String errDesc;
    /**
     * Enum constants are single shared instances, so a cause set here is seen by every holder of
     * the constant, with no synchronization, until it is set again; it is null until first set.
     */
    private String errCause;

    /**
     * The description repeats the message; KMC_SUCCESS gives "Success" for both.
     */
    ErrorInfo(int errCode, String errMsg) {
        this(errCode, errMsg, errMsg);
    }

    ErrorInfo(int errCode, String errMsg, String errDesc) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.errDesc = errDesc;
    }

    /**
     * The numeric code, for example -3003 for KMC_UT_APP_STATS_FILE_ERROR.
     */
    public int getErr() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /** What the error means, for the user. */
    public String getErrDesc() {
        return errDesc;
    }

    public String getErrCause() {
        return errCause;
    }

    public void setErrCause(String errCause) {
        this.errCause = errCause;
    }
}
