package com.cyvaren.mobile.sdk.legacyapi;

import com.cyvaren.mobile.sdk.permission.ApiSelector;

import javax.inject.Inject;

/**
 * The selector for devices before API 23: the legacy camera API.
 */
public class LegacyApiSelector implements ApiSelector {

    @Inject
    public LegacyApiSelector() {
    }
}
