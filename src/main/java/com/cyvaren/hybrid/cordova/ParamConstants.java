/*
 * Collects the literal keys, group names and a few fixed message texts that other code in the
 * program uses to read or build parameter and result maps, plus one small enum. Each field is a
 * public static final String set from a literal, which makes it a compile-time constant that javac
 * copies into every class that reads it. A changed literal therefore reaches those classes only
 * when they are recompiled too. Nothing here holds mutable state or runs logic, so there is no
 * call order to keep. Because String.equals is exact and case-sensitive, constants with equal
 * literals act as one key, and literals that differ only in letter case act as two.
 */
package com.cyvaren.hybrid.cordova;

/**
 * Has only static members and no instance state, so callers reach every value through the class
 * name.
 */
public class ParamConstants {

    /*
     * LICENCE PARAMS
     */
    public static final String LICENSE_VOLUME = "licenseVolume";
    /**
     * The literal is "licenseFeatureType", not a spelling derived from the constant's name, and
     * any lookup matches on the literal alone.
     */
    public static final String LICENSE_TYPE = "licenseFeatureType";
    /**
     * Holds the same literal as SERVER_URL further down, so both constants name one key. An entry
     * stored under one is found under the other, and editing only one of them would split them
     * into two keys.
     */
    public static final String LICENSE_SERVER_NAME = "serverUrl";
    public static final String LICENSE_ACQUIRED = "licenseAcquired";

    /**
     * Upper-case "SDK" and lower-camel "sdkVersion" are separate literals, and case-sensitive
     * matching means "Package" would not match "package", so each literal must be reproduced
     * exactly as written.
     */
    public static final String PACKAGE = "Package";
    public static final String SDK = "SDK";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String VERSION = "version";

    public static final String ENGINE = "Engine";

    public static final String CAPTURE_OPTIONS = "CaptureOptions";
    public static final String DIRECTION = "direction";
    public static final String RESOLUTION_ANDROID = "resolutionAndroid";

    public static final String FLASH_MODE = "FlashMode";
    public static final String TORCH_LUMINANCE = "TorchLuminance";

    /**
     * The constant's name ends in OPTIONS but its literal is just "LookAndFeel"; code using this
     * key sees only the literal.
     */
    public static final String LOOK_AND_FEEL_OPTIONS = "LookAndFeel";

    public static final String BACKGROUND_COLOR = "backgroundColor";

    public static final String MIN_FILL_FRACTION = "minFillFraction";
    public static final String MAX_FILL_FRACTION = "maxFillFraction";

    public static final String GUIDANCE_FRAME_COLOR = "guidanceFrameColor";
    public static final String GUIDANCE_FRAME_THICKNESS = "guidanceFrameThickness";
    public static final String ASPECT_RATIO = "aspectRatio";
    public static final String OUTER_VIEW_FINDER_COLOR = "outerViewFinderColor";
    public static final String PADDING = "padding";

    /**
     * Tutorial tags
     */
    public static final String USER_INSTRUCTION_MESSAGE = "UserInstructionMessage";
    public static final String DIAGNOSTIC_VIEW_ENABLED = "diagnosticsViewEnabled";
    public static final String TUTORIAL_SAMPLE_IMAGE_PATH = "tutorialSampleImagePath";
    public static final String CENTER_MESSAGE = "CenterMessage";
    public static final String ZOOM_IN_MESSAGE = "ZoomInMessage";
    public static final String ROTATE_MESSAGE = "RotateMessage";
    public static final String ZOOM_OUT_MESSAGE = "ZoomOutMessage";
    public static final String HOLD_PARALLEL_MESSAGE = "HoldParallelMessage";
    public static final String HOLD_STEADY_MESSAGE = "HoldSteadyMessage";
    /**
     * The literal "EyesBlinkInstructionMessage" is longer than the constant's name, so a search by
     * key text has to use this full spelling.
     */
    public static final String BLINK_MESSAGE = "EyesBlinkInstructionMessage";
    public static final String TUTORIAL_DISMISS_MESSAGE = "TutorialDismissMessage";
    public static final String CAPTURED_MESSAGE = "CapturedMessage";
    /**
     * Lower-case "message" is a separate key from the capitalised keys that end in "Message"
     * above, such as "CenterMessage", because matching compares whole strings.
     */
    public static final String MESSAGE = "message";


