/*
 * Holds the string action names exchanged between the Cordova JavaScript layer and the native
 * plugins, one public static final String per operation, grouped by the native component each one
 * addresses. No logic runs here. The values are compile-time constants, so Java code that
 * references them has the literal inlined, and a changed value takes effect there only after that
 * code is recompiled. The exact text of each value, not the constant's name, is what both sides
 * must agree on. Most groups share a leading tag and component segment in their values, and many
 * pair an add-listener action with a remove-listener action. The three create-plugin values are
 * bare provider names, and each is a leading substring of its group's action values, so only
 * whole-string equality tells them apart.
 */
package com.cyvaren.hybrid.cordova;

/**
 * This class consists of constants used by the Cyvaren Cordova Plugins connecting
 * cordova and native code.
 *
 */

public class ActionConstants {

    /*ServerProjectProvider*/
    public static final String ACTION_USE_BUNDLE_CACHE_SERVER = "kenServerProjectProviderUseCacheProvider";
    /**
     * The value writes TimeOut with a capital O. Matching is on the exact text, so keep that
     * casing.
     */
    public static final String ACTION_SET_REQUEST_TIMEOUT = "kenServerProjectProviderSetRequestTimeOut";
    /**
     * This action has a local-provider twin in ACTION_GET_PROJECT_LOCAL_PROVIDER. The two values
     * differ only in the Server versus Local segment, so renaming one without the other leaves the
     * providers' action sets out of step.
     */
    public static final String ACTION_GET_PROJECT_SERVER_PROVIDER = "kenServerProjectProviderGetProject";
    public static final String ACTION_GET_VARIANT_SERVER_PROVIDER = "kenServerProjectProviderGetVariant";
    /**
     * Uses the word HighestVersion, as the local group does. The bundle cache group's comparable
     * value says LatestVersion instead, so the three are separate strings.
     */
    public static final String ACTION_GET_HIGHEST_VERSION_SERVER_PROVIDER = "kenServerProjectProviderGetHighestVersion";
    /**
     * Server-only action: the local provider group has no load-all or cancel counterpart.
     */
    public static final String ACTION_LOAD_ALL_VARIANTS_PROJECT = "kenServerProjectProviderLoadAllVariantsForProject";
    /**
     * Cancels the load started by the action above. It is the only cancel action in the provider
     * groups.
     */
    public static final String ACTION_CANCEL_LOAD_ALL_VARIANTS = "kenServerProjectProviderCancelLoadAllVariants";
    /*End ServerProjectProvider*/

    /*LocalProjectProvider*/
    public static final String ACTION_USE_BUNDLE_CACHE_LOCAL = "kenLocalProjectProviderUseCacheProvider";
    /**
     * Together with the next two lines, this mirrors the server provider's get-project,
     * get-variant and highest-version actions. The local group adds only a use-cache action, with
     * no timeout or bulk-load action.
     */
    public static final String ACTION_GET_PROJECT_LOCAL_PROVIDER = "kenLocalProjectProviderGetProject";
    public static final String ACTION_GET_VARIANT_LOCAL_PROVIDER = "kenLocalProjectProviderGetVariant";
    public static final String ACTION_GET_HIGHEST_VERSION_LOCAL_PROVIDER = "kenLocalProjectProviderGetHighestVersion";
    /*End LocalProjectProvider*/

    /*BundleCacheProvider*/
    public static final String ACTION_GET_PROJECT = "kenBundleCacheProviderGetProject";
    /**
     * The constant name has no provider qualifier, unlike the server and local get-variant names.
     * The BundleCacheProvider segment in the value is what keeps it distinct from those two.
     */
    public static final String ACTION_GET_VARIANT = "kenBundleCacheProviderGetVariant";
    /**
     * The cache group pairs a write action for projects with the next line's write for variants,
     * beside the read actions above.
     */
    public static final String ACTION_CACHE_PROJECT = "kenBundleCacheProviderCacheProject";
    public static final String ACTION_CACHE_VARIANT = "kenBundleCacheProviderCacheVariant";
    /**
     * Named LatestVersion, while the server and local groups use HighestVersion. The strings
     * differ, so each provider's action is matched separately.
     */
    public static final String ACTION_GET_LATEST_VERSION_FOR_PROJECT = "kenBundleCacheProviderGetLatestVersionForProject";
    /*End BundleCacheProvider*/

    /*Create plugin Object for ServerProjectProvider*/
    public static final String ACTION_CREATE_SERVER_PROVIDER = "kenServerProjectProvider";
    /*End Create plugin object for Server ProjectProvider*/

    /*Create plugin Object for LocalProjectProvider*/
    public static final String ACTION_CREATE_LOCAL_PROVIDER = "kenLocalProjectProvider";
    /*End Create plugin object for LocalProjectProvider*/

    /*Create plugin Object for BundleCacheProvider*/
    public static final String ACTION_CREATE_BUNDLE_PROVIDER = "kenBundleCacheProvider";
    /*End Create plugin Object for BundleCacheProvider*/

    /*ImageProcessor*/

    public static final String ACTION_IMAGEPROCESSOR_ADD_IMAGEOUT_EVENT_LISTENER = "kenImageProcessorAddImageOutEventListener";
    /**
     * The remove action for the image-out listener. The ImageProcessor section is laid out as
     * add/remove pairs for four listener kinds: image-out, analysis-complete, process-progress and
     * analysis-progress.
     */
    public static final String ACTION_IMAGEPROCESSOR_REMOVE_IMAGEOUT_EVENT_LISTENER = "kenImageProcessorRemoveImageOutEventListener";

