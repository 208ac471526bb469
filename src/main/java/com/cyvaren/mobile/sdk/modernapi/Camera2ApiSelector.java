package com.cyvaren.mobile.sdk.modernapi;

import com.cyvaren.mobile.sdk.permission.ApiSelector;

import javax.inject.Inject;

/**
 * The selector for API 23 and up: the Camera2 API.
 */
public class Camera2ApiSelector implements ApiSelector {

    @Inject
    public Camera2ApiSelector() {
    }
}
