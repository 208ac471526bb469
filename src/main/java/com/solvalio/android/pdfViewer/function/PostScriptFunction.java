package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.io.PdfInputStream;
import com.solvalio.android.pdf.parser.PdfTokenizer;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.postscript.PostScriptBlock;
import com.solvalio.android.pdfViewer.postscript.PostScriptElement;
import com.solvalio.android.pdfViewer.postscript.PostScriptOperator;

/**
 * This class represents a PostScript calculator function.
 */
public class PostScriptFunction extends PDFFunction {
    public PostScriptBlock program;

    public PostScriptFunction(PdfStream functionSrc) throws PDFException {
        super(functionSrc);

        PostScriptBlock parent = new PostScriptBlock(null);
        PdfInputStream inputStream = new PdfInputStream(functionSrc.getContent());
        PdfTokenizer parser = new PdfTokenizer();
        while (true) {
            Object token = parser.nextToken(inputStream);
            if (token instanceof PdfTokenizer.EndOfStream) {
                break;
            }

            parent = parseToken(token, parent);
            // The first block returned by the parser is kept as the main program block.
            if (program == null) {
                program = parent;
            }
        }
    }

    public PostScriptBlock parseToken(Object token, PostScriptBlock parent) throws PDFException {
        if (token instanceof String) {
            // If token is a subroutine, then create a sub block and fill with that content
            if (PdfUtils.tokenEquals(token, "{")) {
                return new PostScriptBlock(parent);
            }
            if (PdfUtils.tokenEquals(token, "}")) {
                if (parent.getParent() != null) parent.getParent().addElement(new PostScriptElement(parent));
                return parent.getParent();
            }

            // If token is an operator, do that
            PostScriptOperator op = PostScriptOperator.getOperator((String) token);
            if (op != null) {
                parent.addOperator(op);
            } else {
                throw new PDFException("Unrecognized postscript command: " + token);
            }
        } else if (token instanceof Integer || token instanceof Double || token instanceof Boolean) {
            // If token is not a string, then it must be an element that we can add to the block
            parent.addElement(new PostScriptElement(token));
        } else {
            throw new PDFException("Unrecognized postscript token: " + token);
        }
        return parent;
    }


    @Override
    public FunctionEvaluator createEvaluator() {
        return new PostScriptEvaluator(this);
    }

}
