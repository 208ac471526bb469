package com.cyvaren.mobile.sdk.extract.id;

/**
 * The region an ID was issued in, as named by the subproject of its class id.
 */
public enum IdRegion {
    US, Canada, Mexico, Brazil, India, Philippines, Europe, Asia, Africa, Australia, Other;

    /** The name of the region's ID project, the name the region goes by. */
    public String getRegionName() {
        return name();
    }

    /**
     * The region whose name is the subproject (ignoring case), Other for any other subproject.
     */
    public static IdRegion regionFromSubProject(String subProject) {
        if (subProject != null) {
            for (IdRegion region : values()) {
                if (region.name().equalsIgnoreCase(subProject)) {
                    return region;
                }
            }
        }
        return Other;
    }
}
