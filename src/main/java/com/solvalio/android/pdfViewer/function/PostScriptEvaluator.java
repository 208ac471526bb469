/*
 * Runs the parsed calculator program on the clamped inputs. Each clamped input is pushed as a
 * Double onto a fresh stack, and the program executes against that stack. Whatever values remain
 * become the outputs, each clamped to its range pair.
 */
package com.solvalio.android.pdfViewer.function;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.util.PdfUtils;

import java.util.Stack;

/**
 * Evaluates a PostScript calculator function.
 */
public class PostScriptEvaluator implements FunctionEvaluator {
    private PostScriptFunction function;
    private float[] clampedInput;

    public PostScriptEvaluator(PostScriptFunction function) {
        this.function = function;
    }

    @Override
    public float[] evaluate(float[] input, float[] output) throws PDFException {
        if (clampedInput == null || clampedInput.length != input.length) {
            clampedInput = new float[input.length];
        }
        for (int i = 0; i < input.length; i++) {
            clampedInput[i] = Math.min(Math.max(input[i], function.domain[i][0]), function.domain[i][1]);
        }

        // A new stack per call keeps values left over from one evaluation out of the next.
        Stack operatorStack = new Stack();
        for (int i = 0; i < input.length; i++) {
            operatorStack.push(new Double(clampedInput[i]));
        }
        function.program.execute(operatorStack);

        // Output length follows the number of values left on the stack, not the range length.
        if (output == null || output.length != operatorStack.size()) {
            output = new float[operatorStack.size()];
        }
        // The stack top is the last output, so values are popped into output from the highest
        // index down; a stack of [a, b] yields output {a, b}.
        int i = operatorStack.size() - 1;
        while (operatorStack.size() > 0) {
            output[i] = PdfUtils.toFloat(operatorStack.pop());
            output[i] = Math.min(Math.max(output[i], function.range[i][0]), function.range[i][1]);
            i--;
        }
        return output;
    }

}
