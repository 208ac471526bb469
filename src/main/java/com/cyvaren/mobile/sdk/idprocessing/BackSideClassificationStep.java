/*
 * Reconciles the front-side and back-side classification results held by the host so that each
 * side ends up with a result even when only the other side was classified. When only the back has
 * a result, the front result is derived by stripping the back suffix. When only the front has one,
 * the back result is derived by appending it. Otherwise each side's result and error are written
 * back unchanged. Every branch also looks up the sub project of the chosen classification in the
 * project registry and passes it to the host.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import org.apache.commons.lang3.StringUtils;
import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.project.ClassIdParser;

public class BackSideClassificationStep extends ExtractionStep {

    public interface BackSideHost {

        void setSubProject(ExtractionContext context, String projectId);

        void setError(ExtractionContext context, Exception exception);

        void setBackError(ExtractionContext context, Exception exception);

        void setClassification(ExtractionContext context, ClassificationResult classificationResult);

        void setBackClassification(ExtractionContext context, ClassificationResult classificationResult);

        ClassificationResult getClassification();

        Exception getError();

        ClassificationResult getBackClassification();

        Exception getBackError();
    }

    /**
     * Suffix that separates a back-side class id from its front-side id, for example "Passport -
     * Back" versus "Passport".
     */
    private static final String backSuffix = " - Back";

    private final ClassIdParser projectRegistry;
    private final BackSideHost host;

    public BackSideClassificationStep(ClassIdParser projectRegistry, BackSideHost host) {
        this.projectRegistry = projectRegistry;
        this.host = host;
    }


    @Override
    public void process(ExtractionContext context) {

        ClassificationResult frontClassification = host.getClassification();
        ClassificationResult backClassification = host.getBackClassification();
        Exception frontError = host.getError();
        Exception backError = host.getBackError();
        // A side counts as missing only when it has neither a result nor an error, so a side that
        // failed with an error is never replaced by a value derived from the other side.
        boolean onlyBackExists = frontClassification == null && frontError == null && backClassification != null;
        boolean onlyFrontExists = backClassification == null && backError == null && frontClassification != null;

        if (onlyBackExists) {
            applyBackResult(context, backClassification);
            applySubProject(context, backClassification);
        } else {
            host.setClassification(context, frontClassification);
            host.setError(context, frontError);
            applySubProject(context, frontClassification);
        }

        // Runs after the front block, so when both sides are classified the back classification is
        // the last one whose sub project reaches the host.
        if (onlyFrontExists) {
            applyBackClassification(context, frontClassification);
            applySubProject(context, frontClassification);
        } else {
            host.setBackClassification(context, backClassification);
            host.setBackError(context, backError);
            applySubProject(context, backClassification);
        }

    }

    private void applyBackResult(ExtractionContext context, ClassificationResult backClassification) {
        // StringUtils.removeEnd changes the id only when it ends with the suffix: "Passport -
        // Back" becomes "Passport", while an id without the suffix is copied as is. The confidence
        // is carried over unchanged.
        String backClassId = StringUtils.removeEnd(backClassification.getClassId(), backSuffix);
        float confidence = backClassification.getConfidence();
        ClassificationResult classificationResult = new SimpleClassificationResult(backClassId, confidence);
        host.setClassification(context, classificationResult);
    }


    private void applyBackClassification(ExtractionContext context, ClassificationResult frontClassification) {
        String classId = frontClassification.getClassId();
        float confidence = frontClassification.getConfidence();
        // Plain concatenation, so front id "Passport" becomes "Passport - Back" with the front
        // confidence.
        String classLabel = classId + backSuffix;
        ClassificationResult classificationResult = new SimpleClassificationResult(classLabel, confidence);
        host.setBackClassification(context, classificationResult);
    }

    private void applySubProject(ExtractionContext context, ClassificationResult backClassification) {
        // A null classification leaves the sub project untouched; otherwise the class id is parsed
        // by the registry and its sub project name is forwarded.
        if (backClassification != null) {
            String classId = backClassification.getClassId();
            String subProjectName = projectRegistry.parse(classId).getSubProjectName();
            host.setSubProject(context, subProjectName);
        }
    }


    /**
     * Immutable id and confidence pair used for the derived front or back results.
     */
    public static class SimpleClassificationResult implements ClassificationResult {

        private final String classId;
        private final float confidence;

        public SimpleClassificationResult(String classId, float confidence) {
            this.classId = classId;
            this.confidence = confidence;
        }

        @Override
        public String getClassId() {
            return classId;
        }

        @Override
        public float getConfidence() {
            return confidence;
        }
    }
}
