/*
 * Checks that merging extracted fields against a locally packed project keeps the project's
 * declared output fields in declared order, fills them with matching extracted values and drops
 * extracted fields the project does not declare. The project is zipped in memory, unpacked into a
 * cache by LocalProjectProvider, then registered as the static project provider that
 * OnDeviceProvider reads, which reset clears after each test.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.LocalProjectProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.BundleCacheProvider;
import com.cyvaren.mobile.sdk.project.FileResolverImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XmlDataFieldMergerTest {

    /**
     * Three fields are marked as output and one is not, and Photo differs from FirstName only in
     * its type.
     */
    private static final String FIELDS = "<fields>"
            + "<field code='FirstName' isOutput='true' type='0'/>"
            + "<field code='Photo' isOutput='true' type='1'/>"
            + "<field code='Internal' isOutput='false' type='0'/>"
            + "<field code='LastName' isOutput='true' type='0'/>"
            + "</fields>";

    @After
    public void reset() {
        // The project provider is static state, so clearing it keeps this project from reaching
        // other tests.
        OnDeviceProvider.setProjectProvider(null);
    }

    @Test
    public void laysExtractedValuesOverTheDeclaredOutputFieldsOfTheLocalProject() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The entry path puts Fields.xml under a US folder, the same name later passed to
            // mergeFields.
            out.putNextEntry(new ZipEntry("US/Fields.xml"));
            out.write(FIELDS.getBytes("UTF-8"));
        }
        File cache = new File(context.getCacheDir(), "bundles-test");
        LocalProjectProvider provider = new LocalProjectProvider(context, new ByteArrayInputStream(zip.toByteArray()),
                new BundleCacheProvider(cache));
        // The packed project is unpacked into the cache when its version is first asked for.
        provider.getProject("CombinedIDs", "2.0.1", (folder, error) -> assertNull(error));
        OnDeviceProvider.setProjectProvider(provider);

        // The provider is registered above, before this OnDeviceProvider and resolver are built
        // and used.
        XmlDataFieldMerger merger = new XmlDataFieldMerger(new FileResolverImpl(new OnDeviceProvider(context)));
        List<DataField> merged = merger.mergeFields("CombinedIDs", "US", Arrays.asList(
                new DataField("LastName", "DOE", 0.9, FieldLocation.UNDEFINED),
                new DataField("Nickname", "JD", 0.9, FieldLocation.UNDEFINED)));

        // Of the four declared fields, Internal is not an output and Photo is left out too, so two
        // remain; Nickname is not declared and is dropped.
        assertEquals(2, merged.size());
        assertEquals("FirstName", merged.get(0).getName());
        // FirstName had no extracted value and is kept with a null object, while LastName takes
        // DOE from the input.
        assertNull(merged.get(0).getObject());
        assertEquals("DOE", merged.get(1).getObject());
    }
}
