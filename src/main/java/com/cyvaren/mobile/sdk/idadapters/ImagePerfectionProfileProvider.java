/*
 * Picks the image perfection profile for an extraction. The subclass turns the ID type and the
 * selected classification into a configuration key, the session looks the profile up by that key,
 * and MRZ passport detection is switched on for passports and off otherwise. A blank key means no
 * profile, and the original image is copied once the context is processed.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.kmc.ken.engines.data.ImagePerfectionProfile;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionSession;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.IdType;
import com.cyvaren.mobile.sdk.idprocessing.ImagePerfectionStep.ImagePerfectionHost;

import org.apache.commons.lang3.StringUtils;

public abstract class ImagePerfectionProfileProvider implements ImagePerfectionHost {

    private final ExtractionSession profileRepository;

    public ImagePerfectionProfileProvider(ExtractionSession profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public boolean shouldCopyOriginal(ExtractionContext extractionContext) {
        return extractionContext.isProcessed();
    }

    @Override
    public ImagePerfectionProfile getPerfectionProfile(ExtractionContext extractionContext) {
        IdType idType = extractionContext.isPassport() ? IdType.Passport : IdType.Id;
        String configKey = resolveConfigKey(idType, extractionContext.getSelectedClassification());
        // Null, empty or whitespace-only keys return null before the session is asked.
        if (StringUtils.isBlank(configKey)) {
            return null;
        }
        ImagePerfectionProfile result = profileRepository.getProfile(configKey);
        // Sets the flag directly on the returned profile, overwriting whatever value it came with.
        applyMrzDetection(extractionContext.isPassport(), result);
        return result;
    }

    private static void applyMrzDetection(boolean fromMRZ, ImagePerfectionProfile profile) {
        profile.setUseMRZPassportDetection(fromMRZ ? ImagePerfectionProfile.UseMRZPassportDetection.ON
                : ImagePerfectionProfile.UseMRZPassportDetection.OFF);
    }

    /**
     * Return a blank string to skip perfection for this ID type and classification.
     */
    public abstract String resolveConfigKey(IdType idType, ClassificationResult classificationResult);
}