    /**
     * Add half of the analysis-complete pair; its remove partner follows on the next line.
     */
    public static final String ACTION_IMAGEPROCESSOR_ADD_ANALYSIS_COMPLETE_LISTENER = "kenImageProcessorAddAnalysisCompleteListener";
    public static final String ACTION_IMAGEPROCESSOR_REMOVE_ANALYSIS_COMPLETE_LISTENER = "kenImageProcessorRemoveAnalysisCompleteListener";

    /**
     * Process-progress and analysis-progress are separate listener kinds, each with its own add
     * and remove values.
     */
    public static final String ACTION_IMAGEPROCESSOR_ADD_PROCESS_PROGRESS_LISTENER = "kenImageProcessorAddProcessProgressListener";
    public static final String ACTION_IMAGEPROCESSOR_REMOVE_PROCESS_PROGRESS_LISTENER = "kenImageProcessorRemoveProcessProgressListener";

    public static final String ACTION_IMAGEPROCESSOR_ADD_ANALYSIS_PROGRESS_LISTENER = "kenImageProcessorAddAnalysisProgressListener";
    public static final String ACTION_IMAGEPROCESSOR_REMOVE_ANALYSIS_PROGRESS_LISTENER = "kenImageProcessorRemoveAnalysisProgressListener";

    /**
     * The plain quick-analysis action. The next line is a separate action whose value adds
     * WithSettings.
     */
    public static final String ACTION_IMAGEPROCESSOR_DO_QUICKANALYSIS = "kenImageProcessorDoQuickAnalysis";
    public static final String ACTION_IMAGEPROCESSOR_DO_QUICKANALYSIS_WITH_SETTINGS = "kenImageProcessorDoQuickAnalysisWithSettings";

    /**
     * Get and set options form a pair with matching value shapes, differing only in Get versus
     * Set.
     */
    public static final String ACTION_IMAGEPROCESSOR_GET_OPTIONS = "kenImageProcessorGetOptions";
    public static final String ACTION_IMAGEPROCESSOR_SET_OPTIONS = "kenImageProcessorSetOptions";

    /**
     * This value and the next four drop the ImageProcessor segment and read ken followed by the
     * operation. A text search for kenImageProcessor will not find them.
     */
    public static final String ACTION_IMAGEPROCESSOR_CANCEL_IMAGE_PROCESS = "kenCancelImageProcess";
    public static final String ACTION_IMAGEPROCESSOR_PROCESS_IMAGE = "kenProcessImage";

    /**
     * Specify and get of the processed-image file path form a pair. Neither value carries the
     * ImageProcessor segment.
     */
    public static final String ACTION_IMAGEPROCESSOR_SPECIFY_PROCESSED_IMAGE_FILE_PATH = "kenSpecifyProcessedImageFilePath";
    public static final String ACTION_IMAGEPROCESSOR_GET_PROCESSED_IMAGE_FILE_PATH = "kenGetProcessedImageFilePath";

    /*End ImageProcessor*/

    /*LogisticsService*/

    public static final String ACTION_LOGISTICS_CREATE_DOCUMENT_WITH_DOCUMENT_TYPE = "kloCreateDocumentWithDocumentType";
    /**
     * The same create action as the line above, with AndId appended to the value. The two are
     * distinct strings.
     */
    public static final String ACTION_LOGISTICS_CREATE_DOCUMENT_WITH_DOCUMENT_TYPE_AND_ID = "kloCreateDocumentWithDocumentTypeAndId";
    /**
     * The value is the plural DeleteDocuments although the constant name is singular. The peer
     * side must use the plural form.
     */
    public static final String ACTION_LOGISTICS_DELETE_DOCUMENT = "kloDeleteDocuments";
    /**
     * RemoveAllDocuments is its own action, separate from the delete action above.
     */
    public static final String ACTION_LOGISTICS_REMOVE_ALL_DOCUMENTS = "kloRemoveAllDocuments";
    public static final String ACTION_LOGISTICS_ADD_PAGE_TO_DOCUMENT = "kloAddPageToDocument";
    public static final String ACTION_LOGISTICS_REMOVE_PAGE_FROM_DOCUMENT = "kloRemovePageFromDocument";
    /**
     * Creates a page object, as distinct from adding a page to a document two lines up.
     */
    public static final String ACTION_LOGISTICS_CREATE_PAGE_OBJECT = "kloCreatePageObject";
    public static final String ACTION_LOGISTICS_GET_DOCUMENT_PROPERTIES = "kloGetDocumentProperties";
    public static final String ACTION_LOGISTICS_ADD_IMAGE_TO_PAGE = "kloAddImageToPage";
    /**
     * The value is the plural kloDeletePages under a singular constant name. It sits beside
     * kloRemoveAllPages, which is a different action.
     */
    public static final String ACTION_LOGISTICS_DELETE_PAGE = "kloDeletePages";
    public static final String ACTION_LOGISTICS_REMOVE_ALL_PAGES = "kloRemoveAllPages";
    /**
     * Removes an image from a page. Its add counterpart is ACTION_LOGISTICS_ADD_IMAGE_TO_PAGE.
     */
    public static final String ACTION_LOGISTICS_REMOVE_IMAGE_FROM_PAGE = "kloRemoveImageFromPage";
    public static final String ACTION_LOGISTICS_GET_PAGE_PROPERTIES = "kloGetPageProperties";
    /**
     * Get and set page properties share one value shape. Documents have only a get-properties
     * action in this group.
     */
    public static final String ACTION_LOGISTICS_SET_PAGE_PROPERTIES = "kloSetPageProperties";
    /**
     * The constant name says UPDATE_DOCUMENT_FIELDS, but the value is just kloUpdateFields, with
     * no Document segment.
     */
    public static final String ACTION_LOGISTICS_UPDATE_DOCUMENT_FIELDS = "kloUpdateFields";
    /**
     * The id-list actions for documents and pages use GetDocumentIds and GetPageIds in their
     * values.
     */
    public static final String ACTION_LOGISTICS_GET_DOCUMENT_IDS = "kloGetDocumentIds";
    public static final String ACTION_LOGISTICS_GET_PAGE_IDS = "kloGetPageIds";