    /**
     * The literal is the bare word "focus", distinct from "focusEnabled" and "focusAgain" further
     * down; a whole-string match never treats one as a prefix of another.
     */
    public static final String AUTO_FOCUS_KEY = "focus";

    public static final String MAX_FOCUS_AREAS = "maxFocusAreas";
    public static final String FOCUS_AREAS_ANDROID = "focusAreasAndroid";
    public static final String VIBRATION_ENABLED = "vibrationEnabled";
    public static final String SEARCH_DIRECTION = "searchDirection";

    public static final String IS_LOW_CONTRAST_BACKGROUND = "LowContrastBackground";
    public static final String PROCESSED_IMAGE = "ProcessedImage";
    public static final String IS_PROCESSED = "isProcessed";

    /**
     * The four event literals here all differ, so an equals test against any one of them singles
     * out exactly one case.
     */
    public static final String EVENT_TYPE = "eventType";
    public static final String EVENT_REGISTERED = "eventRegistered";
    public static final String EVENT_UN_REGISTERED = "eventUnRegistered";
    public static final String EVENT_RAISED = "eventRaised";


    /**
     * Document detection settings
     */
    public static final String DOCUMENT_DETECTION_SETTINGS = "DocumentDetectionSettings";
    public static final String PAGE_DETECTION_ENABLED = "pageDetectionEnabled";

    /**
     * Detection settings
     */
    public static final String DETECTION_SETTINGS = "DetectionSettings";
    public static final String LONG_EDGE_THRESHOLD = "longEdgeThreshold";
    public static final String SHORT_EDGE_THRESHOLD = "shortEdgeThreshold";

    /**
     * Quick analysis feedback
     */
    public static final String QUICK_ANALYSIS_FEEDBACK = "QuickAnalysisFeedback";

    public static final String TOLERANCE_FRACTION = "toleranceFraction";
    public static final String PITCH_THRESHOLD_ENABLED = "pitchThresholdEnabled";
    public static final String PITCH_THRESHOLD = "pitchThreshold";
    public static final String ROLL_THRESHOLD_ENABLED = "rollThresholdEnabled";
    public static final String ROLL_THRESHOLD = "rollThreshold";
    public static final String STABILITY_THRESHOLD_ENABLED = "stabilityThresholdEnabled";
    public static final String STABILITY_THRESHOLD = "stabilityThreshold";
    public static final String HOLD_STEADY_DELAY = "holdSteadyDelay";
    public static final String STABILITY_DELAY = "stabilityDelay";


    /*
     * Event Attributes
     */
    public static final String PITCH = "pitch";
    /**
     * Bare "roll", as PITCH is bare "pitch". Both differ from the longer keys elsewhere such as
     * "rollThreshold", "levelRoll" and "deviceDeclinationRoll", so each constant picks a single
     * key.
     */
    public static final String ROLL = "roll";
    public static final String STATUS = "status";
    public static final String SUCCESS = "success";
    public static final String HIGHEST_VERSION = "highestVersion";
    public static final String LATEST_VERSION = "latestVersion";

    /*
     * Image Processor tags
     */
    public static final String IMAGE_PERFECTION_PROFILE = "ImagePerfectionProfile";
    public static final String BASIC_SETTINGS_PROFILE = "BasicSettingsProfile";
    public static final String BASIC_SETTINGS_PROFILE_USED = "basicSettingsProfileUsed";

    /*
     * IOParams
     */
    public static final String BITS_PER_PIXEL = "bitsPerPixel";
    public static final String BITS_PER_CHANNEL = "bitsPerChannel";
    public static final String DPI = "dpi";
    public static final String CHANNELS = "channels";


    public static final String IMAGE_PROCESSOR_CONFIGURATION = "ImageProcessorConfiguration";


