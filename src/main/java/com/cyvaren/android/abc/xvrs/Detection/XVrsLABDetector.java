/*
 * Wraps a native detector object whose handle is kept in m_impl and exposed through getPtr. The
 * constructor creates the native object, one of the load methods configures it, process passes an
 * image handle in, and getDocument and getProcessedImage read the results back. The static block
 * runs a native initializer when the class loads, and a failure there stops the class from
 * loading.
 */
package com.cyvaren.android.abc.xvrs.Detection;

import com.cyvaren.android.abc.xvrs.XVrsDocument;
import com.cyvaren.android.abc.xvrs.XVrsImage;

public class XVrsLABDetector
{
    /**
     * Native handle set by nativeCreate and set to 0 by dispose.
     */
    private long m_impl;

    public long getPtr()
    {
        return m_impl;
    }

    public XVrsLABDetector()
    {
        m_impl = nativeCreate();
    }

    public void dispose()
    {
        nativeDispose();
        // Zeroing the handle means getPtr reports 0 once the native object is released.
        m_impl = 0;
    }

    public void loadConfigurationFile(String filePath, String configId)
    {
        nativeInitializeFromFile(filePath, configId);
    }

    public void loadConfigurationString(String configPath, String configId)
    {
        nativeInitializeFromString(configPath, configId);
    }

    public void reset()
    {
        nativeReset();
    }

    public void process(XVrsImage image)
    {
        nativeProcess(image.getPtr());
    }

    public XVrsDocument getDocument()
    {
        return nativeGetDocument();
    }

    public XVrsImage getProcessedImage()
    {
        return nativeGetProcessedImage();
    }

    private native long nativeCreate();
    private native void nativeDispose();
    private native void nativeInitializeFromFile(String filePath, String configId);
    private native void nativeInitializeFromString(String configData, String configId);
    private native void nativeReset();
    private native void nativeProcess(long imagePtr);
    private native XVrsDocument nativeGetDocument();
    private native XVrsImage nativeGetProcessedImage();

    private static native boolean nativeStaticInitializer();

    static
    {
        // A false result throws here, so any later use of the class fails to load.
        if (!nativeStaticInitializer())
        {
            throw new RuntimeException("com.cyvaren.android.abc.xvrs.Detection.XVrsLABDetector: Static initializer failed.");
        }
    }

}
