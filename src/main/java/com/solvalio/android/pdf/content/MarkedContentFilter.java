/*
 * Reads content objects from a copying stream until the end marker and keeps non-operator objects
 * on a stack as operands. A BMC whose tag operand is qsdw pauses copying, and the next EMC resumes
 * it. The BMC and its tag have already been read by then, so they still reach the copy.
 */
package com.solvalio.android.pdf.content;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.lexer.TokenSource;
import com.solvalio.android.pdf.objects.PdfEndMarker;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfOperator;

import java.util.Stack;

public class MarkedContentFilter 
{
	private TokenSource source;
	
	@SuppressWarnings("unchecked")
	public void filterMarkedContent(CopyingInputStream cis) throws PDFException {
		
		Stack<Object> stack = new Stack<Object>();
		
		while (true) {
			PdfObject ele = ObjectParser.readContentObject(cis);
			
			if (ele instanceof PdfOperator) 
			{
				if (ele.isOperator("BMC")) 
				{
					// BMC takes one name operand, which is the most recent object pushed.
					PdfName tagn = (PdfName)stack.pop();
					String tag = tagn.toString();

					if (tag.equals("qsdw"))
					{
						cis.setPaused(true);
					}
				}
				else if (ele.isOperator("EMC")) 
				{
					// Any EMC resumes copying. Nesting is not tracked.
					cis.setPaused(false);
				}
			} else
				stack.push(ele);
			
			// The end marker was pushed like an operand just above and then ends the loop.
			if (ele instanceof PdfEndMarker)
				return;
			
		}
	}
}