    //CaptureServer
    public static final String ACTION_CAPTURE_SERVER_LOGIN = "kloCaptureServerLogin";
    /**
     * The anonymous login action shares the klo tag and the CaptureServer segment with the plain
     * login above.
     */
    public static final String ACTION_CAPTURE_SERVER_LOGIN_ANONYMOUSLY = "kloCaptureServerLoginAnonymously";
    public static final String ACTION_CAPTURE_SERVER_SEND_IMAGE_SERVICE = "kloCaptureServerSendImageService";
    public static final String ACTION_CAPTURE_SERVER_CANCEL_SUBMISSION = "kloCaptureServerCancelSubmission";
    /**
     * Create is listed after several other CaptureServer actions. Order in this file has no effect
     * on matching.
     */
    public static final String ACTION_CAPTURE_SERVER_CREATE = "kloCaptureServerCreate";
    public static final String ACTION_CAPTURE_SERVER_SUBMIT_DOCUMENT = "kloCaptureServerSubmitDocument";
    public static final String ACTION_CAPTURE_SERVER_START_JOB_SERVICE = "kloCaptureServerStartJobService";
    public static final String ACTION_CAPTURE_SERVER_CLEAN_CAPTURE_SERVER = "kloCaptureServerCleanCaptureServer";
    /**
     * Logout is separate from the CleanCaptureServer action on the line above.
     */
    public static final String ACTION_CAPTURE_SERVER_LOGOUT = "kloCaptureServerLogout";
    public static final String ACTION_CAPTURE_SERVER_GET_DOCUMENT_TYPE = "kloCaptureServerGetDocumentType";
    /**
     * Get and set properties pair up with the same value shape.
     */
    public static final String ACTION_CAPTURE_SERVER_GET_PROPERTIES = "kloCaptureServerGetProperties";
    public static final String ACTION_CAPTURE_SERVER_SET_PROPERTIES = "kloCaptureServerSetProperties";
    public static final String ACTION_CAPTURE_SERVER_REGISTER_DEVICE = "kloCaptureServerRegisterDevice";
    /**
     * The value writes addProgressListener with a lowercase a right after CaptureServer, unlike
     * the capitalised verbs elsewhere. Because matching is exact, this casing must stay.
     */
    public static final String ACTION_CAPTURE_SERVER_ADD_PROGRESS_LISTENER = "kloCaptureServeraddProgressListener";
    /**
     * Keeps the same lowercase-verb form as its add partner, removeProgressListener.
     */
    public static final String ACTION_CAPTURE_SERVER_REMOVE_PROGRESS_LISTENER = "kloCaptureServerremoveProgressListener";


    //ServerExtractor
    public static final String ACTION_LOGISTICS_SERVER_EXTRACTOR_CREATE = "kloServerExtractorCreate";
    /**
     * Login for the server extractor is a separate string from the CaptureServer login values.
     */
    public static final String ACTION_LOGISTICS_SERVER_EXTRACTOR_LOGIN = "kloServerExtractorLogin";
    public static final String ACTION_LOGISTICS_SERVER_EXTRACTOR_CANCEL_EXTRACTION = "kloServerExtractorCancelExtraction";
    public static final String ACTION_LOGISTICS_SERVER_EXTRACTOR_CLEAN = "kloServerExtractorClean";
    /**
     * This is the server extractor's extract action. The on-device group has its own
     * kenODEExtractData, so the two constants are not interchangeable.
     */
    public static final String ACTION_LOGISTICS_SERVER_EXTRACTOR_EXTRACTDATA = "kloServerExtractorExtractData";
    /**
     * Options get and set pair as in the other groups.
     */
    public static final String ACTION_LOGISTICS_SERVER_EXTRACTOR_GET_OPTIONS = "kloServerExtractorGetOptions";
    public static final String ACTION_LOGISTICS_SERVER_EXTRACTOR_SET_OPTIONS = "kloServerExtractorSetOptions";
    /*End LogisticsService*/

    /*Image Service*/
    public static final String ACTION_GET_IMAGE_FROM_BASE64 = "kedGetImageFromBase64";
    /**
     * Despite GET in the constant name, the value is kedGetImageToBase64, the reverse direction of
     * the from-base64 action above it.
     */
    public static final String ACTION_GET_IMAGE_TO_BASE64 = "kedGetImageToBase64";
    public static final String ACTION_GET_IMAGE_FROM_FILE_PATH = "kedGetImageFromFilePath";