    /*
    Image Perfection profile Params
    */
    public static final String ENABLE_BLUR_DETECTION = "enableBlurDetection";
    public static final String BLUR_THRESHOLD = "blurThreshold";
    public static final String BLUR_COUNT_PERCENT_THRESHOLD = "blurCountPercentThreshold";

    public static final String ENABLE_GLARE_DETECTION = "enableGlareDetection";
    public static final String GLARE_DETECTION_NUMBER_OF_TILES = "glareDetectionNumberOfTiles";
    public static final String GLARE_DETECTED_THRESHOLD = "glareDetectedThreshold";
    public static final String GLARE_DETECTION_INTENSITY_FRACTION = "glareDetectionIntensityFraction";
    public static final String GLARE_DETECTION_INTENSITY_THRESHOLD = "glareDetectionIntensityThreshold";
    public static final String GLARE_DETECTION_MINIMUM_GLARE_AREA_FRACTION = "glareDetectionMinimumGlareAreaFraction";

    public static final String ENABLE_SATURATION_DETECTION = "enableSaturationDetection";
    public static final String FILE_SIZE_THRESHOLD = "fileSizeThreshold";
    public static final String RAM_SIZE_THRESHOLD = "ramSizeThreshold";


    /*
        Constants for data format common for quick analysis feedback API and passive image Capture API
     */
    public static final String BLURRY = "blurry";
    /**
     * Each image condition has its own key: over- and under-saturation are two literals, not one
     * key with a signed value.
     */
    public static final String GLARE_DETECTED = "glareDetected";
    public static final String OVER_SATURATED = "overSaturated";
    public static final String UNDER_SATURATED = "underSaturated";
    public static final String DOCUMENT_EXPERIENCE = "DocumentExperience";

    /**
     * Both "ID" and "IDType" are written in upper case, so a lower-case "id" would not match
     * either.
     */
    public static final String ID = "ID";
    public static final String ID_TYPE = "IDType";
    public static final String REGION = "region";
    public static final String STATE = "state";

    /**
     * Unlike the keys around it, this value is a readable sentence with spaces. The other "not
     * available" texts for the fixed aspect ratio, check and passport cases differ from it only in
     * their opening words.
     */
    public static final String DOCUMENT_EXPERIENCE_NOT_AVAILABLE = "Document experience is not available";
    public static final String FIXEDASPECTRATIO_EXPERIENCE_NOT_AVAILABLE = "Fixed Aspect Ratio experience is not available";

    public static final String CHECK_EXPERIENCE = "CheckExperience";
    public static final String CHECK_EXPERIENCE_NOT_AVAILABLE = "Check experience is not available";
    public static final String CHECK_SIDE = "checkSide";

    /*
    Passport experience tags
     */
    public static final String PASSPORT_EXPERIENCE = "PassportExperience";
    public static final String PASSPORT_EXPERIENCE_NOT_AVAILABLE = "Passport experience is not available";
    /**
     * The literal spells out "minimumFaceSize" in full, although the constant's name abbreviates
     * it.
     */
    public static final String MIN_FACE_SIZE = "minimumFaceSize";

    /*
       Check detection settings tags and contants
    */
    public static final String CHECK_DETECTION_SETTINGS = "CheckDetectionSettings";
    public static final String BITMAP_SCALING = "bitmapScaling";
    public static final String FRONT_IMAGE_ID = "frontImageId";
    public static final String BACK_IMAGE_ID = "backImageId";


    /*
     * Document detection settings tags and constants
     */
    public static final String DEVICE_DECLINATION_PITCH = "deviceDeclinationPitch";
    public static final String DEVICE_DECLINATION_ROLL = "deviceDeclinationRoll";

    /*
     * Fixed Position Detection Settings tags
     * */

    public static final String FIXED_DETECTION_SETTINGS = "FarDetectionSettings";
    /**
     * "visible" is a different key from "visibility" under LAYOUT_VISIBILITY; the two are never
     * matched against each other.
     */
    public static final String VISIBLE = "visible";
    /**
     * The front and back barcode keys follow the same front/back split as FRONT_IMAGE_ID and
     * BACK_IMAGE_ID, with each side stored under its own literal.
     */
    public static final String FRONT_BARCODE_ARRAY = "frontBarcodeArray";
    public static final String BACK_BARCODE_ARRAY = "backBarcodeArray";


