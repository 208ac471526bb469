/*
 * Turns raw barcode strings into DataField lists and reports which barcode types a document class
 * supports, by passing BarcodeParser a slash-separated path built from the region, the class id
 * and, optionally, a symbology. buildPath resolves the class id through the injected
 * ClassIdParser, and a non-empty subproject takes the place of the region argument. SYMBOLOGY_MAP
 * translates between parser symbologies and BarCodeType in both directions. Parser failures
 * surface as KmcRuntimeException, split into an encrypted-barcode case and an invalid-string case.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.kmc.ken.engines.data.BarCodeType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.barcodeparser.BarcodeParser;
import com.cyvaren.mobile.barcodeparser.BarcodeParserException;
import com.cyvaren.mobile.sdk.project.ClassIdParser;
import com.cyvaren.mobile.sdk._internal.extraction.id.BarcodeExtractor;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.IdRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class BarcodeFieldExtractor implements BarcodeExtractor {

    /**
     * Fixed, read-only three-entry mapping; a symbology missing from it makes toBarCodeType throw
     * IllegalArgumentException, and a type missing from it makes toSymbology return null.
     */
    private static final Map<BarcodeParser.Symbology, BarCodeType> SYMBOLOGY_MAP;

    static {
        final Map<BarcodeParser.Symbology, BarCodeType> map = new HashMap<>();
        map.put(BarcodeParser.Symbology.PDF417, BarCodeType.PDF417);
        map.put(BarcodeParser.Symbology.QR, BarCodeType.QR);
        map.put(BarcodeParser.Symbology.CODE39, BarCodeType.CODE39);
        SYMBOLOGY_MAP = Collections.unmodifiableMap(map);
    }

    private final BarcodeParser barcodeParser = new BarcodeParser();
    private final ClassIdParser projectRepository;

    @Inject
    public BarcodeFieldExtractor(ClassIdParser projectRepository) {
        this.projectRepository = projectRepository;
    }

    @Override
    public Set<BarCodeType> supportedTypes(String region, String classId) {
        // A null type makes the path stop at the trailing slash, so the parser is asked about the
        // whole region/project folder, not one symbology.
        final String path = buildPath(region, classId, null);
        final Set<BarcodeParser.Symbology> symbologies = barcodeParser.getSymbologies(path);

        return toBarCodeTypes(symbologies);
    }

    @Override
    public List<DataField> extract(String region, String classId, BarCodeType type, String data) {
        final String path = buildPath(region, classId, type);
        try {
            final Map<String, String> fields = barcodeParser.parse(data, path);
            return toDataFields(fields);
        } catch (BarcodeParserException e) {
            // error code 3 signals an encrypted barcode
            if (e.getCode() == 3) {
                throw new KmcRuntimeException(ErrorInfo.KMC_CL_ENCRYPTED_BARCODE_STRING, e);
            }
            // Every parser error code other than 3 is reported as an invalid barcode string, with
            // the parser exception kept as the cause.
            throw new KmcRuntimeException(ErrorInfo.KMC_CL_INVALID_BARCODE_STRING, e);
        }
    }

    private String buildPath(String region, String classId, BarCodeType type) {
        final ClassIdParser.ClassId id = projectRepository.parseClassId(classId);
        final String project = id.getProjectName();
        final String subproject = id.getSubProjectName();
        // When the class id has a subproject it decides the region and the region argument is
        // ignored; for example an empty subproject with region "R" looks up "R", and a name
        // IdRegion cannot resolve becomes "Unknown".
        final String regionName = regionName(StringUtils.isEmpty(subproject) ? region : subproject);
        // For the US region the middle segment is the literal "Unknown" in place of the project
        // name, so a US class of project P yields "<US region name>/Unknown/".
        final String base = regionName + "/" + (regionName.equals(IdRegion.US.getRegionName()) ? "Unknown" : project) + "/";
        // With a type, the matching symbology's string form is appended after the trailing slash,
        // e.g. "<region>/<project>/" plus the PDF417 symbology.
        return type != null ? base + toSymbology(type) : base;
    }

    private static String regionName(String subProject) {
        final IdRegion idRegion = IdRegion.regionFromSubProject(subProject);
        return idRegion != null ? idRegion.getRegionName() : "Unknown";
    }

    private static List<DataField> toDataFields(Map<String, String> fields) {
        final List<DataField> result = new ArrayList<>(fields.size());
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            result.add(toDataField(entry.getKey(), entry.getValue()));
        }
        return result;
    }

    private static DataField toDataField(String key, String value) {
        // The parser returns only name/value pairs, so every field gets full confidence 1.0 and an
        // undefined location.
        return new DataField(key, value, 1.0, FieldLocation.UNDEFINED);
    }

    private static Set<BarCodeType> toBarCodeTypes(Set<BarcodeParser.Symbology> symbologies) {
        final Set<BarCodeType> result = new HashSet<>();
        for (BarcodeParser.Symbology symbology : symbologies) {
            result.add(toBarCodeType(symbology));
        }
        return result;
    }

    private static BarCodeType toBarCodeType(BarcodeParser.Symbology symbology) {
        final BarCodeType barCodeType = SYMBOLOGY_MAP.get(symbology);
        if (barCodeType == null) {
            throw new IllegalArgumentException();
        }
        return barCodeType;
    }

    private static BarcodeParser.Symbology toSymbology(BarCodeType barCodeType) {
        // Reverse lookup by linear scan over the map entries; the first entry whose value equals
        // the type wins.
        for (Map.Entry<BarcodeParser.Symbology, BarCodeType> entry : SYMBOLOGY_MAP.entrySet()) {
            if (barCodeType.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

}
