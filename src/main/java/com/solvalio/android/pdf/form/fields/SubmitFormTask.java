package com.solvalio.android.pdf.form.fields;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.form.AcroForm;
import com.solvalio.android.pdfViewer.actions.SubmitFormAction;
import com.solvalio.viewer.helpers.ViewUtils;
import controller.PdfController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This task encodes the form data based on the flags and then offers the
 * encoded data for emailing to the submit url.
 */
public class SubmitFormTask extends SubmitFormBase {
	public File mTmpFile;
	public String mDocName;
	public String mExtension;
	
	public SubmitFormTask(AcroForm acroform, PdfController controller, String productName, Activity context, SubmitFormAction forma, String docName) {
		super(acroform, controller, productName, context, forma);
		//Set the document name
		mDocName = docName;
	}
	
	/**
     * Rename the temporary file based on the document name.
     * */
    private void saveTempAs(String extension, String filename) {
    	//If this is a temporary file we want to rename it
    	if (mTmpFile.getName().startsWith("TMP") && mTmpFile.getName().endsWith(".tmp")) {
    		// Only these three formats get the "_form" suffix; a PDF keeps the document name
    		// unchanged, so "Invoice.pdf" stays "Invoice.pdf" while FDF output becomes
    		// "Invoice_form.fdf".
    		if (extension.equalsIgnoreCase(".fdf") || extension.equalsIgnoreCase(".xfdf") || extension.equalsIgnoreCase(".html")) {
    			//Strip off the .pdf extension if its present
    			if (filename.endsWith(".pdf")) {
    				// Cuts at the last ".pdf", so "a.pdf.pdf" becomes "a.pdf" before the suffix is
    				// added.
    				filename = filename.substring(0, filename.lastIndexOf(".pdf"));
    			}
    			//Now append '_form' and the extension to the file name.
    			filename += "_form" + extension;
    		}
    		
    		// Any copy failure is swallowed and mTmpFile keeps pointing at the temp file, so the
    		// mail still goes out under the temp name.
    		try {
    			//Create the new File
    			File newFile = new File(mTmpFile.getParentFile(), filename);
    			//Copy the bytes
    			FileInputStream in = new FileInputStream(mTmpFile);
    			FileOutputStream out = new FileOutputStream(newFile);
    			//For buffer
    			byte[] buffer = new byte[1024];
    			int n;
    			// A read of zero or less ends the copy; FileInputStream returns -1 at end of file.
    			while ((n = in.read(buffer)) > 0) {
    				out.write(buffer, 0, n);
    			}
    			//Close the streams
    			in.close();
    			// The temp file is deleted only after both streams close, so a partial copy never
    			// replaces it.
    			out.close();
    			//Delete the temp file
    			mTmpFile.delete();
    			//Set the new file
    			mTmpFile = newFile;
    		} catch (Exception errignore) {}
    	}
    }

	@Override
	public void executeAfter() {
		//If the temporary file was created
		if (mTmpFile != null) {
			// An empty extension skips the rename branch and an empty name makes the new file the
			// cache directory itself, so the copy fails and the temp file is kept.
			if (mExtension == null) {
				mExtension = "";
			}
			if (mDocName == null) {
				mDocName = "";
			}
			// Rename before building the intent, because the subject and the attachment URI both
			// use the final file name.
			saveTempAs(mExtension, mDocName);
			//Get the submitUrl
			String submitURL = m_SubmitForm.getSubmitURL();
			//Remove a leading //
			if (submitURL.startsWith("//")) {
				// "//user@host" becomes "user@host".
				submitURL = submitURL.substring(2);
			}
			//Converting mail url to email
			if (submitURL.startsWith("mailto:")) {
				submitURL = submitURL.substring(7);
			}
			//Open an email app on the device
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// The type is always the PDF MIME type, even when the attachment is FDF, XFDF or HTML.
			emailIntent.setType("application/pdf");
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,  mTmpFile.getName());
			// The attachment is passed as a file URI to the external cache path, which the
			// receiving mail app must be able to read.
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + mTmpFile.getPath()));
			//If the email address is not empty the set the address on the intent;
			if (!ViewUtils.isBlank(submitURL)) {
				// With a blank address the chooser still opens and the user types the recipient.
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{submitURL});
			} 
			//Send it to email
			m_Context.startActivity(Intent.createChooser(emailIntent, "Email"));
		}
	}

    /**
     * Runs off the UI thread; any failure is stored in m_Exception for onPostExecute rather than
     * thrown.
     */
    @Override
    public Void executeBackground() {
        FileOutputStream out = null;
        try {
            //Read our flags
            int flags = m_SubmitForm.getFlags();
            //See if fields without a value should be included
            boolean exportNoValues = (flags & FLAG_INCLUDENOVALUEFIELDS) != 0;
            //See if we should include or exclude fields
            boolean includeExclude = (flags & FLAG_INCLUDEEXCLUDE) != 0;
            //Get a reference to our field list
            PdfArray fieldList = m_SubmitForm.getFields();
            //The temp file
            mTmpFile = File.createTempFile("TMP_", ".tmp", m_Context.getExternalCacheDir());
            // Removal at exit is only a fallback; saveTempAs deletes the temp file itself once it
            // is copied.
            mTmpFile.deleteOnExit();
            out = new FileOutputStream(mTmpFile);

            // PDF wins over XFDF, XFDF over HTML, and FDF is used when none of those flags is set.
            String extension;
            //Flags for writing the output
            if ((flags & FLAG_SUBMITPDF) != 0) {
                //Write a PDF
                writePDF(out, m_Controller);
                extension = ".pdf";
            } else if ((flags & FLAG_XFDF) != 0) {
                //Write an XFDF
                writeXFDF(m_Acroform, out, exportNoValues, includeExclude, fieldList);
                extension = ".xfdf";
            } else if ((flags & FLAG_EXPORTHTML) != 0) {
                //Write out HTML
                writeHTML(m_Acroform, out, exportNoValues, includeExclude, fieldList, m_Context);
                extension = ".html";
            } else {
                //Or write out FDF
                writeFDF(m_Acroform, out, exportNoValues, includeExclude, fieldList);
                extension = ".fdf";
            }
            //Set the extension
            this.mExtension = extension;
            // Closed here so the bytes are on disk before executeAfter reads the file; the finally
            // block closes again harmlessly.
            out.close();
            //Dismiss the dialog
            m_Dialog.dismiss();
        } catch (Exception e) {
            try {
                // Dismissing can itself throw, which must not hide the original exception.
                m_Dialog.dismiss();
            } catch (Exception ignore) {
            }
            //Store the exception
            m_Exception = e;
        } finally {
            //Close the output stream
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
        return null;
    }
}
