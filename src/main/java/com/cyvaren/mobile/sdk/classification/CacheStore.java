package com.cyvaren.mobile.sdk.classification;

import android.graphics.Bitmap;

import com.cyvaren.android.abc.image_classification.ResultPair;

import java.util.List;

/**
 * Runs the named classifier on a bitmap, giving at most limit classes, best first.
 */
public interface CacheStore {

    List<ResultPair> classify(String name, Bitmap bitmap, int limit);
}
