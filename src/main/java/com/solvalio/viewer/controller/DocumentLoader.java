/*
 * Loads a PDF off the UI thread and shows it when loading ends. onPreExecute runs first on the UI
 * thread: it may show a blocking progress dialog and always closes the current document.
 * doInBackground opens the document from a file path or an InputStream and stores the result or
 * the Throwable in fields. onPostExecute then either reports the error or hands the document to
 * the controller and queues a jump to the requested page or destination.
 */
package com.solvalio.viewer.controller;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.solvalio.android.common.Destination;
import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.source.FilePDFSource;
import com.solvalio.android.pdf.source.InputStreamPDFSource;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.viewer.helpers.ViewUtils;

import java.io.InputStream;

public class DocumentLoader extends AsyncTask<Object, Void, Void> {

    /**
     * -1 means no page was requested. Then the destination is used if there is one, and otherwise
     * no jump is made.
     */
    private int pageNumber = -1;
    private Destination destination = null;

    public ViewerController mHandler;
    public Throwable m_Exception;
    public String m_ExceptionMessage;
    public PDFDocument m_LoadedDoc;

    public ProgressDialog m_Dialog;

    public DocumentLoader(int page, ViewerController h) {
        pageNumber = page;
        mHandler = h;
    }

    public DocumentLoader(Destination dest, ViewerController h) {
        destination = dest;
        mHandler = h;
    }

    public DocumentLoader(ViewerController handler) {
        mHandler = handler;
    }

    @Override
    public Void doInBackground(Object... params) {
        try {
            // Only the first parameter is read. A String is taken as a file path and an
            // InputStream is read directly. Any other type leaves m_LoadedDoc null, which is later
            // reported as a generic loading error.
            if (params[0] instanceof String) {
                m_LoadedDoc = initDocument((String) params[0]);
            }
            else if (params[0] instanceof InputStream) {
                m_LoadedDoc = mHandler.openDocument(new InputStreamPDFSource((InputStream)params[0]), mHandler, mHandler.getActivity());
            }
            return null;
        } catch (Throwable e) {
            // Catches Errors as well as exceptions. Only OutOfMemoryError gets a prepared message,
            // and the rest are shown later via showError.
            m_Exception = e;
            if (e instanceof OutOfMemoryError) {
                m_ExceptionMessage = Localizer.getString("ranoutofmemory") + ".";
            }
        }
        return null;
    }

    public PDFDocument initDocument(String sPath)
            throws PDFException {
        return mHandler.openDocument(new FilePDFSource(sPath), mHandler, mHandler.getActivity());
    }

    @Override
    public void onPostExecute(Void result) {

        try {
            // The dialog exists only if fitWidthEnabled was true in onPreExecute. If dismissing
            // throws, the method returns without setting the document or reporting anything.
            if (mHandler.fitWidthEnabled) {
                m_Dialog.dismiss();
            }
        } catch (Exception ex) {
            return;
        }

        try {
            // Reports in order of preference: a prepared message, then the exception, then a
            // generic loading error when there was neither.
            if (m_Exception != null || m_LoadedDoc == null) {
                if (!ViewUtils.isBlank(m_ExceptionMessage)) {
                    ViewUtils.showLongToast(mHandler.getActivity(), m_ExceptionMessage);
                } else if (m_Exception != null) {
                    ViewUtils.showError(mHandler.getActivity(), m_Exception);
                }
                else {
                    ViewUtils.showLongToast(mHandler.getActivity(), Localizer.getString("errorloading") + ".");
                }

            } else {
                // The destination's scale is used only when it is positive. Otherwise -1 is
                // passed.
                float initialPageScale = destination != null && destination.getScale() > 0 ? destination.getScale() : -1;
                mHandler.setDocument(m_LoadedDoc, initialPageScale);
                if (pageNumber != -1) {
                    // Posting delays the jump to a later pass of the UI thread. goToPage reads the
                    // page views' positions, so it has to run after the work setDocument queued
                    // ahead of it.
                    mHandler.getPageHost().getCurrScrollView().post(new Runnable() {
                        public void run() {
                            mHandler.getPageHost().goToPage(pageNumber);
                        }
                    });
                } else if (destination != null) {
                    mHandler.getPageHost().getCurrScrollView().post(new Runnable() {
                        public void run() {
                            // Destination page indexes are 0-based, while goToPage takes 1-based
                            // numbers, hence the +1.
                            mHandler.getPageHost().goToPage(destination.getPageIndex() + 1, destination.getX(), destination.getY());
                        }
                    });
                }
            }
        } catch (Throwable e) {
            // Failures while showing the document are logged and shown as a toast, with a prepared
            // message for out-of-memory.
            Log.e("", Log.getStackTraceString(e));
            if (e instanceof OutOfMemoryError) {
                ViewUtils.showLongToast(mHandler.getActivity(), Localizer.getString("ranoutofmemory") + ".");
            }
            else {
                ViewUtils.showLongToast(mHandler.getActivity(), e.getMessage());
            }
        }
    }

    @Override
    public void onPreExecute() {
        if (mHandler.fitWidthEnabled) {
            m_Dialog = new ProgressDialog(mHandler.getActivity());
            m_Dialog.setMessage(Localizer.getString("loadingdocument"));
            // Not cancelable, so the user can't dismiss it while the load is still running.
            m_Dialog.setCancelable(false);
            m_Dialog.show();
        }

        // Closes the open document on the UI thread before the background load starts.
        mHandler.closeDocument();
    }

}