    /**
     * The error keys are all capitalised, and ERROR below is the bare "Error", which is distinct
     * from every longer "Error..." key here.
     */
    public static final String ERROR_INFO = "ErrorInfo";
    public static final String ERROR_MSG = "ErrorMsg";
    public static final String ERROR_DESC = "ErrorDesc";
    public static final String ERROR_CODE = "ErrorCode";
    public static final String ERROR = "Error";
    public static final String ERROR_CAUSE = "ErrorCause";


    /**
     * "image" and "images" under PAGE_IMAGES differ by one letter and are separate keys.
     */
    public static final String IMAGE = "image";
    /**
     * The same literal "name" is also held by IPP_NAME and FIELD_TYPE_NAME, so the three constants
     * address one key.
     */
    public static final String NAME = "name";
    /**
     * Equal to PAGE_IMAGE_ID further down. The trailing "ID" is upper case, so "imageId" would not
     * match.
     */
    public static final String IMAGE_ID = "imageID";
    /**
     * Shares the literal "tag" with DOC_FIELD_TAG.
     */
    public static final String IMAGE_TAG = "tag";
    public static final String MIME_TYPE = "mimeType";
    public static final String IS_LAST_IMAGE = "isLastImage";
    public static final String CATEGORY = "category";


    /*
    REST API Request parameters
     */
    public static final String IP_OPERATIONS = "ipOperations";
    /**
     * "outputColor" and "outputColorDepth" under IPC_OUTPUT_COLOR_DEPTH are distinct keys, because
     * an exact match never reads one as the other.
     */
    public static final String OUTPUT_COLOR = "outputColor";
    public static final String OUTPUT_BITDEPTH = "outputBitDepth";
    /**
     * Same literal as IPC_OUTPUT_DPI, so the REST request and processor configuration groups use
     * one "outputDPI" key.
     */
    public static final String OUTPUT_DPI = "outputDPI";

    /*
    Image Processor Configuration parameters
     */
    public static final String IP_OPERATIONS_FILE_PATH = "ipOperationsFilePath";
    /**
     * "cropType" here is the same literal as CROP_TYPE further down.
     */
    public static final String IPC_CROP_TYPE = "cropType";
    /**
     * "rotateType" is the same literal as ROTATE_TYPE further down.
     */
    public static final String IPC_ROTATE_TYPE = "rotateType";
    public static final String IPC_DESKEWTYPE = "deskewType";
    public static final String IPC_OUTPUT_COLOR_DEPTH = "outputColorDepth";
    public static final String IPC_OUTPUT_DPI = "outputDPI";
    public static final String IPC_IPPSTRING = "ippString";
    public static final String IPC_CONFIGURATION_OPTIONS = "configurationOptions";
    public static final String IPC_ADVANCEDCONFIGURATIONS = "advancedConfiguration";
    /**
     * Capitalised, like other group names here; "longEdge" and "shortEdge" just below are lower
     * camel case.
     */
    public static final String IPC_DOCUMENTDIMENSIONS = "DocumentDimensions";
    /**
     * "longEdge" is distinct from "longEdgeThreshold" and "inputDocLongEdge" elsewhere, even
     * though all three mention a long edge.
     */
    public static final String IPC_LONG_EDGE = "longEdge";
    public static final String IPC_SHORT_EDGE = "shortEdge";
    public static final String IPC_TARGETFRAME_CROP_TYPE = "targetFrameCropType";


    /*
    IPP operations request parameters
     */
    public static final String IPP_IP_OPERATIONS_FILEPATH = "ipOperationsFilePath";
    public static final String IPP_NAME = "name";
    /**
     * Equal to IP_OPERATIONS above, so the two constants are interchangeable.
     */
    public static final String IPP_IP_OPERATIONS = "ipOperations";

    public static final String PATH = "path";
    /**
     * "filePath" and "path" just above are two different keys.
     */
    public static final String FILE_PATH = "filePath";