    /**
     * Returns the image as a blob, and sits beside the base64 and file-path conversions.
     */
    public static final String ACTION_GET_IMAGE_AS_BLOB = "kedGetImageAsBlob";
    public static final String ACTION_SET_IMAGE_PROPERTIES = "kedSetImageProperties";
    public static final String ACTION_GET_IMAGE_PROPERTIES = "kedGetImageProperties";
    /**
     * RemoveAllImages is distinct from the RemoveImages action three lines down.
     */
    public static final String ACTION_REMOVE_ALL_IMAGES = "kedRemoveAllImages";
    public static final String ACTION_GET_IMAGE_IDS = "kedGetImageIds";
    /**
     * A count action, GetTotalImages, separate from the id list above.
     */
    public static final String ACTION_GET_TOTAL_IMAGES = "kedGetTotalImages";
    public static final String ACTION_REMOVE_IMAGES = "kedRemoveImages";
    /**
     * The value keeps the casing Clearimage and BitMap as written. Altering it breaks the match
     * with the peer side.
     */
    public static final String ACTION_CLEAR_IMAGE_BITMAP = "kedClearimageBitMap";
    /**
     * The constant speaks of an image, but the value names a file: kedDeleteFileFromDisk.
     */
    public static final String ACTION_DELETE_IMAGE_FROM_DISK = "kedDeleteFileFromDisk";
    /**
     * These read and write values put Image before the verb (kedImageReadFromFile,
     * kedImageWriteToFile), unlike the Get and Set values above.
     */
    public static final String ACTION_READ_IMAGE_FROM_FILE = "kedImageReadFromFile";
    public static final String ACTION_WRITE_IMAGE_TO_FILE = "kedImageWriteToFile";
    /*End Image Service*/

    /*Mobile Capture SDK*/

    public static final String ACTION_GET_CAMERA_VIEW_ID = "kuiGetImageCaptureControlID";
    /**
     * The barcode listener add and remove and the barcode read action use the BC segment. So do
     * the barcode initialization-failed pair and the BarcodeCapture section.
     */
    public static final String ACTION_BARCODE_ADD_EVENT_LISTENER = "kuiBCAddEventListener";
    public static final String ACTION_BARCODE_REMOVE_EVENT_LISTENER = "kuiBCRemoveEventListener";
    public static final String ACTION_BARCODE_READ = "kuiBCReadBarcode";
    /**
     * Capture options get and set pair up. The value names ImageCapture while the section is about
     * the camera.
     */
    public static final String ACTION_GET_IMAGE_CAPTURE_OPTIONS = "kuiGetImageCaptureOptions";
    public static final String ACTION_SET_IMAGE_CAPTURE_OPTIONS = "kuiSetImageCaptureOptions";
    /**
     * The start of this section's listener pairs. Each add value from here to the focus pair has a
     * remove value on the following line.
     */
    public static final String ACTION_ADD_ONIMAGECAPTURED_EVENT_LISTENER = "kuiAddImageCapturedListener";
    public static final String ACTION_REMOVE_ONIMAGECAPTURED_EVENT_LISTENER = "kuiRemoveImageCapturedListener";
    public static final String ACTION_ADD_LEVELNESS_EVENT_LISTENER = "kuiAddLevelnessListener";
    public static final String ACTION_REMOVE_LEVELNESS_EVENT_LISTENER = "kuiRemoveLevelnessListener";
    /**
     * The torch luminance listener pair follows the same Add/Remove value shape.
     */
    public static final String ACTION_ADD_TORCH_LUMINANCE_LISTENER = "kuiAddTorchLuminanceListener";
    public static final String ACTION_REMOVE_TORCH_LUMINANCE_LISTENER = "kuiRemoveTorchLuminanceListener";
    /**
     * The value spells Stablity, as does the remove action on the next line. Both must keep that
     * exact spelling to match the peer side.
     */
    public static final String ACTION_ADD_STABILITY_DELAY_EVENT_LISTENER = "kuiAddStablityDelayListener";
    public static final String ACTION_REMOVE_STABILITY_DELAY_EVENT_LISTENER = "kuiRemoveStablityDelayListener";
    /**
     * The constant says AUTOFOCUS, but the value is the shorter kuiAddFocusListener.
     */
    public static final String ACTION_ADD_AUTOFOCUS_EVENT_LISTENER = "kuiAddFocusListener";
    public static final String ACTION_REMOVE_AUTOFOCUS_EVENT_LISTENER = "kuiRemoveFocusListener";
    /**
     * Forced capture comes in two strings. The next line adds FocusAgain to the value.
     */
    public static final String ACTION_FORCE_TAKE_PICTURE = "kuiForceTakePicture";
    public static final String ACTION_FORCE_TAKE_PICTURE_FOCUS_AGAIN = "kuiForceTakePictureFocusAgain";
    /**
     * Get allowable resolutions and set resolution use different nouns in their values,
     * Resolutions and ImageResolution.
     */
    public static final String ACTION_GET_ALLOWABLE_RESOLUTIONS = "kuiGetAllowableResolutions";
    public static final String ACTION_SET_IMAGE_RESOLUTION = "kuiSetImageResolution";
    public static final String ACTION_SET_IMAGE_FILE_PATH = "kuiSetImageFilePath";
    /**
     * The camera-initialization listener pair is followed by a separate initialization-failed
     * pair.
     */
    public static final String ACTION_ADD_CAMERA_INITIALIZATION_LISTENER = "kuiAddCameraInitializationListener";
    public static final String ACTION_REMOVE_CAMERA_INITIALIZATION_LISTENER = "kuiRemoveCameraInitializationListener";
    public static final String ACTION_ADD_CAMERA_INITIALIZATION_FAILED_LISTENER = "kuiAddCameraInitializationFailedListener";
    public static final String ACTION_REMOVE_CAMERA_INITIALIZATION_FAILED_LISTENER = "kuiRemoveCameraInitializationFailedListener";
    /**
     * The constant name spells INITILIZATION, but the value spells Initialization in full. Only
     * the value reaches the peer side.
     */
    public static final String ACTION_BARCODE_ADD_INITILIZATION_FAILED_LISTENER = "kuiBCAddInitializationFailedListener";
    public static final String ACTION_BARCODE_REMOVE_INITILIZATION_FAILED_LISTENER = "kuiBCRemoveInitializationFailedListener";
    /**
     * The get-max action comes before the set action in the values, kuiGetMaxFocusAreas and
     * kuiSetFocusAreas.
     */
    public static final String ACTION_GET_MAX_FOCUS_AREAS = "kuiGetMaxFocusAreas";
    public static final String ACTION_SET_FOCUS_AREAS = "kuiSetFocusAreas";
    /**
     * Its value starts with kut, the tag of the general-service and app-stats values, not the kui
     * of its neighbours. Placement in this file has no effect on matching.
     */
    public static final String ACTION_GET_SDK_VERSIONS = "kutGetSDKVersions";
    /**
     * The crop setters cover the tetragon, line style, corner color and line color, each as its
     * own action.
     */
    public static final String ACTION_SET_CROP_TETRAGON = "kuiSetCropTetragon";
    public static final String ACTION_SET_CROP_LINE_STYLE = "kuiSetCropLineStyle";
    public static final String ACTION_SET_CROP_CORNER_COLOR = "kuiSetCropCornerColor";
    public static final String ACTION_SET_CROP_LINE_COLOR = "kuiSetCropLineColor";
    /**
     * The QEA listener pairs cover face and fields events. Each has an add and a remove value.
     */
    public static final String ACTION_QEA_ADD_FACE_EVENT_LISTENER = "kuiQEAAddQuickExtractionFaceListener";
    public static final String ACTION_QEA_REMOVE_FACE_EVENT_LISTENER = "kuiQEARemoveQuickExtractionFaceListener";
    public static final String ACTION_QEA_ADD_FIELDS_EVENT_LISTENER = "kuiQEAAddQuickExtractionFieldsListener";
    public static final String ACTION_QEA_REMOVE_FIELDS_EVENT_LISTENER = "kuiQEARemoveQuickExtractionFieldsListener";
    /**
     * One action sets both capture-experience and quick-extraction settings. It is separate from
     * kenQESetQuickExtractionSettings in the QuickExtraction group.
     */
    public static final String ACTION_SET_CAPTURE_AND_QUICK_EXTRACTOR_SETTINGS = "kuiQEASetCaptureExperienceAndQuickExtractionSettings";
    /**
     * kuiQEADestroy and kenQEDestroy in the QuickExtraction group differ in both tag and segment,
     * so they are distinct actions.
     */
    public static final String ACTION_QEA_DESTROY = "kuiQEADestroy";
    /**
     * Adding and removing the camera view form a pair. The barcode and image-review sections have
     * their own view actions.
     */
    public static final String ACTION_ADD_CAMERA_VIEW = "kuiAddCameraView";
    public static final String ACTION_REMOVE_CAMERA_VIEW = "kuiRemoveCameraView";


