package com.cyvaren.mobile.sdk.project;

/**
 * Reads a class id of the form "subproject|category|variant".
 */
public interface ClassIdParser {

    ClassId parse(String classId);

    interface ClassId {
        String getVariantName();

        String getVariantPath();

        String getSubProjectName();
    }
}
