/*
 * Parses a pipe-separated class id of one to three parts into a ClassId. The variant is the last
 * part, the subproject is the first part when there are two or more parts, and the path joins all
 * parts with the platform file separator.
 */
package com.cyvaren.mobile.sdk.project;

import com.cyvaren.mobile.sdk.project.ClassIdParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class ClassIdParserImpl implements ClassIdParser {

    private static final String CLASS_ID_SEPARATOR_REGEX = "\\|";
    private static final int MAX_CLASS_ID_PARTS = 3;

    @Inject
    public ClassIdParserImpl() {
    }

    @Override
    public ClassId parse(final String classId) {
        return parseClassId(classId);
    }

    private static ClassId parseClassId(final String classId) {
        // split drops trailing empty strings, so "|||" yields zero parts and is rejected, while ""
        // yields one empty part. A null classId fails here with a NullPointerException.
        final List<String> classIdParts = new ArrayList<>(Arrays.asList(classId.split(CLASS_ID_SEPARATOR_REGEX)));
        if (classIdParts.size() > MAX_CLASS_ID_PARTS || classIdParts.size() < 1) {
            throw new IllegalArgumentException("classId [" + classId
                    + "] is invalid. Format should "
                    + "be \"<subproject>|<category>|<variantName>\"");
        }
        // For "Sub|Cat|Var" the variant is Var, the subproject is Sub and the path is Sub/Cat/Var
        // when the separator is /. For "Var" alone the subproject is null and the path is Var.
        final String variantName = classIdParts.get(classIdParts.size() - 1);
        final String subProjectName;
        if (classIdParts.size() > 1) {
            subProjectName = classIdParts.get(0);
        } else {
            subProjectName = null;
        }
        final String path = StringUtils.join(classIdParts, File.separator);
        return new ClassId() {
            @Override
            public String getVariantName() {
                return variantName;
            }

            @Override
            public String getVariantPath() {
                return path;
            }

            @Override
            public String getSubProjectName() {
                return subProjectName;
            }
        };
    }
}