    /*BarcodeCapture*/
    public static final String ACTION_BARCODE_ADD_VIEW = "kuiBCAddView";
    /**
     * The barcode view remove value is kuiBCRemoveView, paired with kuiBCAddView above.
     */
    public static final String ACTION_BARCODE_REMOVE_VIEW = "kuiBCRemoveView";
    /**
     * Barcode options get and set use the BC segment, not the FCE-style segments of the capture
     * groups.
     */
    public static final String ACTION_BARCODE_GET_OPTIONS = "kuiBCGetOptions";
    public static final String ACTION_BARCODE_SET_OPTIONS = "kuiBCSetOptions";
    /*End BarcodeCapture */

    /*ImageReviewEditControl*/
    public static final String ACTION_ADD_IMG_REVIEW_EDIT_CNTRL = "kuiAddImageReviewView";
    /**
     * Removes the image review view. The constant says EDIT_CNTRL, but the value says
     * ImageReviewView.
     */
    public static final String ACTION_REMOVE_IMG_REVIEW_EDIT_CNTRL = "kuiRemoveImageReviewView";
    /**
     * The value is just kuiGetImage, with no ImageReview segment. The next four values are equally
     * short, so the words alone do not name the control they address.
     */
    public static final String ACTION_GET_IMG_REVIEW_EDIT_CNTRL_GET_IMAGE = "kuiGetImage";
    public static final String ACTION_SET_IMG_REVIEW_EDIT_CNTRL_SET_IMAGE = "kuiSetImage";
    public static final String ACTION_CLEAR_IMG_REVIEW_EDIT_CNTRL_CLEAR_IMAGE = "kuiClearImage";
    /**
     * Show and clear highlights form a pair, kuiShowHighlights and kuiClearHighlights.
     */
    public static final String ACTION_SET_IMG_REVIEW_EDIT_CNTRL_SHOW_HIGHLIGHTS = "kuiShowHighlights";
    public static final String ACTION_CLEAR_IMG_REVIEW_EDIT_CNTRL_CLEAR_HIGHLIGHTS = "kuiClearHighlights";
    /**
     * Unlike the short values above, the options pair keeps the full ImageReviewEdit segment.
     */
    public static final String ACTION_GET_IMG_REVIEW_EDIT_CNTRL_OPTIONS = "kuiGetImageReviewEditOptions";
    public static final String ACTION_SET_IMG_REVIEW_EDIT_CNTRL_OPTIONS = "kuiSetImageReviewEditOptions";
    /*End ImageReviewEditControl*/

    /*OnDevice Extraction*/
    public static final String ACTION_ADD_ONDEVICE_EXTRACTION_LISTENER = "kenODEAddOnDeviceExtractionListener";
    /**
     * Remove partner of the on-device extraction listener add above it.
     */
    public static final String ACTION_REMOVE_ONDEVICE_EXTRACTION_LISTENER = "kenODERemoveOnDeviceExtractionListener";

    /**
     * Front and back processed-image listeners are separate pairs that differ only in Front versus
     * Back.
     */
    public static final String ACTION_ADD_FRONT_PROCESSED_IMAGE_LISTENER = "kenODEAddFrontProcessedImageListener";
    public static final String ACTION_REMOVE_FRONT_PROCESSED_IMAGE_LISTENER = "kenODERemoveFrontProcessedImageListener";