    /*
    Constants
     */
    public static final String WRONG_PARAMS = "Wrong Parameters";

    /*
    Sample image response
     */
    public static final String FILE = "FILE";


    /***************************
     * Quick Extraction Settings
     *********************************/
    public static final String SERVER_EXTRACTOR = "kloServerExtractor";
    public static final String QUICK_EXTRACTION_SETTINGS = "quickExtractionSettings";
    /**
     * The literal is the generic word "settings", not a name built from the constant.
     */
    public static final String QUICK_ANALYSIS_SETTINGS = "settings";

    public static final String ENABLED = "enabled";
    public static final String FOCUS_ENABLED = "focusEnabled";
    public static final String FOCUS_AGAIN = "focusAgain";
    public static final String REFOCUS_BEFORE_CAPTURE_ENABLED = "refoucsBeforeCaptureEnabled";
    public static final String ENABLE_ANIMATION_TUTOR = "enableAnimationTutor";
    public static final String FACE_ANGLE_TOLERANCE = "faceAngleTolerance";
    /**
     * These four literals carry only the face-and-side part, such as "faceBottomPadding"; the
     * prefix in the constants' names does not appear in them.
     */
    public static final String QUICK_EXTRACITON_FACE_BOTTOM_PADDING = "faceBottomPadding";
    public static final String QUICK_EXTRACTION_FACE_LEFT_PADDING = "faceLeftPadding";
    public static final String QUICK_EXTRACTION_FACE_TOP_PADDING = "faceTopPadding";
    public static final String QUICK_EXTRACTION_FACE_RIGHT_PADDING = "faceRightPadding";
    public static final String FONT_ANDROID = "fontAndroid";
    /**
     * Note the casing "fontiOS", with a lower-case "i" after "font"; any other casing is a
     * different key.
     */
    public static final String FONT_IOS = "fontiOS";
    public static final String VIDEO_FRAME = "videoFrame";
    public static final String DOMAIN = "Domain";
    public static final String SOURCE_SERVER = "sourceServer";
    public static final String PROVIDER = "provider";
    public static final String ORIENTATION = "orientation";

    /**
     * Same literal as LICENSE_SERVER_NAME at the top of the file.
     */
    public static final String SERVER_URL = "serverUrl";
    public static final String SERVER_TIME_OUT = "serverTimeout";
    /**
     * The literal is just "duration", separate from "serverTimeout" just above.
     */
    public static final String TIME_OUT_DURATION = "duration";
    public static final String PROJECT_NAME = "projectName";
    public static final String SERVER_TYPE = "serverType";
    public static final String VARIANT_NAME = "variantName";
    /**
     * "userName" differs from EXTRACTOR_USER_NAME ("username") only in the case of one letter, so
     * the two are separate keys.
     */
    public static final String USER_NAME = "userName";
    public static final String USER_EMAIL_ADDRESS = "userEmailAddress";
    public static final String PASSWORD = "password";
    public static final String USE_MRZ_PASSPORT_DETECTION = "useMRZPassportDetection";


    /**
     * Holds two constants, LOCAL then SERVER, with ordinals 0 and 1. name() returns those
     * identifiers, and valueOf accepts only the exact texts "LOCAL" and "SERVER", throwing
     * IllegalArgumentException otherwise. Renaming or reordering the constants changes every
     * stored name or ordinal.
     */
    public enum PROJECT_PROVIDER {

        LOCAL, SERVER
    }


    public static final String TEXT_COLOR = "textColor";
    /**
     * "BoundingTetragon" and "Tetragon" two lines below are separate keys.
     */
    public static final String BOUNDING_TETRAGON = "BoundingTetragon";
    public static final String EDGE_DETECTION = "edgeDetection";
    public static final String TETRAGON = "Tetragon";
    public static final String TEXT_SIZE = "textSize";
    public static final String LINE_COLOR = "lineColor";
    public static final String GUIDING_LINE = "guidingLine";
    public static final String LINE_STYLE = "lineStyle";
    public static final String CORNER_COLOR = "cornerColor";
    /**
     * The literal is only "show", unlike the other tetragon keys.
     */
    public static final String TETRAGON_SHOW = "show";
    /**
     * The four corner keys are capitalised literals, one per corner, and each is distinct from the
     * others.
     */
    public static final String TOP_LEFT = "TopLeft";
    public static final String TOP_RIGHT = "TopRight";
    public static final String BOTTOM_LEFT = "BottomLeft";
    public static final String BOTTOM_RIGHT = "BottomRight";

