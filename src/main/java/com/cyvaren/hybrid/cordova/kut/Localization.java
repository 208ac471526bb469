/*
 * Holds the names of Android string resources for capture guidance prompts, grouped by capture
 * type. CaptureMessageUtil resolves a name through getIdentifier. The fields are public and not
 * final, so code can reassign a name, and later lookups use the new value.
 */
package com.cyvaren.hybrid.cordova.kut;

public class Localization {
	/**
	 * This Java class Localization deals with localization variables.
	 */

	// For passport capture
	public static String PASSPORT_CENTER_MSG = "cap_guide_center_passport";
	/**
	 * For this name, DOCUMENT_USER_INSTRUCTION_MSG and CHECK_USER_INSTRUCTION_MSG,
	 * CaptureMessageUtil turns line breaks in the English text into spaces before comparing.
	 */
	public static String PASSPORT_USER_INSTRUCTION_MSG = "cap_guide_fill_with_passport";

	// For id capture
	public static String DOCUMENT_CENTER_MSG = "cap_guide_center_doc";
	public static String DOCUMENT_USER_INSTRUCTION_MSG = "cap_guide_fill_with_doc";
	/**
	 * This has the same value as DOCUMENT_USER_INSTRUCTION_MSG, so it resolves to the same text
	 * and gets the same handling.
	 */
	public static String FIXED_USER_INSTRUCTION_MSG = "cap_guide_fill_with_doc";

	// For check capture
	public static String CHECK_CENTER_MSG = "cap_guide_center_check";
	public static String CHECK_USER_INSTRUCTION_MSG = "cap_guide_fill_with_check";

	// For Selfie capture
	public static String SELFIE_USER_INSTRUCTION_MSG = "cap_guide_selfie_user_instruction";
	public static String SELFIE_EYE_BLINK_INSTRUCTION_MSG = "cap_guide_blink_eyes";

	// Common for capture components
	public static String ROTATE_MSG = "cap_guide_rotate";
	public static String HOLD_PARALLEL_MSG = "cap_guide_hold_parallel";
	public static String HOLD_STEADY_MSG = "cap_guide_hold_steady";
	public static String ZOOM_IN_MSG = "cap_guide_move_closer";
	public static String ZOOM_OUT_MSG = "cap_guide_move_back";
	public static String CAPTURED_MSG = "cap_guide_done";
	public static String TUTORIAL_DISMISS_MSG = "cap_guide_tap_to_dismiss";

}
