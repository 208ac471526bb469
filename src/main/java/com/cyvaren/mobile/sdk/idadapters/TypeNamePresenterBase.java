/*
 * Shared base for the front and back type-name presenters. The configuration key comes from the id
 * type alone through the resolver, and the classification argument is ignored.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionSession;
import com.cyvaren.mobile.sdk.naming.IdTypeNameResolver;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.extract.id.IdType;

public abstract class TypeNamePresenterBase extends ImagePerfectionProfileProvider
{
    private final IdTypeNameResolver typeNames;

    public TypeNamePresenterBase(ExtractionSession extractionSession, IdTypeNameResolver typeNames)
    {
        super(extractionSession);
        this.typeNames = typeNames;
    }

    @Override
    public String resolveConfigKey(IdType idType, ClassificationResult classificationResult)
    {
        // Unlike the class-id base, a null classification still produces a key here.
        return typeNames.resolveTypeName(idType);
    }
}