    public static final String DEVICE_ID = "deviceId";


    /**********************************
     * Extractor server parameters
     ***************/
    public static final String SRC_ID = "srcID";
    /**
     * The "ID" suffix is upper case here and in "documentID" and "transactionID", but "classId"
     * further down uses "Id".
     */
    public static final String SUBMISSION_JOB_ID = "submissionJobID";
    /**
     * The plural "imageIDs" is a separate key from IMAGE_ID ("imageID").
     */
    public static final String EXTRACTOR_SERVER_IMAGE_IDS = "imageIDs";
    public static final String CREATE_DATE_TIME = "createDateTime";
    public static final String DOC_TYPE = "documentType";
    /**
     * "documentTypeName", "documentType" and "typeName" are three distinct keys.
     */
    public static final String DOC_TYPE_NAME = "documentTypeName";
    public static final String TYPE_NAME = "typeName";
    public static final String DOC_ID = "documentID";
    public static final String DOC_TRANSACTIONID = "transactionID";
    public static final String DOC_WIDTH = "docWidth";
    public static final String DOC_HEIGHT = "docHeight";

    public static final String DOC_PAGES = "pages";
    public static final String DOC_PAGEID = "pageID";
    public static final String PAGE_SHEET_ID = "sheetID";
    public static final String PAGE_SIDE = "side";
    /**
     * "fields" is plural, as are "pages" and "images" nearby.
     */
    public static final String DOC_FIELDS = "fields";

    public static final String PAGE_IMAGES = "images";

    public static final String DOC_LEVEL_ERROR = "documentLevelError";
    public static final String DOC_FIELD_TAG = "tag";
    public static final String DOC_FIELD_TYPE = "fieldType";
    /**
     * The field-type literals below are short generic words such as "min", "max" and "label"; they
     * are told apart by the key names alone.
     */
    public static final String FIELD_TYPE_READ_ONLY = "readOnly";
    public static final String FIELD_TYPE_REQUIRED = "required";
    public static final String FIELD_TYPE_FORCE_MATCH = "forceMatch";
    public static final String FIELD_TYPE_CUSTOM_TAG = "customTag";
    public static final String FIELD_TYPE_DATA_TYPE = "dataType";
    public static final String FIELD_TYPE_HIDDEN = "hidden";
    public static final String FIELD_TYPE_LABEL = "label";
    public static final String FIELD_TYPE_MIN = "min";
    public static final String FIELD_TYPE_MAX = "max";
    public static final String FIELD_TYPE_OPTIONS = "options";
    public static final String FIELD_TYPE_DEFAULT_VALUE = "defaultValue";
    public static final String FIELD_TYPE_NAME = "name";
    public static final String DATA_FIELD_LOCATION = "fieldLocation";
    public static final String DOC_FIELD_VALID = "valid";
    /**
     * The literal is "errorDescription", not "error".
     */
    public static final String DOC_FIELD_ERROR = "errorDescription";

    /**
     * "confidence" is a separate key from DATA_FIELD_CONFIDENCE ("fieldConfidence").
     */
    public static final String CONFIDENCE = "confidence";

    /**
     * "x", "y", "width" and "height" here are the same literals as X, Y, WIDTH and HEIGHT at the
     * end of the file.
     */
    public static final String DATA_FIELD_LOCATION_X = "x";
    public static final String DATA_FIELD_LOCATION_Y = "y";
    public static final String DATA_FIELD_LOCATION_WIDTH = "width";
    public static final String DATA_FIELD_LOCATION_HEIGHT = "height";

    /*
    CONTANTS
     */

