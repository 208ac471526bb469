package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.VideoResource;

import javax.inject.Inject;

/**
 * A video file on the device's storage.
 */
public class FileVideoResource implements VideoResource {

    @Inject
    public FileVideoResource() {
    }
}
