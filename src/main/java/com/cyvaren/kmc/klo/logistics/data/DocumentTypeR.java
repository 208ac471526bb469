package com.cyvaren.kmc.klo.logistics.data;

import com.cyvaren.kmc.ken.engines.data.BasicSettingsProfile;
import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;

import java.util.List;

/**
 * A document type as read: its names, version, page size, the server it comes from, the image
 * processing its pages get and its field types.
 */
public interface DocumentTypeR {

    String getTypeName();

    String getDisplayName();

    String getVersion();

    double getDocWidth();

    double getDocHeight();

    DocumentType.SourceServer getSourceServer();

    BasicSettingsProfile getBasicSettingsProfile();

    ImagePerfectionProfile getImagePerfectionProfile();

    List<FieldType> getFieldTypes();
}
