/*
 * Holds fixed error messages as public string constants, grouped roughly by area: parameter and
 * image ID checks, file paths and image formats, server extraction setup, corner options for
 * SetOptions, capture controls and project providers. The class has no state or methods. Each
 * constant is a compile-time String literal, so code that references it gets the text inlined, and
 * callers must be recompiled for a changed message to take effect.
 */
package com.cyvaren.hybrid.cordova;

public class ErrorCodes {
    public static final String CHECK_PARAMS = "Failed to complete Action - check parameters passed";
    public static final String WRONG_IMAGE_ID ="Wrong ImageID";
    public static final String ERROR_UNKNOWN = "Failed to perform specified operation";
    /**
     * Has the same text as WRONG_IMAGE_ID, so a caller that receives only the message cannot tell
     * the two cases apart.
     */
    public static final String INVALID_BASE64 =  "Wrong ImageID";
    public static final String INVALID_DIR_PATH = "File path is Invalid";
    public static final String INVALID_FILE_EXTENSION = "Given File extension is different from Image Mime Type";
    public static final String IMAGE_NOT_AVAILABLE="Image not available ";
    public static final String IMAGE_REPRESENTATION_NONE= "Image not available or Image Representaion is NONE ";
    /**
     * For the case where the image is already held as a file rather than in memory, so there is
     * nothing to write.
     */
    public static final String IMAGE_ALREADY_IN_FILE_FORMAT="Failed to write Image to File - Given Image already in File format.";
    public static final String UNABLE_TO_GET_PATH = "Unable to get valid path";
    public static final String BLOB_CONVERSTION_FAILED = "Blob conversion failed";
    public static final String IMAGE_OUT_EVENT_ERROR = "Error in ImageOut Event";
    /**
     * The next five messages cover server-side extraction setup: URL, server type, project name,
     * the extractor object itself and the region.
     */
    public static final String SERVER_URL_NOT_SPECIFIED = "Please specify valid server url";
    public static final String SERVER_TYPE_NOT_SPECIFIED = "Please specify server Type for extraction";
    public static final String PROJECT_NAME_NOT_SPECIFIED ="Please specify project name";
    public static final String NO_SE_CREATE ="Please create server extractor.";
    public static final String REGION_NOT_SPECIFIED ="Please specify region for extraction";
    public static final String DOC_ANALYSIS_FAILED ="Document analysis failed";
    /**
     * Each of the four corner messages names one corner, so a caller can report which corner
     * parameter of SetOptions was rejected.
     */
    public static final String CHECK_TOP_LEFT_PARAMS = "Failed to SetOptions - check Top Left Params";
    public static final String CHECK_TOP_RIGHT_PARAMS = "Failed to SetOptions - check Top Right Params";
    public static final String CHECK_BOTTOM_LEFT_PARAMS = "Failed to SetOptions - check Bottom Left Params";
    public static final String CHECK_BOTTOM_RIGHT_PARAMS = "Failed to SetOptions - check Bottom Right Params";
    public static final String FAILED_TO_SET_IMAGE =  "Failed to Set Image - Check Image Id passed";
    public static final String IMAGE_NOT_BITMAP = "Failed to Set Image - NullPointerException - Image is not a Bitmap";
    /**
     * Text differs from FILE_PATH_EMPTY even though both describe an empty path, so the choice of
     * constant changes what users see.
     */
    public static final String CHECK_FILE_PATH = "Specified File Path is empty";
    public static final String FILE_PATH_EMPTY = "File Path empty";
    public static final String JSON_OBJECT_CREATION_FAILED = "Json Object Creation Failed";
    public static final String CHECK_COLOR_CODES = "Please enter valid color code";
    public static final String INVALID_VERSION = "No version found";
    public static final String LAYOUT_NULL = "Failed to add View - check layout passed";
    /**
     * Sets the limit at two images, so a third one is refused with this text.
     */
    public static final String MORE_THAN_TWO_IMAGES = "More than two images not accepted";
    public static final String ICV_ALREADY_EXISTS ="Capture Control Already Exists";
    /**
     * The next five messages each name one capture experience class that could not be found, one
     * message per capture type.
     */
    public static final String NO_DC_CREATE = "No Document Capture Experience class found";
    public static final String NO_FCE_CREATE = "No Aspect Ratio Capture Experience class found";
    public static final String NO_SC_CREATE = "No Selfie Capture Experience class found";
    public static final String NO_PC_CREATE = "No Passport Capture Experience class found";
    public static final String NO_CHE_CREATE = "No Check Capture Experience class found";
    public static final String ICV_ID_INVALID = "Invalid Capture Control ID";
    public static final String DUPLICATE_ACTION = "Action Already In Progress";
    /**
     * The last three report that a provider object was not created before it was used.
     */
    public static final String SERVER_PROVIDER_NOT_CREATED = "ServerProjectProvider Object was not created";
    public static final String BUNDLE_CACHE_NOT_CREATED = "BundleCacheProvider Object was not created";
    public static final String LOCAL_PROVIDER_NOT_CREATED = "LocalProjectProvider Object was not created";
}