    public static final String ACTION_ADD_BACK_PROCESSED_IMAGE_LISTENER = "kenODEAddBackProcessedImageListener";
    public static final String ACTION_REMOVE_BACK_PROCESSED_IMAGE_LISTENER = "kenODERemoveBackProcessedImageListener";

    /**
     * Extract and cancel pair up for on-device extraction, both carrying the ODE segment.
     */
    public static final String ACTION_EXTRACT_DATA = "kenODEExtractData";
    public static final String ACTION_CANCEL_EXTRACTION = "kenODECancelExtraction";
    /**
     * Asks for the project name, using the same ODE segment as the extraction actions.
     */
    public static final String ACTION_GET_PROJECT_NAME = "kenODEGetProjectName";

    /**
     * The provider setter also uses the ODE segment. Its value has no Server, Local or BundleCache
     * qualifier.
     */
    public static final String ACTION_SET_PROVIDER = "kenODESetProvider";
    /*End OnDevice Extraction*/

    /*QuickExtraction*/
    public static final String ACTION_ADD_QUICK_EXTRACTION_LISTENER = "kenQEAddQuickExtractionListener";
    /**
     * Remove partner of the quick-extraction listener add above it.
     */
    public static final String ACTION_REMOVE_QUICK_EXTRACTION_LISTENER = "kenQERemoveQuickExtractionListener";
    public static final String ACTION_QUICK_EXTRACT = "kenQEQuickExtract";
    /**
     * Destroy for quick extraction is kenQEDestroy, distinct from the kuiQEADestroy action.
     */
    public static final String ACTION_QUICK_EXTRACT_DESTROY = "kenQEDestroy";
    public static final String ACTION_SET_QUICK_EXTRACTOR_SETTINGS = "kenQESetQuickExtractionSettings";

    /*End QuickExtraction */

    /*Mobile General Service*/
    public static final String ACTION_SET_MOBILE_SDK_LICENSE_SERVER = "kutSetMobileSDKLicenceServer";
    /**
     * This value spells License, while the license-server value above spells Licence. Each must
     * stay as written.
     */
    public static final String ACTION_SET_LICENSE = "kutSetMobileSDKLicense";
    /**
     * Days remaining and remaining volume count are separate query actions.
     */
    public static final String ACTION_GET_REMAINING_DAYS = "kutGetDaysRemaining";
    public static final String ACTION_GET_REMAINING_VOLUME_COUNT = "kutGetRemainingVolumeCount";
    /**
     * The acquire action has a listener pair on the next two lines.
     */
    public static final String ACTION_ACQUIRE_VOLUME_LICENSES = "kutAcquireVolumeLicenses";
    public static final String ACTION_ADD_ACQUIRE_VOLUME_LICENSE_LISTENER = "kutAddAcquireVolumeLicenseListener";
    public static final String ACTION_REMOVE_ACQUIRE_VOLUME_LICENSE_LISTENER = "kutRemoveAcquireVolumeLicenseListener";
    /**
     * Enable and disable logging are two actions, not one action with a flag in its value.
     */
    public static final String ACTION_ENABLE_LOGGING = "kutEnableLogging";
    public static final String ACTION_DISABLE_LOGGING = "kutDisableLogging";

    /*End Mobile General Service*/

    /* APPSTATS */
    public static final String ACTION_APP_STATS_IS_RECORDING = "kutAppStatsIsRecording";
    /**
     * The start-record and stop-record values pair with the is-recording query above.
     */
    public static final String ACTION_APP_STATS_START_RECORD = "kutAppStatsStartRecord";
    public static final String ACTION_APP_STATS_STOP_RECORD = "kutAppStatsStopRecord";
    /**
     * Purge is its own action, distinct from stopping a recording.
     */
    public static final String ACTION_APP_STATS_PURGE = "kutAppStatsPurge";
    public static final String ACTION_APP_STATS_LOG_SESSION_EVENT = "kutAppStatsLogSessionEvent";
    /**
     * Begin and end session bracket the session-event action above in the values.
     */
    public static final String ACTION_APP_STATS_BEGIN_SESSION = "kutAppStatsBeginSession";
    public static final String ACTION_APP_STATS_END_SESSION = "kutAppStatsEndSession";
    /**
     * Write-to-file has a matching listener pair further down, as does export.
     */
    public static final String ACTION_APP_STATS_WRITE_TO_FILE = "kutAppStatsWriteToFile";
    public static final String ACTION_APP_STATS_EXPORT          ="kutAppStatsExport";
    /**
     * These option values have the same shape as the other groups' get and set options.
     */
    public static final String ACTION_APP_STATS_SET_OPTIONS     ="kutAppStatsSetOptions";
    public static final String ACTION_APP_STATS_GET_OPTIONS     ="kutAppStatsGetOptions";


    /**
     * The add and remove constant names differ in shape, but their values follow one pattern:
     * kutAppStatsAddAppStatsExportListener and kutAppStatsRemoveAppStatsExportListener.
     */
    public static final String ACTION_APP_STATS_ADD_APPSTATSEXPORTLISTENER = "kutAppStatsAddAppStatsExportListener";
    public static final String ACTION_APP_STATS_REMOVE_APPSTATS_EXPORT_LISTENER = "kutAppStatsRemoveAppStatsExportListener";

