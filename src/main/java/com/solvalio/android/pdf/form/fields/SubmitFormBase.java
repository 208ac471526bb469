package com.solvalio.android.pdf.form.fields;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.annotations.util.AnnotationUtils;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.form.AcroForm;
import com.solvalio.android.pdfViewer.actions.SubmitFormAction;
import controller.PdfController;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Base task that encodes the form data in the background based on the
 * submit flags. Subclasses decide what to do with the encoded data.
 */
public abstract class SubmitFormBase extends AsyncTask<Void, Void, Void> {
	
	//PDF MIME type
	public static final String MIME_PDF = "application/pdf";
	
	//XFDF MIME type
	public static final String MIME_XFDF = "application/vnd.adobe.xfdf";

	//HTML MIME type
	public static final String MIME_HTML = "text/html";

	//Plain text MIME type
	public static final String MIME_TEXT = "text/plain";

	//FDF MIME type
	public static final String MIME_FDF = "application/vnd.fdf";
	
	//XML data package MIME type
	public static final String MIME_XDP = "application/vnd.adobe.xdp+xml";

	//Flag to indicate if fields without a value should be included
	public static final int FLAG_INCLUDENOVALUEFIELDS = 2;

	//Include/exclude flag passed on to the field filter
	public static final int FLAG_INCLUDEEXCLUDE = 1;

	//Flag to indicate if the data should be exported as HTML
	public static final int FLAG_EXPORTHTML = 4;
	
	//Flag to indicate if the data should be exported as XFDF
	public static final int FLAG_XFDF = 32;
   
	//Flag to indicate if the document should be exported as a PDF (instead of an FDF)
	public static final int FLAG_SUBMITPDF = 256;
	
	//Reference to the AcroForm that is sending the data
	public AcroForm m_Acroform;

	//Controller used to write the document as a PDF
	public PdfController m_Controller;

	//The product name
	public String m_ProductName;

	//Reference to the Activity
	public Activity m_Context;

	//Reference to the submit form action
	public SubmitFormAction m_SubmitForm;

	//Reference to the progress dialog
	public ProgressDialog m_Dialog;

	//This is the exception that may have happened during execution
	public Exception m_Exception;

	/**
	 * Only stores references; the progress dialog is created later in onPreExecute.
	 */
	public SubmitFormBase(AcroForm acroform, PdfController controller, String productName, Activity context, SubmitFormAction forma) {
		//Set the form
		m_Acroform = acroform;
		//Set the handle
		m_Controller = controller;
		//Set the product Name
		m_ProductName = productName;
		//Set the context
		m_Context = context;
		//Save the submit form action
		m_SubmitForm = forma;
	}

	/**
	 * Writes the selected fields as FDF to the given output stream.
	 */
	public static void writeFDF(AcroForm form, OutputStream out, boolean exportNoValues, boolean includeExclude, PdfArray fieldList) throws IOException, PDFException {
		//Write the FDF to the given output stream.
		((AcroFormImpl) form).exportFdf(out, null, exportNoValues, AnnotationUtils.filterFields(includeExclude, fieldList, form.getFieldList()));
	}

	// Writes the selected fields URL encoded to the given output stream.
	public static void writeHTML(AcroForm form, OutputStream out, boolean exportNoValues, boolean includeExclude,
			PdfArray fieldList, Activity c) throws UnsupportedEncodingException, IOException, PDFException {
		//This is where we keep the URL Encoded fields
		StringBuffer data = new StringBuffer();
		//Iterate through all the fields and write the ones that should be output.
		List effectiveFields = AnnotationUtils.filterFields(includeExclude, fieldList, form.getFieldList());
		// Pairs are joined with "&" only between exported fields, so skipped fields leave no empty
		// pairs, e.g. "a=1&b=2".
		for (int i = 0; i < effectiveFields.size(); i++) {
			//Get the field
			FormFieldBase ff = (FormFieldBase) effectiveFields.get(i);
			//If we should export the field then write it out
			if (ff.shouldExport(exportNoValues)) {
				//If the buffer is not empty
				if (data.length() > 0) {
					//Add an &
					data.append("&");
				}
				//Write the output
				ff.appendUrlEncoded(data, exportNoValues);
			}
		}
		//Write out the contents of the buffer to the output stream
		if (out instanceof DataOutputStream) {
			((DataOutputStream) out).writeBytes(data.toString());
		} else if (out instanceof FileOutputStream) {
			((FileOutputStream) out).write(data.toString().getBytes());
		}
	}

   /**
    * Saves the whole document, not just the selected fields, so the field list and value flags are
    * ignored here.
    */
   public static void writePDF(OutputStream out, PdfController controller)throws IOException, PDFException {
	   controller.save(out);
    }

	//Write an XFDF to the given output stream.
	 public static void writeXFDF(AcroForm form, OutputStream out, boolean exportNoValues, boolean includeExclude, PdfArray fieldList)throws IOException, PDFException {
		 //Write an XFDF to the given output stream.
		 ((AcroFormImpl) form).exportXfdf(out, null, exportNoValues, AnnotationUtils.filterFields(includeExclude, fieldList, form.getFieldList()));
	 }


	/**
	 * This executes the primary code which should be executed in the background
	 * on a separate thread.
	 */
	@Override
	public Void doInBackground(Void... params) {
		// Delegates so subclasses never override the AsyncTask method directly.
		return executeBackground();
	}

	/**
	 * This executes the primary code which should be executed in the background
	 * on a separate thread.
	 */
	public abstract Void executeBackground();
	
	/**
	 * This executes the primary code which should be executed when the Async
	 * task completes
	 */
	public abstract void executeAfter();

	/**
	 * Reports an encoding error, or continues with executeAfter when there
	 * was none.
	 */
	@Override
	public void onPostExecute(Void result) {
		//Show the error
		if (m_Exception != null) {
			// The exception is logged with an empty tag.
			Log.e("", Log.getStackTraceString(m_Exception));
			// On error executeAfter is skipped entirely, so no mail is offered.
			Toast.makeText(m_Context, "Error encoding form data: " + m_Exception.getMessage(), Toast.LENGTH_LONG).show();
		} else {
			//Continue with the encoded data
			executeAfter();
		}
	}

	/**
	 * Shows a progress dialog while the form data is encoded.
	 */
	@Override
	public void onPreExecute() {
		//Create the progress dialog
        m_Dialog = new ProgressDialog(m_Context);
		//Set the message
        m_Dialog.setMessage(Localizer.getString("submittingdata"));
		//Do not allow the dialog to be cancelled
		m_Dialog.setCancelable(false);
		//Show the dialog
		m_Dialog.show();
	}
}
