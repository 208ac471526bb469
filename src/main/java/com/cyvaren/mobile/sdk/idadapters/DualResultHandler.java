/*
 * Backs the back-side classification step by reading two earlier results. The main class and error
 * come from the fallback adapter, and the back class and error come from the US image presenter.
 * Whatever the step decides is then written into the context.
 */
package com.cyvaren.mobile.sdk.idadapters;

import com.cyvaren.mobile.sdk.classification.ClassificationResult;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.idprocessing.BackSideClassificationStep.BackSideHost;

import javax.inject.Inject;

public class DualResultHandler implements BackSideHost
{
    /**
     * Read on each getter call rather than copied at construction, so the values reflect this
     * object's state at call time.
     */
    private final ClassificationFallbackAdapter primaryResult;

    /**
     * Supplies the back classification. It is null for US pages with an original image, because
     * UsIdImagePresenter stores a null class then.
     */
    private final UsIdImagePresenter secondaryResult;

    @Inject
    public DualResultHandler(ClassificationFallbackAdapter primaryResult, UsIdImagePresenter secondaryResult)
    {
        this.primaryResult = primaryResult;
        this.secondaryResult = secondaryResult;
    }

    @Override
    public ClassificationResult getClassification()
    {
        return primaryResult.getDocumentClass();
    }

    @Override
    public ClassificationResult getBackClassification()
    {
        return secondaryResult.getDocumentClass();
    }

    @Override
    public Exception getError()
    {
        return primaryResult.getException();
    }

    @Override
    public Exception getBackError()
    {
        return secondaryResult.getException();
    }

    @Override
    public void setClassification(ExtractionContext context, ClassificationResult result)
    {
        context.setClassification(result);
    }

    @Override
    public void setBackClassification(ExtractionContext context, ClassificationResult result)
    {
        context.setBackClassification(result);
    }

    @Override
    public void setError(ExtractionContext context, Exception error)
    {
        context.setError(error);
    }

    @Override
    public void setBackError(ExtractionContext context, Exception error)
    {
        context.setBackError(error);
    }

    /**
     * The sub-project is stored as given; this class does not derive it.
     */
    @Override
    public void setSubProject(ExtractionContext context, String subProject)
    {
        context.setSubProject(subProject);
    }
}
