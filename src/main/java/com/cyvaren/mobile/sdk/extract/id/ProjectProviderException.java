package com.cyvaren.mobile.sdk.extract.id;

/**
 * A project provider could not supply a version, project or variant.
 */
public class ProjectProviderException extends RuntimeException {

    public ProjectProviderException(String message) {
        super(message);
    }

    public ProjectProviderException(Throwable cause) {
        super(cause);
    }
}
