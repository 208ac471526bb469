package com.cyvaren.mobile.sdk.extract.id;

/**
 * The kind of document an extraction reads.
 */
public enum IdType {
    Id, Passport
}
