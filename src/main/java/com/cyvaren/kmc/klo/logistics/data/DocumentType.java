/*
 * Holds a document type from the capture server: a type name and source server fixed at
 * construction, and display name, version, page size, image processing profiles and field types
 * set afterwards. It implements DocumentTypeR, whose readers see these same values through the
 * getters.
 */
package com.cyvaren.kmc.klo.logistics.data;

import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * A document type the capture server defines.
 */
public class DocumentType implements DocumentTypeR {

    /** The kind of capture server a document type comes from. */
    public enum SourceServer {
        SERVER_KFS, SERVER_KTA
    }

    private final String typeName;
    private final SourceServer sourceServer;
    /**
     * Display name and version start empty, and both profiles stay null until set.
     */
    private String displayName = "";
    private String version = "";
    /**
     * Width and height start at 0 and are only ever set together, through setDocSize.
     */
    private double docWidth;
    private double docHeight;
    private BasicSettingsProfile basicSettingsProfile;
    private ImagePerfectionProfile imagePerfectionProfile;
    /**
     * The list is final but mutable: getFieldTypes hands out this list itself, so field types are
     * added through it, and each Document made afterwards builds its fields from whatever the list
     * then holds.
     */
    private final List<FieldType> fieldTypes = new ArrayList<>();

    public DocumentType(String typeName, SourceServer sourceServer) {
        this.typeName = typeName;
        this.sourceServer = sourceServer;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public double getDocWidth() {
        return docWidth;
    }

    @Override
    public double getDocHeight() {
        return docHeight;
    }

    public void setDocSize(double width, double height) {
        this.docWidth = width;
        this.docHeight = height;
    }

    @Override
    public SourceServer getSourceServer() {
        return sourceServer;
    }

    @Override
    public BasicSettingsProfile getBasicSettingsProfile() {
        return basicSettingsProfile;
    }

    public void setBasicSettingsProfile(BasicSettingsProfile basicSettingsProfile) {
        this.basicSettingsProfile = basicSettingsProfile;
    }

    @Override
    public ImagePerfectionProfile getImagePerfectionProfile() {
        return imagePerfectionProfile;
    }

    public void setImagePerfectionProfile(ImagePerfectionProfile imagePerfectionProfile) {
        this.imagePerfectionProfile = imagePerfectionProfile;
    }

    @Override
    public List<FieldType> getFieldTypes() {
        return fieldTypes;
    }
}
