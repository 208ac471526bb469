package com.cyvaren.kmc.ken.engines.data;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * The outcome of a glare removal: the glare-free image (null on failure) and its error code.
 */
public interface IGlareResult {

    Image getGlareFreeImage();

    ErrorInfo getErrorInfo();
}
