package com.cyvaren.mobile.sdk.config;

/**
 * The extraction settings of the installed project: which class and region pairs can be read.
 */
public interface ConfigStore {

    boolean isExtractionSupported(String dataClassId, String regionDefinitionId);
}