    /**
     * The value says AppThreshold, while its remove partner says AppStatsThreshold. Swapping Add
     * for Remove in one value does not give the other.
     */
    public static final String ACTION_APP_STATS_ADD_APPTHRESHOLDLISTENER    ="kutAppStatsAddAppThresholdListener";
    public static final String ACTION_APP_STATS_REMOVE_APPSTATS_THRESHOLD_LISTENER = "kutAppStatsRemoveAppStatsThresholdListener";

    /**
     * Unlike the threshold pair, the write-file add and remove values mirror each other exactly.
     */
    public static final String ACTION_APP_STATS_ADD_APPSTATSWRITEFILELISTENER="kutAppStatsAddAppStatsWriteFileListener";
    public static final String ACTION_APP_STATS_REMOVE_APPSTATS_WRITEFILE_LISTENER = "kutAppStatsRemoveAppStatsWriteFileListener";

    /* End APPSTATS */



    /*FullCameraEvents*/
    public static final String ACTION_FCE_ADD_ONIMAGECAPTURED_EVENT_LISTENER = "kuiFCEAddImageCapturedListener";
    /**
     * With the CHE, DC and PC sections below, this group repeats one set of 14 actions. There are
     * three listener kinds (image captured, about to capture, just captured), each with add and
     * remove, plus bind with and without options, destroy, get and set options, take picture, stop
     * capture and continuous capture.
     */
    public static final String ACTION_FCE_ADD_ON_IMAGE_ABOUT_TO_CAPTURE_EVENT_LISTENER = "kuiFCEAddImageAboutToCaptureListener";
    public static final String ACTION_FCE_ADD_ON_IMAGE_JUST_CAPTURED_EVENT_LISTENER = "kuiFCEAddImageJustCapturedListener";
    public static final String ACTION_FCE_REMOVE_ONIMAGECAPTURED_EVENT_LISTENER = "kuiFCERemoveImageCapturedListener";
    public static final String ACTION_FCE_REMOVE_ON_IMAGE_ABOUT_TO_CAPTURE_EVENT_LISTENER = "kuiFCERemoveImageAboutToCaptureListener";
    public static final String ACTION_FCE_REMOVE_ON_IMAGE_JUST_CAPTURED_EVENT_LISTENER = "kuiFCERemoveImageJustCapturedListener";
    /**
     * Bind comes as a plain action and a WithOptions action in the next line's value.
     */
    public static final String ACTION_FCE_BIND_CAPTURE_CONTROL = "kuiFCEBindCaptureControl";
    public static final String ACTION_FCE_BIND_CAPTURE_CONTROL_WITH_OPTIONS = "kuiFCEBindCaptureControlWithOptions";
    public static final String ACTION_FCE_DESTROY = "kuiFCEDestroy";
    public static final String ACTION_FCE_GET_OPTIONS = "kuiFCEGetOptions";
    public static final String ACTION_FCE_SET_OPTIONS = "kuiFCESetOptions";
    /**
     * Take picture, stop capture and take picture continually are three separate actions.
     */
    public static final String ACTION_FCE_TAKE_PICTURE = "kuiFCETakePicture";
    public static final String ACTION_FCE_STOP_CAPTURE = "kuiFCEStopCapture";
    public static final String ACTION_FCE_TAKE_PICTURE_CONTINUALLY = "kuiFCETakePictureContinually";
    /*FullCameraEvnts end*/

    /*CameraHardwareEvents*/
    public static final String ACTION_CHE_ADD_ONIMAGECAPTURED_EVENT_LISTENER = "kuiCHEAddImageCapturedListener";
    /**
     * The values in this group differ from the FCE group only in the CHE segment.
     */
    public static final String ACTION_CHE_ADD_ON_IMAGE_ABOUT_TO_CAPTURE_EVENT_LISTENER = "kuiCHEAddImageAboutToCaptureListener";
    public static final String ACTION_CHE_ADD_ON_IMAGE_JUST_CAPTURED_EVENT_LISTENER = "kuiCHEAddImageJustCapturedListener";
    public static final String ACTION_CHE_REMOVE_ONIMAGECAPTURED_EVENT_LISTENER = "kuiCHERemoveImageCapturedListener";
    public static final String ACTION_CHE_REMOVE_ON_IMAGE_ABOUT_TO_CAPTURE_EVENT_LISTENER = "kuiCHERemoveImageAboutToCaptureListener";
    public static final String ACTION_CHE_REMOVE_ON_IMAGE_JUST_CAPTURED_EVENT_LISTENER = "kuiCHERemoveImageJustCapturedListener";
    /**
     * The two bind actions here follow the same plain and WithOptions pattern as FCE.
     */
    public static final String ACTION_CHE_BIND_CAPTURE_CONTROL = "kuiCHEBindCaptureControl";
    public static final String ACTION_CHE_BIND_CAPTURE_CONTROL_WITH_OPTIONS = "kuiCHEBindCaptureControlWithOptions";
    public static final String ACTION_CHE_DESTROY = "kuiCHEDestroy";
    public static final String ACTION_CHE_GET_OPTIONS = "kuiCHEGetOptions";
    public static final String ACTION_CHE_SET_OPTIONS = "kuiCHESetOptions";
    /**
     * Stop is listed before take-picture here, the reverse of the neighbouring groups. File order
     * does not matter.
     */
    public static final String ACTION_CHE_STOP_CAPTURE = "kuiCHEStopCapture";
    public static final String ACTION_CHE_TAKE_PICTURE = "kuiCHETakePicture";
    public static final String ACTION_CHE_TAKE_PICTURE_CONTINUALLY = "kuiCHETakePictureContinually";
    /*CameraHardwareEvents end*/

