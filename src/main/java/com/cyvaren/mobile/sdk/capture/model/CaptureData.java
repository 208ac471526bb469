package com.cyvaren.mobile.sdk.capture.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Data gathered with a document capture, by name (e.g. the GPS location), carried with the
 * processing parameters.
 */
public class CaptureData extends HashMap<String, String> implements Serializable {
}