    public static final String SERVER_RTTI = "SERVER_RTTI";
    /**
     * Like SERVER_RTTI just above and EVRS below, the literal equals the constant's own
     * identifier, in upper case, unlike most keys here.
     */
    public static final String SERVER_KTA = "SERVER_KTA";
    public static final String EVRS = "EVRS";

    public static final String PROGRESS_PERCENT = "ProgressPercent";
    /**
     * Same literal "ProgressPercent" as PROGRESS_PERCENT, so the two are one key;
     * "AnalysisProgressPercent" below is a different one.
     */
    public static final String PROCESS_PERCENT = "ProgressPercent";
    public static final String ANALYSIS_PROCESS_PERCENT = "AnalysisProgressPercent";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String GPS_USAGE = "gpsUsage";

    public static final String EXTRACTION_RESULTS = "extractionResults";
    /**
     * Capitalised "Crop" is a different key from "cropType".
     */
    public static final String CROP = "Crop";
    public static final String LAYOUT = "layout";
    public static final String LAYOUT_VISIBILITY = "visibility";
    public static final String UI_CONTROL = "UIControl";

    public static final String DESCRIPTION = "description";
    public static final String EXTRACTION_TYPE = "extractionType";
    /**
     * There are separate keys for front, back and general extraction errors.
     */
    public static final String EXTRACTION_FRONTERROR = "extractionFrontError";
    public static final String EXTRACTION_BACKERROR = "extractionBackError";
    public static final String EXTRACTION_ERROR = "extractionError";

    public static final String FILE_REP = "fileRep";

    /**
     * The plural "Passports" is distinct from "PassportExperience" and
     * "PassportDetectionSettings".
     */
    public static final String PASSPORTS = "Passports";
    public static final String PASSPORT_DETECTION_SETTINGS = "PassportDetectionSettings";


    // API Response Parameters
    public static final String RESPONSE = "response";

    /**
     * These result literals ("faceImage", "signatureImage", "previewImage") do not follow the
     * constants' names.
     */
    public static final String EXTRACTION_FACE_RESULT = "faceImage";
    public static final String EXTRACTION_SIGNATURE_RESULT = "signatureImage";
    public static final String EXTRACTION_PREVIEW_RESULT = "previewImage";
    public static final String CLASSIFIER = "Classifier";

    /*
    SERVER EXTRACTION PARAMS
     */
    public static final String EXTRACTOR_SERVER_PARAMS= "params";
    public static final String EXTRACTOR_USER_NAME= "username";
    public static final String EXTRACTOR_SERVER_KTA_STORE_FOLDER_AND_DOCUMENTS = "storeFolderAndDocuments";
    public static final String EXTRACTOR_SERVER_KTA_PROCESS_IDENTITY_NAME = "processIdentityName";
    public static final String EXTRACTOR_SERVER_KTA_SESSION_ID = "sessionId";

    /*
        DOCUMENT EXTRACTION
     */
    public static final String CLASSIFICATION_RESULTS = "classificationResults";


    /**
     * "classId" ends in "Id", so "classID" would not match it.
     */
    public static final String CLASS_ID = "classId";
    public static final String MISSING_BORDERS = "missingBorders";
    public static final String VIEW_BOUNDARIES_IMAGE = "viewBoundariesImage";


    //CAPTURE EXPERIENCE
    public static final String CAPTURE_EXPERIENCE_OPTIONS = "CaptureExperienceOptions";
    /**
     * "fieldTypes" differs by one letter from DOC_FIELD_TYPE ("fieldType"), and the two are
     * separate keys.
     */
    public static final String FIELD_TYPES = "fieldTypes";
    /**
     * "LevelingOptions" is a capitalised group name; "levelPitch" and "levelRoll" below are lower
     * camel case.
     */
    public static final String LEVEL_OPTIONS = "LevelingOptions";
    public static final String LEVEL_PITCH = "levelPitch";
    public static final String LEVEL_ROLL = "levelRoll";

    /**
     * Equal to IPC_CROP_TYPE.
     */
    public static final String CROP_TYPE = "cropType";
    public static final String META_DATA = "metaData";
    public static final String ICV_ID = "ImageCaptureControlID";

