package com.cyvaren.kmc.ken.engines.data;

/**
 * The settings the image engine uses to perfect an image of a document (as a named operations
 * string), and whether it should look for a passport's MRZ to orient it.
 */
public class ImagePerfectionProfile {

    public enum UseMRZPassportDetection {
        ON, OFF
    }

    private String ipOperations;
    private UseMRZPassportDetection useMRZPassportDetection = UseMRZPassportDetection.OFF;

    public String getIpOperations() {
        return ipOperations;
    }

    public void setIpOperations(String ipOperations) {
        this.ipOperations = ipOperations;
    }

    public UseMRZPassportDetection getUseMRZPassportDetection() {
        return useMRZPassportDetection;
    }

    public void setUseMRZPassportDetection(UseMRZPassportDetection useMRZPassportDetection) {
        this.useMRZPassportDetection = useMRZPassportDetection;
    }
}
