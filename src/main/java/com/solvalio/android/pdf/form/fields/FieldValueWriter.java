package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.pdf.io.PdfOutput;

import java.io.IOException;
import java.util.Vector;

/**
 * Writes the selected values of a multi-select field as a PDF array of literal strings.
 */
class FieldValueWriter {

	static void writeArray(Vector values, PdfOutput out) throws IOException {
		StringBuilder sb = new StringBuilder("[");
		for (int i = 0; i < values.size(); i++) {
			if (i > 0)
				sb.append(' ');
			String v = String.valueOf(values.get(i));
			sb.append('(').append(v.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(')');
		}
		out.writeString(sb.append("]\n").toString());
	}
}