    /*DocumentCapture*/
    public static final String ACTION_DC_ADD_ONIMAGECAPTURED_EVENT_LISTENER = "kuiDCAddImageCapturedListener";
    /**
     * The DC values repeat the FCE set with DC as the segment.
     */
    public static final String ACTION_DC_ADD_ON_IMAGE_ABOUT_TO_CAPTURE_EVENT_LISTENER = "kuiDCAddImageAboutToCaptureListener";
    public static final String ACTION_DC_ADD_ON_IMAGE_JUST_CAPTURED_EVENT_LISTENER = "kuiDCAddImageJustCapturedListener";
    public static final String ACTION_DC_REMOVE_ONIMAGECAPTURED_EVENT_LISTENER = "kuiDCRemoveImageCapturedListener";
    public static final String ACTION_DC_REMOVE_ON_IMAGE_ABOUT_TO_CAPTURE_EVENT_LISTENER = "kuiDCRemoveImageAboutToCaptureListener";
    public static final String ACTION_DC_REMOVE_ON_IMAGE_JUST_CAPTURED_EVENT_LISTENER = "kuiDCRemoveImageJustCapturedListener";
    /**
     * The DC bind pair mirrors the FCE and CHE bind pairs.
     */
    public static final String ACTION_DC_BIND_CAPTURE_CONTROL = "kuiDCBindCaptureControl";
    public static final String ACTION_DC_BIND_CAPTURE_CONTROL_WITH_OPTIONS = "kuiDCBindCaptureControlWithOptions";
    public static final String ACTION_DC_DESTROY = "kuiDCDestroy";
    public static final String ACTION_DC_GET_OPTIONS = "kuiDCGetOptions";
    public static final String ACTION_DC_SET_OPTIONS = "kuiDCSetOptions";
    /**
     * Take, stop and continuous capture return in the FCE order.
     */
    public static final String ACTION_DC_TAKE_PICTURE = "kuiDCTakePicture";
    public static final String ACTION_DC_STOP_CAPTURE = "kuiDCStopCapture";
    public static final String ACTION_DC_TAKE_PICTURE_CONTINUALLY = "kuiDCTakePictureContinually";
    /*DocumentCapture end*/

    /*PageCapture*/
    public static final String ACTION_PC_ADD_ONIMAGECAPTURED_EVENT_LISTENER = "kuiPCAddImageCapturedListener";
    /**
     * The PC values repeat the same set once more, with PC as the segment.
     */
    public static final String ACTION_PC_ADD_ON_IMAGE_ABOUT_TO_CAPTURE_EVENT_LISTENER = "kuiPCAddImageAboutToCaptureListener";
    public static final String ACTION_PC_ADD_ON_IMAGE_JUST_CAPTURED_EVENT_LISTENER = "kuiPCAddImageJustCapturedListener";
    public static final String ACTION_PC_REMOVE_ONIMAGECAPTURED_EVENT_LISTENER = "kuiPCRemoveImageCapturedListener";
    public static final String ACTION_PC_REMOVE_ON_IMAGE_ABOUT_TO_CAPTURE_EVENT_LISTENER = "kuiPCRemoveImageAboutToCaptureListener";
    public static final String ACTION_PC_REMOVE_ON_IMAGE_JUST_CAPTURED_EVENT_LISTENER = "kuiPCRemoveImageJustCapturedListener";
    public static final String ACTION_PC_BIND_CAPTURE_CONTROL = "kuiPCBindCaptureControl";
    public static final String ACTION_PC_BIND_CAPTURE_CONTROL_WITH_OPTIONS = "kuiPCBindCaptureControlWithOptions";
    /**
     * Destroy, options and capture actions follow in the same order as FCE and DC.
     */
    public static final String ACTION_PC_DESTROY = "kuiPCDestroy";
    public static final String ACTION_PC_GET_OPTIONS = "kuiPCGetOptions";
    public static final String ACTION_PC_SET_OPTIONS = "kuiPCSetOptions";
    public static final String ACTION_PC_TAKE_PICTURE = "kuiPCTakePicture";
    public static final String ACTION_PC_STOP_CAPTURE = "kuiPCStopCapture";
    public static final String ACTION_PC_TAKE_PICTURE_CONTINUALLY = "kuiPCTakePictureContinually";

    /*PageCapture end*/

    /*SignatureCapture*/
    public static final String ACTION_SC_ADD_ONIMAGECAPTURED_EVENT_LISTENER = "kuiSCAddImageCapturedListener";
    /**
     * Signature capture keeps only the image-captured listener pair, the two bind actions,
     * destroy, options, take picture and stop. It has no about-to-capture, just-captured or
     * continuous-capture action.
     */
    public static final String ACTION_SC_REMOVE_ONIMAGECAPTURED_EVENT_LISTENER = "kuiSCRemoveImageCapturedListener";
    public static final String ACTION_SC_BIND_CAPTURE_CONTROL = "kuiSCBindCaptureControl";
    public static final String ACTION_SC_BIND_CAPTURE_CONTROL_WITH_OPTIONS = "kuiSCBindCaptureControlWithOptions";
    /**
     * SC destroy matches the other capture groups' destroy values apart from its segment.
     */
    public static final String ACTION_SC_DESTROY = "kuiSCDestroy";
    public static final String ACTION_SC_GET_OPTIONS = "kuiSCGetOptions";
    public static final String ACTION_SC_SET_OPTIONS = "kuiSCSetOptions";
    public static final String ACTION_SC_TAKE_PICTURE = "kuiSCTakePicture";
    /**
     * Stop capture is the last of the nine signature actions.
     */
    public static final String ACTION_SC_STOP_CAPTURE = "kuiSCStopCapture";
    /*SignatureCapture end*/

    /*Mobile Capture Setup Service Actions */
    public static final String ACTION_SET_CAMERA_TYPE = "kuiSetCameraType";

}
