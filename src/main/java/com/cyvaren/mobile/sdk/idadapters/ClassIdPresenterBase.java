/*
 * Shared base for the front and back class-id presenters. It derives the configuration key from
 * the classification's class id through the resolver, and leaves the page source and error routing
 * to subclasses.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk._internal.extraction.ExtractionSession;
import com.cyvaren.mobile.sdk.naming.IdTypeNameResolver;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.extract.id.IdType;

public abstract class ClassIdPresenterBase extends ImagePerfectionProfileProvider
{
    private final IdTypeNameResolver classNames;

    public ClassIdPresenterBase(ExtractionSession extractionSession, IdTypeNameResolver classNames)
    {
        super(extractionSession);
        this.classNames = classNames;
    }

    @Override
    public String resolveConfigKey(IdType idType, ClassificationResult classificationResult)
    {
        // Without a classification there is no class id, so no key is produced and the id type
        // argument is ignored.
        if (classificationResult == null)
        {
            return null;
        }
        String classId = classificationResult.getClassId();
        return classNames.resolveClassName(classId);
    }
}
