package com.cyvaren.mobile.sdk.extract.id.bundle;

import java.io.File;
import java.io.IOException;

/**
 * A packed project or variant that can be unpacked into a folder.
 */
public interface IBundle {

    void extractTo(File folder) throws IOException;
}
