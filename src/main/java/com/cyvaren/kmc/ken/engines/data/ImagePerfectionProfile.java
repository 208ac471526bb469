package com.cyvaren.kmc.ken.engines.data;

/**
 * A named set of image processing operations, given as the engine's operations string, with
 * whether passports are located by their machine-readable zone.
 */
public class ImagePerfectionProfile {

    public enum UseMRZPassportDetection {
        OFF, ON
    }

    private String name = "";
    private String ipOperations = "";
    private UseMRZPassportDetection useMRZPassportDetection = UseMRZPassportDetection.OFF;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
