/*
 * Checks ClassIdParserImpl on pipe-separated class ids. With three parts, the first is the
 * subproject, the last is the variant, and the variant path joins all three with the platform file
 * separator. A single part gives only a variant and a null subproject, and four parts are refused
 * with IllegalArgumentException.
 */
package com.cyvaren.mobile.sdk.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

public class ClassIdParserImplTest {

    @Test
    public void splitsSubprojectAndVariant() {
        ClassIdParser.ClassId id = new ClassIdParserImpl().parse("US|DL|California");
        assertEquals("US", id.getSubProjectName());
        assertEquals("California", id.getVariantName());
        assertEquals("US" + File.separator + "DL" + File.separator + "California", id.getVariantPath());
    }

    @Test
    public void aSinglePartHasNoSubproject() {
        ClassIdParser.ClassId id = new ClassIdParserImpl().parse("Passport");
        assertNull(id.getSubProjectName());
        assertEquals("Passport", id.getVariantName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void moreThanThreePartsAreRefused() {
        new ClassIdParserImpl().parse("a|b|c|d");
    }
}