    //SELFIE CAPTURE sdk parameters
    public static final String CAPTURE_CRITERIA = "CaptureCriteria";
    public static final String CAPTURE_EXPERIENCE_TYPE = "captureExperinceType";

    public static final String SELFIE_DETECTION_SETTINGS = "SelfieDetectionSettings";

    /**
     * FIXEDASPECTRATIO_EXPERIENCE_NOT_AVAILABLE holds the readable text that goes with this key.
     */
    public static final String FIXEDASPECTRATIO_EXPERIENCE = "FixedAspectRatioExperience";

    // Data fields
    public static final String DATA_FORMAT = "dataFormat";
    /**
     * "format" and "dataFormat" just above are two keys.
     */
    public static final String FORMAT = "format";

    /**
     * Bare "value" is separate from DATA_FIELD_VALUE ("fieldValue").
     */
    public static final String VALUE = "value";

    //Barcode
    public static final String SYMBOLOGIES = "symbologies";
    public static final String BARCODES = "barcodes";
    public static final String DATA_FIELD_CONFIDENCE = "fieldConfidence";
    public static final String DATA_FIELD_VALUE = "fieldValue";
    public static final String DATA_FIELD_NAME = "fieldName";

    //TARGET ACTIVITY-IOS
    public static final String CAMERA_INITIALIZATION_FAILED_MESSAGE = "cameraInitializationFailedReason";
    /**
     * The literal begins with an upper-case "B", while the camera key above begins with a
     * lower-case "c"; both must match exactly.
     */
    public static final String BARCODE_INITIALIZATION_FAILED_MESSAGE = "BarcodeInitializationFailedReason";

    public static final String GENERATE_OUTPUT_IMAGE = "generateOutputImage";
    public static final String CENTER_POINT = "centerPoint";
    public static final String BOUNDING_BOX = "boundingBox";
    /**
     * The literal is "perfectProfileUsed", not a spelling taken from the constant's name.
     */
    public static final String PERFECTION_PROFILE_USED = "perfectProfileUsed";
    public static final String PERCENT_COMPLETE = "percentComplete";
    public static final String IMAGE_INDEX = "imageIndex";
    /**
     * Same literal as IMAGE_ID.
     */
    public static final String PAGE_IMAGE_ID = "imageID";
    public static final String SIZE = "size";
    public static final String FILE_WIDTH = "fileWidth";
    public static final String FILE_HEIGHT = "fileHeight";
    /**
     * "currentImageIndex" and "imageIndex" are distinct keys.
     */
    public static final String PAGE_CURRENT_IMAGE_INDEX = "currentImageIndex";

    //TARGET ACTIVITY-ANDROID
    public static final String PREVIEW_WIDTH = "previewWidth";
    public static final String PREVIEW_HEIGHT = "previewHeight";
    public static final String JPEG_QUALITY = "jpegQuality";
    /**
     * The literal is "doDeskew", separate from IPC_DESKEWTYPE ("deskewType").
     */
    public static final String DESKEW = "doDeskew";
    /**
     * Equal to IPC_ROTATE_TYPE.
     */
    public static final String ROTATE_TYPE = "rotateType";

    // Cropping Type
    public static final String MAX_SKEW_ANGLE = "maxSkewAngle";
    public static final String INPUT_DOC_LONG_EDGE = "inputDocLongEdge";
    public static final String INPUT_DOC_SHORT_EDGE = "inputDocShortEdge";
    public static final String USE_TARGET_FRAME_CROP = "useTargetFrameCrop";

    // AGGREGATED IMAGE RESULT
    public static final String TYPE = "type";
    /**
     * WIDTH, HEIGHT, X and Y repeat the DATA_FIELD_LOCATION literals, so either set of constants
     * reads the same keys.
     */
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String X = "x";
    public static final String Y = "y";


    // INSTRUCTION ATTRIBUTES
    public static final String DISPLAY_NAME = "displayName";

    // EVENT
    public static final String REPRESENTATION = "representation";

}
