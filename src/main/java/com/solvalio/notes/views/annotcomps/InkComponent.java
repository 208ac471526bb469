package com.solvalio.notes.views.annotcomps;

import com.solvalio.android.pdf.annotations.widgets.ActionAnnotation;
import com.solvalio.viewer.views.PDFPageView;

/**
 * Movable component representing an ink annotation on a PDF page view.
 */
public class InkComponent extends AnnotComponentMovable {

    /**
     * Creates an ink component with the provided annotation and page view.
     *
     * @param annotation the ink annotation
     * @param view the PDF page view that contains the annotation
     */
    public InkComponent(ActionAnnotation annotation, PDFPageView view) {
        // Ink adds no handles of its own; moving and selection come from AnnotComponentMovable.
        super(annotation, view);
    }

}
