package com.cyvaren.mobile.sdk.naming;

import com.cyvaren.mobile.sdk.extract.id.IdType;

/**
 * Names the configuration entry (image-perfection profile) for a document class or ID type.
 */
public interface IdTypeNameResolver {

    String resolveClassName(String classId);

    String resolveTypeName(IdType idType);
}
