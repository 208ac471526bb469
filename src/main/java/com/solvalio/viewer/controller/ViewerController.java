/*
 * Coordinates a PDF viewer: it holds the open PDFDocument, the current zoom and the page layout,
 * and routes user requests to the navigator, tile renderer, toolbar and touch controller. The
 * constructor calls applyViewMode, which builds the touch controller, layout and sub-controllers
 * before registering them as DocumentListeners. For each annotation it builds a view component,
 * editable or read-only depending on a flag fixed at construction. Zoom changes become scroll
 * offsets and listener notifications. Link and form actions, clipboard copy and paste of
 * annotations, and password prompts that block the loading thread are handled here, while
 * SaveDocumentTask writes or signs on a background thread and reopens the file into the existing
 * page views.
 */
package com.solvalio.viewer.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvalio.android.c.j;
import com.solvalio.android.pdf.DocumentChangeListener;
import com.solvalio.android.pdf.DocumentEvent;
import com.solvalio.android.pdf.IPassword;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.PDFRenderHints;
import com.solvalio.android.pdf.SigningInformation;
import com.solvalio.android.pdf.annotations.Annotation;
import com.solvalio.android.pdf.annotations.widgets.bb;
import com.solvalio.android.pdf.annotations.widgets.eb;
import com.solvalio.android.pdf.annotations.widgets.hb;
import com.solvalio.android.pdf.annotations.widgets.ib;
import com.solvalio.android.pdf.annotations.widgets.kb;
import com.solvalio.android.pdf.annotations.widgets.s;
import com.solvalio.android.pdf.annotations.widgets.t;
import com.solvalio.android.pdf.annotations.widgets.x;
import com.solvalio.android.pdf.annotations.widgets.y;
import com.solvalio.android.pdf.errors.PDFErrorHandling;
import com.solvalio.android.pdf.form.AcroForm;
import com.solvalio.android.pdf.form.SignatureField;
import com.solvalio.android.pdf.source.FilePDFSource;
import com.solvalio.android.pdf.source.PDFSource;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.android.pdfViewer.actions.Action;
import com.solvalio.android.pdfViewer.actions.GotoPageAction;
import com.solvalio.android.pdfViewer.actions.GotoPageRemoteAction;
import com.solvalio.android.pdfViewer.actions.LaunchAction;
import com.solvalio.android.pdfViewer.actions.ResetForm;
import com.solvalio.android.pdfViewer.actions.SubmitFormAction;
import com.solvalio.android.pdfViewer.actions.URLAction;
import com.solvalio.notes.QPDFNotesView;
import com.solvalio.notes.dialogs.AnnotContextMenuDialog;
import com.solvalio.notes.dialogs.AnnotationPropsDialog;
import com.solvalio.notes.dialogs.PageContextMenuDialog;
import com.solvalio.notes.views.annotcomps.AnnotComponentStamp;
import com.solvalio.notes.views.annotcomps.CalloutComponent;
import com.solvalio.notes.views.annotcomps.LineComponent;
import com.solvalio.notes.views.annotcomps.MarkupComponent;
import com.solvalio.notes.views.annotcomps.NoteComponent;
import com.solvalio.notes.views.annotcomps.ShapeComponent;
import com.solvalio.notes.views.annotcomps.TypeWriterComponent;
import com.solvalio.notes.views.annotcomps.drawingtools.AnnotDrawingTool;
import com.solvalio.viewer.Location;
import com.solvalio.viewer.QPDFViewerView;
import com.solvalio.viewer.helpers.TileRenderer;
import com.solvalio.viewer.helpers.ViewUtils;
import com.solvalio.viewer.dialogs.files.FileChooserDialog;
import com.solvalio.viewer.dialogs.files.SaveDialog;
import com.solvalio.viewer.dialogs.files.SignDialog;
import com.solvalio.viewer.listeners.DocumentListener;
import com.solvalio.viewer.listeners.PageChangedListener;
import com.solvalio.viewer.views.PDFPageView;
import com.solvalio.viewer.views.PageViewOverlay;
import com.solvalio.viewer.views.annotcomps.AnnotComponent;
import com.solvalio.viewer.views.annotcomps.LinkComponent;
import com.solvalio.viewer.views.annotcomps.ShowNoteHook;
import com.solvalio.viewer.views.annotcomps.readonly.ReadOnlyNoteComponent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Implements IPassword so documents opened here can ask for passwords. applyViewMode also
 * registers the controller as its own DocumentListener and DocumentChangeListener, so its
 * documentOpened and documentChanged run alongside the toolbar and tile renderer.
 */
public class ViewerController implements IPassword, DocumentListener, DocumentChangeListener, PageNavigator{
	/**
	 * Created lazily by addPageChangedListener and null until the first listener is added, which
	 * is why notifyPageChanged checks for null.
	 */
	public Vector<PageChangedListener> pageChangedListeners;
	/**
	 * Recreated by every applyViewMode call. addDocumentListener expects it to exist already,
	 * which the constructor guarantees.
	 */
	public Vector<DocumentListener> documentListeners;
	/**
	 * Created lazily. setDocument and reloadDocument copy every entry onto the newly opened
	 * document, so listeners added here carry over when the document is replaced.
	 */
	public Vector<DocumentChangeListener> documentChangeListeners;
	public GestureHandler gestureHandler;
	public ToolbarController toolbarController;
	public QPDFViewerView viewerView;

	public TileRenderer tileRenderer;
	public TouchController drawingManager;
	/**
	 * Replaced by setViewMode. Its navigator supplies the scroll view, page views and scale limits
	 * used throughout the controller.
	 */
	public NavigatorConfig layout;
	/**
	 * Scale at which the widest page fills the usable view width. computeFitWidthScale recomputes
	 * it, and zoomIn treats it as the toggle point.
	 */
	private float fitScale;
	/**
	 * Current rendering scale: page units times this value give view pixels, and getInverseZoom
	 * and pasteAnnotation depend on that relation.
	 */
	private float zoomScale;

	private PDFDocument document = null;
	private ShowNoteHook showNoteHook;
	private PageViewOverlay pageViewOverlay;
	/**
	 * One-shot flags that stop the permission toasts from repeating. documentOpened resets both
	 * for each new document.
	 */
	private boolean annotWarningShown = false;
	private boolean copyWarningShown = false;
	public boolean fitWidthEnabled = true;
	/**
	 * Only stored by setLayoutSuspended and reported by isLayoutSuspended in this class.
	 */
	private boolean layoutSuspended = false;
	private String savedPath;
	/**
	 * Written by setPassword on the UI thread and read by getPasswords after wait returns. Both
	 * methods are synchronized on this controller.
	 */
	private String enteredPassword = "";//empty initially, to start

	private boolean usesNoteComponents;//true if using Note components.  False if just using viewing components.


	/**
	 * applyViewMode reads viewerView, so the view must be assigned before that call. The
	 * noteComponents flag stays fixed for the controller's lifetime.
	 */
	public ViewerController(QPDFViewerView viewView, boolean noteComponents, QPDFViewerView.VIEW_MODE viewMode){
		viewerView = viewView;
		usesNoteComponents = noteComponents;
		applyViewMode(viewMode);
	}


	/**
	 * Returns null, meaning no component, when the type is unsupported or the document's
	 * permissions forbid the change. Widget types (b.o) are handled first and all other
	 * annotations second. Within each branch the first matching instanceof wins, so narrower
	 * checks must stay ahead of broader ones.
	 */
	private AnnotComponent createEditableComponent(com.solvalio.android.pdf.annotations.b.b annot, PDFPageView parent){
		if(annot instanceof com.solvalio.android.pdf.annotations.b.o) {
			boolean hasField = annot instanceof com.solvalio.android.pdf.annotations.b.n;
			// A widget only counts as carrying data when it is a b.n whose field returns a
			// non-null lb(). Because this test runs before the permission check, such widgets get
			// the b.d component even when form filling is not allowed.
			boolean hasData = hasField && ((com.solvalio.android.pdf.form.b.b)((com.solvalio.android.pdf.annotations.b.n)annot).getField()).lb() != null;

			if (hasData)
				return new com.solvalio.notes.views.annotcomps.b.d(annot, parent);
			else if (!ViewUtils.canFillFormFields(parent.getPage().getDocument())){
				// Show a toast message indicating that the document does not support filling
				
				if (!copyWarningShown){
					// The toast is shown once per document. Later refusals return null silently
					// until documentOpened clears the flag.
					ViewUtils.showNoFieldToast(viewerView.getActivity());
					copyWarningShown = true;
				}

				return null;
			}else if(annot instanceof com.solvalio.android.pdf.annotations.b.c)
				return new com.solvalio.notes.views.annotcomps.b.e(annot, parent);
			else if (annot instanceof com.solvalio.android.pdf.annotations.b.j || annot instanceof s)
				return new com.solvalio.notes.views.annotcomps.b.i(annot, parent);
			else if (annot instanceof t)
				return new com.solvalio.notes.views.annotcomps.b.g(annot, parent);
			else if (annot instanceof x)
				return new com.solvalio.notes.views.annotcomps.b.h(annot, parent);
			else if (hasField)
				return new com.solvalio.notes.views.annotcomps.b.f(annot, parent);
			else
				return null;
		} else {
		// Annotation component
			if (!ViewUtils.canModifyAnnotations(parent.getPage().getDocument())){
				// Show a toast message once when the document does not allow annotation changes
				
				if (!annotWarningShown){
					ViewUtils.showNoAnnotationToast(viewerView.getActivity());
					annotWarningShown = true;
				}

				return null;
			}

			// Locked or read-only annotations get the plain AnnotComponent before any type test. A
			// locked kb annotation, for example, never receives the editable LineComponent.
			if (annot.isLocked() || annot.isReadOnly())
				return new AnnotComponent(annot, parent);
			else if(annot instanceof kb)
				return new LineComponent(annot, parent);
			else if (annot instanceof bb)
				return new TypeWriterComponent(annot, parent);
			else if (annot instanceof com.solvalio.android.pdf.annotations.b.e)
				return new CalloutComponent(annot, parent);
			else if (annot instanceof eb || annot instanceof com.solvalio.android.pdf.annotations.b.d
					|| annot instanceof com.solvalio.android.pdf.annotations.b.h || annot instanceof hb)
				return new ShapeComponent(annot, parent);
			else if(annot instanceof com.solvalio.android.pdf.annotations.b.g)
				return new AnnotComponentStamp(annot, parent);
			else if (annot instanceof com.solvalio.android.pdf.annotations.b.m)
				return new NoteComponent(annot, parent);
			else if (annot instanceof y)
				return new MarkupComponent(annot, parent);
		}

		// Reached when a non-widget annotation matches none of the editable classes.
		return null;
	}

	/**
	 * In view-only mode, b.m annotations get ReadOnlyNoteComponent, widgets (b.o) get no component
	 * at all, and every other type gets a plain AnnotComponent.
	 */
	private AnnotComponent createViewOnlyComponent(com.solvalio.android.pdf.annotations.b.b annot, PDFPageView parent){
		if (annot instanceof com.solvalio.android.pdf.annotations.b.m)
			return new ReadOnlyNoteComponent(annot, parent);
		else if (annot instanceof com.solvalio.android.pdf.annotations.b.o)
			return null;

		return new AnnotComponent(annot, parent);
	}
	
	
	/**
	 * Multiplies the current scale by ratio and clamps the result only against the limit in the
	 * direction of travel. It then scrolls so that the chosen content point ends up at the view
	 * centre. The zoom buttons are refreshed in every case, including when there is no document or
	 * ratio is 1.
	 */
	private void zoomAroundPoint(PointF focusPoint, float ratio){
		float newScale = zoomScale*ratio;

		if (getDocument2() != null && ratio != 1){
			if(ratio > 1){
				if(newScale > getPageHost().getMaximumScale()){
					newScale = getPageHost().getMaximumScale();
				}
			}
			else{
				if(newScale < getPageHost().getMinimumScale()){
					newScale = getPageHost().getMinimumScale();
				}
			}
			
			// After clamping, the scale can equal the current one, for example when zooming in
			// while already at the maximum. In that case no zoom or scroll is issued.
			if(newScale != zoomScale){
				PointF newOffset;

				// Without a focus point the view centre stays centred. With scrollX 100, width 800
				// and ratio 1.5, the offset is (100+400)*1.5-400 = 350.
				if(focusPoint == null){
					float pointX = layout.getNavigator().getCurrScrollView().getScrollX() + viewerView.getWidth()/2;
					float pointY = layout.getNavigator().getCurrScrollView().getScrollY() + viewerView.getHeight()/2;

					pointX = pointX * ratio - viewerView.getWidth()/2;
					pointY = pointY * ratio - viewerView.getHeight()/2;

					newOffset = new PointF(pointX, pointY);
				}else{
					// The focus point is in view coordinates and is moved to the view centre. With
					// scrollX 100, focus x 200, ratio 1.5 and width 800, the offset is
					// (100+200)*1.5-400 = 50, which places the scaled point 450 at screen x 400.
					float pointX = layout.getNavigator().getCurrScrollView().getScrollX() + focusPoint.x;
					float pointY = layout.getNavigator().getCurrScrollView().getScrollY() + focusPoint.y;

					pointX = pointX * ratio - viewerView.getWidth()/2;
					pointY = pointY * ratio - viewerView.getHeight()/2;

					newOffset = new PointF(pointX, pointY);
				}

				setZoomAt(newScale, newOffset);
			}
		}

		updateZoomButtons();
	}

	public float getFitScale() {
		return fitScale;
	}

	public ShowNoteHook getShowNoteHook() {
		return showNoteHook;
	}

	/**
	 * Casts viewerView to QPDFNotesView, so this only works when the viewer is that type.
	 * createPageMenu makes the same cast.
	 */
	public AnnotContextMenuDialog createContextMenu(AnnotComponent comp) {
		AnnotContextMenuDialog contextMenu = new AnnotContextMenuDialog((QPDFNotesView)viewerView, comp);
		contextMenu.setOwnerActivity(viewerView.getActivity());

		return contextMenu;
	}

	/**
	 * Picks the property dialog by annotation class, and the first match wins. For hb, the result
	 * of de() chooses between two dialogs. Any other annotation type returns null. insertAnnot_In
	 * is passed through unchanged.
	 */
	public AnnotationPropsDialog createPropsDialog(AnnotComponent comp, boolean insertAnnot_In) {
		Annotation annotation = comp.getAnnot();

		if (annotation instanceof eb) {
			return new com.solvalio.notes.dialogs.c.c(getActivity(), comp, insertAnnot_In);
		} else if (annotation instanceof com.solvalio.android.pdf.annotations.b.d) {
			return new com.solvalio.notes.dialogs.c.f(getActivity(), comp, insertAnnot_In);
		} else if (annotation instanceof kb) {
			return new com.solvalio.notes.dialogs.c.k(getActivity(), comp, insertAnnot_In);
		} else if (annotation instanceof hb) {
			if (((hb) annotation).de()) {
				return new com.solvalio.notes.dialogs.c.j(getActivity(), comp, insertAnnot_In);
			} else {
				return new com.solvalio.notes.dialogs.c.i(getActivity(), comp, insertAnnot_In);
			}
		} else if (annotation instanceof com.solvalio.android.pdf.annotations.b.m) {
			return new com.solvalio.notes.dialogs.c.g(getActivity(), comp, insertAnnot_In);
		} else if (annotation instanceof bb) {
			return new com.solvalio.notes.dialogs.c.d(getActivity(), comp, insertAnnot_In);
		} else if (annotation instanceof com.solvalio.android.pdf.annotations.b.h) {
			return new com.solvalio.notes.dialogs.c.b(getActivity(), comp, insertAnnot_In);
		} else if (annotation instanceof y) {
			return new com.solvalio.notes.dialogs.c.e(getActivity(), comp, insertAnnot_In);
		}

		return null;
	}

	public PageContextMenuDialog createPageMenu(PDFPageView pageView, PointF loc) {
		PageContextMenuDialog menu = new PageContextMenuDialog((QPDFNotesView)viewerView, pageView, loc);
		menu.setOwnerActivity(viewerView.getActivity());

		return menu;
	}

	public SignDialog createSignDialog(SignatureField signatureField, SigningInformation signingInfo, File saveDir, String name){
		File originalDocLocation = null;

		// originalDocLocation stays null unless the current source is a FilePDFSource.
		if(getDocument2().getPDFSource() instanceof FilePDFSource)
			originalDocLocation = new File(getDocument2().getPDFSource().getPath());

		return new SignDialog(signatureField, signingInfo, this, saveDir, name, originalDocLocation);
	}

	/**
	 * Hidden annotations and unsupported types give null. Link annotations (ib) always get a
	 * LinkComponent, whatever usesNoteComponents says.
	 */
	public AnnotComponent createAnnotComponent(Annotation annot, View parent) {
		AnnotComponent ac = null;

		if (!annot.isHidden()){
			if (annot instanceof ib)
				ac = new LinkComponent((com.solvalio.android.pdf.annotations.b.b)annot, (PDFPageView)parent);
			else if (usesNoteComponents())
				ac = createEditableComponent((com.solvalio.android.pdf.annotations.b.b)annot, (PDFPageView)parent);
			else
				ac = createViewOnlyComponent((com.solvalio.android.pdf.annotations.b.b)annot, (PDFPageView)parent);
		}

		// For note components, the kc() flag of the b.m annotation decides the step. When it is
		// true, d(false) is called on the annotation; otherwise the component's doubleTap runs
		// with no event.
		if (ac instanceof NoteComponent || ac instanceof ReadOnlyNoteComponent) {
			if (((com.solvalio.android.pdf.annotations.b.m)ac.getAnnot()).kc())
				((com.solvalio.android.pdf.annotations.b.m)ac.getAnnot()).d(false);
			else
				ac.doubleTap(null);
		}

		return ac;
	}

	/**
	 * Only stores the scale and informs every DocumentListener, including the toolbar, tile
	 * renderer and this controller. It neither scrolls nor clamps, so callers must keep the value
	 * within limits.
	 */
	public void setZoom(float zoom) {
		zoomScale = zoom;

		for (DocumentListener listener : documentListeners)
			listener.zoomChanged(zoomScale);
	}

	public void setZoomAt(float zoom, PointF tl) {
		setZoom(zoom);

		// Clamping is switched off only for this zoom scroll, so the new offset is not cut to
		// bounds that still reflect the old scale. It is switched back on straight after for
		// normal scrolling.
		if (tl != null){
			layout.getNavigator().getCurrScrollView().setShouldClamp(false);
			layout.getNavigator().getCurrScrollView().scrollToOnZoom((int)tl.x, (int)tl.y);
			layout.getNavigator().getCurrScrollView().setShouldClamp(true);
		}
	}

	@Override
	public void goToPage(int pageNumber) {
		getPageHost().goToPage(pageNumber);			
	}

	public void scrollTo(int x, int y) {
		layout.getNavigator().getCurrScrollView().scrollTo(x, y);
	}

	/**
	 * A pageIndex of -1 means there is no target and nothing happens. zoomType 4 with a positive
	 * factor sets that scale; types 1 and 3 fit the tallest page to the view height; type 2
	 * restores fitScale; any other type keeps the current zoom. performAction passes the 0-based
	 * page index plus one.
	 */
	public void goToPageWithZoom(int pageIndex, int leftDest, int topDest, int zoomType, float zoomFactor) {
		if (pageIndex != -1){
			if(zoomType == 4 && zoomFactor > 0)
				setZoom(zoomFactor);
			else{
				if(zoomType == 1 || zoomType == 3){
					float updatedMinScale = computeFitHeightScale();
					setZoom(updatedMinScale);
				}else if(zoomType == 2){
					setZoom(fitScale);
				}
			}

			getPageHost().goToPage(pageIndex, leftDest, topDest);
		}
	}

	/**
	 * Keeps the reading position across a configuration change by rescaling the saved scroll
	 * offset by new zoom over old zoom. For example, scrollY 600 at zoom 1.0 with a new fit scale
	 * of 1.5 becomes 900. Any manual zoom is replaced by fit width.
	 */
	public void relayoutForConfig(Configuration newConfig) {
		if(getDocument2() == null)
			return;

		Runnable zoomStoreRunnable;

		if(getViewMode() == QPDFViewerView.VIEW_MODE.HORIZONTAL_CONTINUOUS){
			final int savscroll = (int) layout.getNavigator().getCurrScrollView().getScrollX();
			final float oldZoom = zoomScale;

			// The fit width is computed inside the posted runnable rather than here, so it uses
			// the view size current when the runnable runs, not the size from before
			// requestLayout.
			viewerView.requestLayout();

			zoomStoreRunnable = new Runnable() {

				@Override
				public void run() {
					computeFitWidthScale();
					setZoom(fitScale);
					layout.getNavigator().getCurrScrollView().scrollTo((int) (savscroll * zoomScale / oldZoom), 0);
				}
			};
		}else{
			final int savscroll = (int) layout.getNavigator().getCurrScrollView().getScrollY();
			final float oldZoom = zoomScale;

			viewerView.requestLayout();

			zoomStoreRunnable = new Runnable() {

				@Override
				public void run() {
					computeFitWidthScale();
					setZoom(fitScale);
					layout.getNavigator().getCurrScrollView().scrollTo(0, (int) (savscroll * zoomScale / oldZoom));

				}
			};
		}

		viewerView.post(zoomStoreRunnable);
	}

	/**
	 * Uses a fixed factor of 0.75, the same factor updateZoomButtons uses to decide whether
	 * zoom-out can still move.
	 */
	public void zoomOut(PointF centerPoint) {
		zoomAroundPoint(centerPoint, .75f);
	}

	public void addDocumentChangeListener(DocumentChangeListener listener) {
		if (documentChangeListeners == null)
			documentChangeListeners = new Vector<DocumentChangeListener>();

		documentChangeListeners.add(listener);
	}

	/**
	 * When p.d(source path, path) returns true, signing is refused with a long toast. Otherwise a
	 * SaveDocumentTask carries the field and signing data, so its writeDocument signs instead of
	 * copying.
	 */
	public void signDocumentAs(SigningInformation signingInfo, SignatureField signatureField, String path) {
		if (com.solvalio.android.pdf.e.p.d(this.getDocument2().getPDFSource().getPath(), path)){

			ViewUtils.showLongToast(getActivity(), j.b("CannotSaveSignedDocument"));
		} else {

			SaveDocumentTask sdt = new SaveDocumentTask();
			sdt.signatureField = signatureField;
			sdt.signingInfo = signingInfo;
			sdt.execute(path);
		}
	}

	/**
	 * Only b.b annotations are copied. The annotation is serialised with its page index into a g
	 * dictionary labelled AnnotCopy, and its text form goes to the system clipboard as plain text.
	 * pasteAnnotation and canPasteAnnotation parse that text back.
	 */
	public void copyAnnotation(Annotation annot) {
		if (annot instanceof com.solvalio.android.pdf.annotations.b.b){
			com.solvalio.android.c.g clipboardContent = new com.solvalio.android.c.g("AnnotCopy");

			try {

				// hb annotations first get b(null) before they are serialised.
				if(annot instanceof hb) {
					((com.solvalio.android.pdf.annotations.b.b)annot).b((com.solvalio.android.pdf.d.l) null);


				}
				((com.solvalio.android.pdf.annotations.b.b)annot).b(clipboardContent, Integer.valueOf(annot.getPage().getPageIndex()));
			} catch (PDFException e1) {

				// A PDFException is only logged. The clipboard is still set with whatever the
				// dictionary holds at that point.
				e1.printStackTrace();

			}

			ClipboardManager systemClipboard = (ClipboardManager) viewerView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

			ClipData clip = ClipData.newPlainText("AnnotCopy", clipboardContent.toString());

			systemClipboard.setPrimaryClip(clip);
			
		}
	}

	/**
	 * Builds a default target next to the source file: report.pdf becomes report_signed.pdf in the
	 * same folder. The suffix test is case sensitive, so report.PDF keeps its name, and when p.f
	 * flags the name, signed.pdf is used. docDir is set only when the path passes the p.f check
	 * and the file exists.
	 */
	public void signDocument(SignatureField signatureField, SigningInformation signingInfo) {
		String fName = getDocument2().getPDFSource().getName();
		String fPath = getDocument2().getPDFSource().getPath();
		File docFile = null;
		File docDir = null;

		if (!com.solvalio.android.pdf.e.p.f((Object) fPath)){
			docFile = new File(fPath);
			if (docFile.exists()){
				docDir = docFile.getParentFile();
			}
		}

		if (com.solvalio.android.pdf.e.p.f((Object) fName)){
			fName = "signed.pdf";
		} else {
			if (fName.endsWith(".pdf")){
				fName = fName.substring(0, fName.length()-4) + "_signed.pdf";
			}
		}

		String parentPath = docDir.getPath();
		signDocumentAs(signingInfo, signatureField, parentPath + "/" + fName);
	}

	/**
	 * Registers the stored change listeners on the new document, computes fitScale, and treats a
	 * startZoom of -1 or 0 as fit width. The zoom is assigned directly, so no zoomChanged event
	 * fires. The documentOpened broadcast then reaches this controller too, which resets the
	 * warning flags.
	 */
	public void setDocument(PDFDocument doc, float startZoom) {
		setCurrentDocument(doc);

		if (documentChangeListeners != null)
			for (DocumentChangeListener listener : documentChangeListeners)
				doc.addDocumentListener(listener);

		computeFitWidthScale();

		if (startZoom == -1 || startZoom == 0)
			zoomScale = fitScale;
		else
			zoomScale = startZoom;

		// Starts on page 1. closeDocument sets 0 when no document is open.
		layout.getNavigator().setCurrentPageNumber(1);

		for (DocumentListener listener : documentListeners) {
			listener.documentOpened();
		}

		updateZoomButtons();
	}

	/**
	 * Dispatches on the action's class. Failures are shown to the user as toasts or error displays
	 * instead of being thrown.
	 */
	public void performAction(Action action) {
		if (action instanceof URLAction){
			try {
				final String url = ((URLAction)action).getURL();
				Intent myIntent;
				Activity activity;

				if (url.startsWith("mailto:")){
					String email = url.substring(7, url.length());

					if (ViewUtils.isBlank(email)){
						return;
					} else {
						myIntent = new Intent(android.content.Intent.ACTION_SEND);
						myIntent.setType("text/plain");
						myIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {email});
						activity = getActivity();
						myIntent = Intent.createChooser(myIntent, "Email");
					}

				} else {
					String fullUrl = url;

					if (!url.startsWith("http://") && !url.startsWith("https://"))
						fullUrl = "http://" + url;

					myIntent = new Intent(Intent.ACTION_VIEW);
					myIntent.setData(Uri.parse(fullUrl));
					activity = getActivity();
				}

				activity.startActivity(myIntent);

			} catch (Throwable t){
				// Any Throwable, including no activity being able to handle the intent, ends in an
				// error display.
				ViewUtils.showError(getActivity(), t);
			}
		} else if (action instanceof GotoPageAction) {
			GotoPageAction gpa = (GotoPageAction) action;

			// The action's page is 0-based, so one is added before the value goes to
			// goToPageWithZoom.
			int actPN = gpa.getPage().getPageIndex()+1;
			int actTop = gpa.getY();

			goToPageWithZoom(actPN, gpa.getX(), actTop, gpa.getZoomMode(), (float)gpa.getScale());

		} else if (action instanceof GotoPageRemoteAction){
			GotoPageRemoteAction gpr = (GotoPageRemoteAction) action;
			String fname = gpr.getFileName();

			// Relative names resolve against the current file's folder. A null result means the
			// current document has no file.
			File fdest = resolveFile(fname);

			if (fdest == null || !fdest.exists()){
				ViewUtils.showShortToast(getActivity(), j.b("cannotlocate") + ": " + fname);
				return;

			} else {
				// Open the new document
				int pageNo = gpr.getPageNumber();
				// Loads the target on a DocumentLoader at the action's page number. Loading
				// continues asynchronously after this returns.
				openFileAtPage(fdest.getPath(), pageNo);
			}

		} else if (action instanceof LaunchAction){
			String fname = ((LaunchAction)action).getFileName();
			File fdest = resolveFile(fname);

			if (fdest == null || !fdest.exists())
				ViewUtils.showShortToast(getActivity(), j.b("") + ": " + fname);
			else
				openFileAtPage(fdest.getPath(), 0);

		} else if (action instanceof ResetForm) {
			// Without an AcroForm the reset does nothing. After a successful reset every tile is
			// redrawn so the cleared values appear.
			AcroForm af = getDocument2().getAcroForm();

			if (af == null)
				return;

			try {
				af.resetFields();
				getTileRenderer().refreshTiles();
			} catch (PDFException e) {

				com.solvalio.android.e.b.b(e);
				ViewUtils.showShortToast(getActivity(), e.getMessage());
			}
		} else if (action instanceof SubmitFormAction) {
			try {
				// Submission goes through n.b with a bb built on this controller, the form, the
				// library version, the activity and the document name. A PDFException shows its
				// message as a short toast.
				com.solvalio.android.pdf.e.bb httpPoster = new com.solvalio.android.pdf.e.bb(this);
				com.solvalio.android.pdf.form.b.n.b((SubmitFormAction)action, getDocument2().getAcroForm(), 
						httpPoster, PDFDocument.getVersion(), getActivity(), getDocument2().getName());

			} catch (PDFException e) {
				ViewUtils.showShortToast(getActivity(), e.getMessage());

			}
		}
	}

	/**
	 * A path starting with a slash is placed under the storage directory, so /docs/a.pdf becomes
	 * the storage path followed by //docs/a.pdf. A relative path is joined to the current file's
	 * parent folder. Returns null for a relative path when the document has no file.
	 */
	private File resolveFile(String filepath) {
		File fdest;

		if (filepath.startsWith("/")){
			String baseDir = ViewUtils.getStorageDir().getAbsolutePath();
			fdest = new File(baseDir + "/" + filepath);
		} else {
			if (getDocument2().getFile() != null)
				fdest = new File(getDocument2().getFile().getParent() + "/" + filepath);
			else
				fdest = null;
		}
		return fdest;
	}

	public void setDrawingTool(AnnotDrawingTool tool) {
		drawingManager.setDrawingTool(tool);		
	}

	/**
	 * Creates and sets layout based on passed in mode.
	 * @param viewMode - Layout view mode for the document.
	 */
	public void setViewMode(QPDFViewerView.VIEW_MODE viewMode){
		// Only HORIZONTAL_SINGLE gets a SinglePageLayout. Every other mode, including
		// VERTICAL_CONTINUOUS and HORIZONTAL_CONTINUOUS, gets a ContinuousLayout.
		if(viewMode == QPDFViewerView.VIEW_MODE.HORIZONTAL_SINGLE)
			layout = new SinglePageLayout(this, viewMode);
		else
			layout = new ContinuousLayout(this, viewMode);
	}

	/**
	 * Does nothing without a document. The field starts with the current page number, fully
	 * selected so typing replaces it.
	 */
	public void showGoToPageDialog(final PageNavigator navigator) {
		if (getDocument2()!=null){
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			final EditText input = new EditText(getActivity());
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setImeOptions(EditorInfo.IME_ACTION_GO);
			input.setText(""+ this.getCurrentPageNumber());
			input.selectAll();
			alert.setView(input);
			alert.setTitle(null);
			alert.setMessage(j.b("enterpagenumber")+": ");
			alert.setIcon(null);


			alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					Editable value = input.getText();
					if(value != null && value.toString() != null && !value.toString().equals("")){
						try{
							int pageNumber = Integer.parseInt(value.toString());

							// The OK path clamps the entry: 0 becomes 1, and 999 in a 20-page
							// document becomes 20. Non-numeric or overflowing input is swallowed
							// by the catch.
							if(pageNumber <1)
								pageNumber = 1;
							else if(pageNumber > getDocument2().getPageCount())
								pageNumber = getDocument2().getPageCount();

							navigator.goToPage(pageNumber);

						}catch(Exception e){
							// Do nothing.
						}
					}
				}
			});

			alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			});

			final AlertDialog dialog = alert.show();
			dialog.setCanceledOnTouchOutside(true);

			// Pressing Go on the keyboard navigates and closes the dialog at once, returning true
			// to consume the action. Other editor actions return false and are left to the system.
			input.setOnEditorActionListener(
					new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
							Editable value = input.getText();

							if (actionId == EditorInfo.IME_ACTION_GO && value != null && value.toString() != null && !value.toString().equals("")){
								try{
									int pageNumber = Integer.parseInt(value.toString());
									navigator.goToPage(pageNumber);
									dialog.dismiss();
								}catch(Exception e){
									// Do nothing.
								}

								return true;
							}else
								return false;
						}
					});

			// The keyboard request is posted so it runs after the current message, once the dialog
			// has been shown.
			input.post(new Runnable() {
				@Override
				public void run() {
					((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0, null);

				}
			});
		}
	}

	/**
	 * Relies on documentListeners already existing, which applyViewMode ensures.
	 */
	public void addDocumentListener(DocumentListener li) {
		documentListeners.add(li);
	}

	public void addPageChangedListener(PageChangedListener listener){
		if(pageChangedListeners==null)
			pageChangedListeners=new Vector<PageChangedListener>();
		pageChangedListeners.add(listener);

	}

	public PDFDocument openDocument(PDFSource source, IPassword password, Activity activity) throws PDFException {
		return new PDFDocument(source, password, activity);
	}

	public PDFDocument openDocumentFromPath(String pdfURI, IPassword password) throws PDFException {
		return new PDFDocument(pdfURI, password);
	}

	public void setOverlay(PageViewOverlay overlay) {
		pageViewOverlay = overlay;
	}

	public PageViewOverlay getOverlay() {
		return pageViewOverlay;
	}

	public void setShowNoteHook(ShowNoteHook showNoteHook) {
		this.showNoteHook = showNoteHook;
	}

	public void showSaveDialog(File pdfFile, String fname){
		new SaveDialog(this, pdfFile, fname).show();
	}

	/**
	 * Loading runs on a DocumentLoader; this returns before the document is set. loadFile,
	 * openFileAtPage and openFileWithCallback work the same way.
	 */
	public void openStream(InputStream is) {
		new DocumentLoader(this).execute(is);
	}

	/**
	 * When p.d(source path, path) returns true, the path is replaced by null before the
	 * SaveDocumentTask runs. null is also the value the Save button passes.
	 */
	public void saveAs(String path) {
		if (com.solvalio.android.pdf.e.p.d(this.getDocument2().getPDFSource().getPath(), path)){
			path = null;
		}

		new SaveDocumentTask().execute(path);
	}

	public void openFileAtPage(String path, int pageNo) {
		new DocumentLoader(pageNo, this).execute(path);
	}

	public void openFileWithCallback(String path, com.solvalio.android.c.f callback) {
		new DocumentLoader(callback, this).execute(path);
	}

	/**
	 * Stores the flag and refreshes the layout whatever value is passed.
	 */
	public void setLayoutSuspended(boolean suspended) {
		this.layoutSuspended = suspended;

			layout.refresh();

	}

	public PDFDocument createNewDocument() throws PDFException {
		return new PDFDocument();
	}

	public void setMinZoom(float minZoom){
		layout.navigator.setMinimumScale(minZoom);
	}

	/**
	 * Each listener receives the previous page index passed in here and the current page number
	 * reported by the layout.
	 */
	public void notifyPageChanged(int pdfPageIndexFrom) {
		if (pageChangedListeners != null)
			for (PageChangedListener el :pageChangedListeners )
				el.pageChanged(pdfPageIndexFrom, getCurrentPageNumber());
	}

	/**
	 * Toggles between two states: at fit scale it zooms to an absolute 2.0, and anywhere else it
	 * returns to fit scale. With fitScale 0.8 and zoom 0.8, the factor is 2/0.8 = 2.5 and the new
	 * scale is 2.0; at 2.0 the factor is 0.4, which gives 0.8 again. zoomAroundPoint still clamps
	 * to the page host limits.
	 */
	public void zoomIn(PointF centerPoint) {
		float factor = ((zoomScale==fitScale) ? 2 : fitScale) / zoomScale;

		zoomAroundPoint(centerPoint, factor);
	}

	public void invalidateRect(Rect rect, PDFPageView pageView) {
		tileRenderer.invalidateRect(rect, pageView);		
	}

	public void setCurrentDocument(PDFDocument document) {
		this.document = document;
	}

	/**
	 * Order matters: the touch controller must exist before it becomes the touch listener,
	 * documentListeners before setViewMode and initControllers, and initControllers before the
	 * toolbar and tile renderer are registered. Calling this again replaces documentListeners,
	 * dropping listeners added earlier, and appends this controller to documentChangeListeners
	 * once more.
	 */
	public void applyViewMode(QPDFViewerView.VIEW_MODE viewMode) {

		if(viewMode == null)//check if viewMode is set.  If not, set to continuous document view.
			viewMode = QPDFViewerView.VIEW_MODE.VERTICAL_CONTINUOUS;

		// Both render settings are set through library classes rather than through a document
		// instance.
		PDFErrorHandling.setUseSubstituteFont(true);

		// Enable painting of form widget borders
		PDFRenderHints.setHighlightFields(true);

		// Attach components
		createDrawingManager();
		viewerView.setOnTouchListener(drawingManager);

		// Init listeners & handlers
		documentListeners = new Vector<DocumentListener>();
		setViewMode(viewMode);

		// Create Controllers
		initControllers();

		documentListeners.add(toolbarController);
		documentListeners.add(tileRenderer);
		documentListeners.add(this);

		addDocumentChangeListener(this);
	}

	/**
	 * Reverses copyAnnotation. It parses the clipboard text into a g dictionary, turns its first
	 * entry into an annotation dictionary, builds the annotation for this page and moves it to the
	 * touch location. An empty clipboard or any parse failure returns without changing anything.
	 */
	public void pasteAnnotation(PDFPageView pageView, PointF location) {
		ClipboardManager clipMan = (ClipboardManager) viewerView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = clipMan.getPrimaryClip();

		if (clipData != null && clipData.getItemCount() >= 1 && clipData.getItemAt(0) != null){
			CharSequence clipboardText = clipData.getItemAt(0).getText();
			com.solvalio.android.pdf.e.p.f(clipboardText);
			com.solvalio.android.c.g clipboardDict = new com.solvalio.android.c.g();

			try {
				clipboardDict.e(clipboardText.toString());

				if (clipboardDict.s() == null || clipboardDict.s().size() < 1){
					return;
				}
			} catch (com.solvalio.android.c.b e1) {
				return;
			}

			com.solvalio.android.pdf.d.l annotDict;

			try {
				annotDict = com.solvalio.android.pdf.annotations.b.b.c(clipboardDict.c(0));

				if (annotDict == null)
					return;
			} catch (PDFException e) {
				return;
			}

			com.solvalio.android.pdfViewer.e.b layers = new com.solvalio.android.pdfViewer.e.b(getDocument2().getLayerManager());
			// The page height given to the builder is the media box height plus its top; for
			// example, 792 + 0 gives 792.
			float pageHeight = pageView.getPage().getMediaBox().height() + pageView.getPage().getMediaBox().top;
			com.solvalio.android.pdf.annotations.b.b pastedAnnot = null;

			try {
				pastedAnnot = com.solvalio.android.pdf.annotations.b.b.b(annotDict, true, layers, getDocument2().getDestinations(), pageHeight);

				// Convert the view location to page coordinates
				float inverseZoom = getInverseZoom();
				// location is in zoomed view pixels, so multiplying by the inverse zoom undoes the
				// scaling. At zoom 1.5, (300, 150) becomes (200, 100), which convPoint then maps
				// into page space.
				PointF unzoomed = new PointF(location.x * inverseZoom, inverseZoom * location.y);
				PointF pagePoint = pageView.getPage().convPoint(unzoomed.x, unzoomed.y);

				// kb and hb annotations are shifted so their rectangle's left and top land on the
				// point, and hb then revalidates its rectangle. Every other type is placed with b
				// at the point, keeping the original width and height.
				if (pastedAnnot instanceof kb) {
					pastedAnnot.shiftRectangle(pagePoint.x - pastedAnnot.getRectangle().left, pagePoint.y - pastedAnnot.getRectangle().top);
				} else if (pastedAnnot instanceof hb) {
					pastedAnnot.shiftRectangle(pagePoint.x - pastedAnnot.getRectangle().left, pagePoint.y - pastedAnnot.getRectangle().top);
					((hb) pastedAnnot).revalidateRectangle();
				} else {
					pastedAnnot.b(pagePoint.x, pagePoint.y, pastedAnnot.getRectangle().width(), pastedAnnot.getRectangle().height());
				}
			} catch (PDFException e) {
				// If building fails, pastedAnnot can stay null, and then nothing is added.
				e.printStackTrace();
			}

			if (pastedAnnot != null) {
				pastedAnnot.setName(com.solvalio.android.pdf.e.p.b(com.solvalio.android.pdf.e.p.b()));

				try {
					pageView.getPage().addAnnotation(pastedAnnot);
					// Selecting and redrawing happen only after addAnnotation returns without
					// error.
					viewerView.selectAnnotation(pastedAnnot, pageView.getPage().getPageIndex());
					refreshPage(pageView);
				} catch (PDFException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void loadFile(String path) {
		new DocumentLoader(this).execute(path);
	}

	/**
	 * The touch controller and the scroll view receive the same flag.
	 */
	public void setDrawingActive(boolean active) {
		drawingManager.setActive(active);
		layout.getNavigator().getCurrScrollView().setCanScroll(active);
	}

	public float getMinZoom() {
		return layout.navigator.getMinimumScale();
	}

	public QPDFViewerView.VIEW_MODE getViewMode() {
		return layout.getViewMode();
	}

	public void setMaxZoom(float maxZoom) {
		layout.navigator.setMaximumScale(maxZoom);
	}

	public void zoomToPoint(PointF centerPoint) {
		zoomAroundPoint(centerPoint, 1.5f);
	}

	public void setFitWidthEnabled(boolean toggleState) {
		fitWidthEnabled = toggleState;
	}

	public Activity getActivity() {
		return viewerView.getActivity();
	}

	/**
	 * Replaces the touch controller. It becomes the view's touch listener only when re-registered,
	 * as applyViewMode does.
	 */
	public void createDrawingManager() {
		drawingManager = new TouchController(this);		
	}

	@Override
	public void documentChanged(DocumentEvent de) {
		// Event types: 10 annotation deleted, 8 annotation added, 4 page deleted, 17 form field changed
		if (de.getEventType() == 10){
			// Keeps page views in step with document edits. A page deletion also resets the tile
			// renderer and clears tiles on every remaining view.
			layout.navigator.getPageView(de.getPageIndex()).annotDeleted((Annotation)de.getObject());
		} else if (de.getEventType() == 8){
			layout.navigator.getPageView(de.getPageIndex()).annotAdded((com.solvalio.android.pdf.annotations.b.b)de.getObject());
		} else if (de.getEventType() == 4){
			layout.navigator.pageViewDeleted(de.getPageIndex());
			tileRenderer.reset(getDocument2());
			for(int i =0; i< layout.navigator.getPageCount(); i++){
				layout.navigator.getPageView(i).clearTiles();
			}
		} else if (de.getEventType() == 17){
			// For a changed field, the rectangle is converted to view space, offset by the page
			// view's position, and padded by 5 pixels on every side before being invalidated.
			// After the offset, (100, 200, 300, 230) becomes (95, 195, 305, 235).
			com.solvalio.android.pdf.annotations.b.o formFld = (com.solvalio.android.pdf.annotations.b.o)de.getObject();
			RectF rect = new RectF(formFld.getRectangle());
			ViewUtils.pageToViewRect(rect, formFld.getPage(), viewerView);

			PDFPageView pageView = viewerView.getPageView(formFld.getPage());
			rect.offset(pageView.getLeft(), pageView.getTop());
			rect.set(rect.left-5, rect.top-5, rect.right+5, rect.bottom+5);

			tileRenderer.invalidateRect(ViewUtils.toRect(rect), pageView);
		}
	}

	@Override
	public void documentOpened() {
		// Runs for each documentOpened broadcast from setDocument, so each permission toast can
		// appear once per document.
		annotWarningShown = false;
		copyWarningShown = false;
	}

	@Override
	public void documentSaved(String path) {
	}

	public void refreshPage(PDFPageView pageView){
		tileRenderer.refreshPage(pageView);
	}
	
	public void setSavedPath(String path) {
		this.savedPath = path;
	}

	public TileRenderer getTileRenderer() {
		return tileRenderer;
	}

	public boolean isDrawingActive() {
		return drawingManager.isActive();
	}

	public void invalidatePage(PDFPageView pageView) {
		tileRenderer.invalidatePage(pageView);
	}

	/**
	 * Unlike the page-deletion path in documentChanged, this also posts an invalidate on each page
	 * view so that they repaint.
	 */
	public void clearAllTiles(){
		tileRenderer.reset(getDocument2());
		for(int i = 0; i < layout.navigator.getPageCount(); i++){
			layout.navigator.getPageView(i).clearTiles();
			layout.navigator.getPageView(i).postInvalidate();
		}

	}

	/**
	 * Uses the widest page's display width so that every page fits. A view of 1080 and a widest
	 * page of 540 give 2.0. With a left toolbar, twice its width is subtracted first, so a
	 * 60-pixel toolbar leaves 960 and about 1.78. A zero result, such as before the view is
	 * measured, becomes 1. Without a document, fitScale is left unchanged.
	 */
	public void computeFitWidthScale(){
		PDFDocument doc = getDocument2();
		if (doc != null){
			float maxpdfwidth = doc.getPage(0).getDisplayWidth();

			if (doc.getPageCount() > 1) {
				for (int i = 1; i < doc.getPageCount(); ++i) {
					maxpdfwidth = Math.max(maxpdfwidth, doc.getPage(i).getDisplayWidth());
				}
			}

			int vw = viewerView.getWidth();

			if (getActivity() != null && viewerView.getToolbarLocation() == Location.LEFT)
				vw -= (viewerView.getToolbar().getWidth() * 2);

			fitScale = vw / (float)maxpdfwidth;
			
			if (fitScale == 0)
				fitScale = 1;
		}
	}

	/**
	 * Mirrors computeFitWidthScale for the tallest page: a view height of 1600 and a page of 800
	 * give 2.0. It requires a document and has no zero guard or toolbar adjustment.
	 */
	private float computeFitHeightScale(){
		PDFDocument doc = getDocument2();
		float maxpdfheight = doc.getPage(0).getDisplayHeight();

		if (doc.getPageCount() > 1) {
			for (int i = 1; i < doc.getPageCount(); ++i) {
				maxpdfheight = Math.max(maxpdfheight, doc.getPage(i).getDisplayHeight());
			}
		}

		return viewerView.getHeight() / (float)maxpdfheight;
	}

	public ToolbarController getToolbarController() {
		return toolbarController;
	}

	/**
	 * toolbarController and tileRenderer must exist before applyViewMode adds them to
	 * documentListeners.
	 */
	public void initControllers(){
		toolbarController = new ToolbarController(this);
		gestureHandler = new GestureHandler(this);
		tileRenderer = new TileRenderer(this);
	}

	/**
	 * Shows the prompt on the UI thread and blocks the calling thread in wait() until setPassword
	 * notifies. It must therefore run on a background thread, because on the UI thread the posted
	 * dialog could never run. wait releases this monitor so setPassword can enter. Returns a
	 * one-element array holding the entered text.
	 */
	@Override
	public synchronized String[] getPasswords() {
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				final EditText input = new EditText(getActivity());
				input.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
				input.setTransformationMethod(new PasswordTransformationMethod());

				alert.setView(input);
				alert.setTitle(j.b("encrypteddocument"));
				alert.setMessage(j.b("pleaseenterpassword")+": ");
				alert.setIcon(null);
				// Back, touch outside, Cancel and an empty field all lead to setPassword with an
				// empty string, so the waiting thread is woken on each of these paths.
				alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						setPassword("");
					}
				});

				alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Editable value = input.getText();

						if(value != null && value.toString() != null)
							setPassword(value.toString());
						else
							setPassword("");
					}
				});

				alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						setPassword("");
					}
				});

				AlertDialog dialog = alert.show();
				dialog.setCanceledOnTouchOutside(true);
			}
		});

		try {
			wait();
		} catch (InterruptedException e) {
			// After an interrupt, the error is shown and the current stored password is still
			// returned.
			ViewUtils.showError(getActivity(), e);
		}

		return new String[] { enteredPassword };
	}

	/**
	 * Synchronized so that notify is called while holding the monitor that getPasswords waits on.
	 */
	private synchronized void setPassword(String pass) {
		enteredPassword = pass;
		notify();
	}

	public TouchController getDrawingManager() {
		return drawingManager;
	}

	/**
	 * The tile renderer is reset with the outgoing document before the reference is cleared, and
	 * page number 0 marks that no document is open. The drawing tool is cleared only when
	 * viewerView is a c.b.
	 */
	public void closeDocument() {
		beforeDocumentLoad();
		viewerView.clearAnnotationSelection();
		getPageHost().clearDoc();
		getToolbarController().clearDoc();

		tileRenderer.reset(getDocument2());
		setCurrentDocument(null);
		layout.navigator.setCurrentPageNumber(0);

		if(viewerView instanceof com.solvalio.notes.c.b)
			((com.solvalio.notes.c.b) viewerView).clearDrawingTool();
	}

	public boolean isZooming2() {
		return layout.getNavigator().getCurrScrollView().isZooming();
	}

	public void newDocument() {
		try{
			closeDocument();
			PDFDocument newDoc = createNewDocument();
			//Give the new document a blank page to start
			newDoc.appendNewPage(612,792);
			// The modified flag is cleared after the blank page is added, so the new document does
			// not count as edited. setDocument with -1 then opens it at fit width.
			newDoc.setIsDocumentModified(false);
			setDocument(newDoc, -1);
		}catch(PDFException e){
			ViewUtils.showError(getActivity(), e);
		}
	}

	public AnnotDrawingTool getDrawingTool() {
		return drawingManager.getCurrentDrawingTool();
	}

	/**
	 * Returns null without a document, or when the source cannot save, in which case the copy
	 * dialog opens instead. Otherwise Save writes in place and Save As asks for a location. The
	 * dialog ignores the back key but closes on an outside touch.
	 */
	public AlertDialog showSaveOptions() {
		if(getDocument2() == null){
			return null;
		} else if(!getDocument2().getPDFSource().canSave()){
			saveAsCopy();
			return null;
		}else{
			AlertDialog.Builder alert = new AlertDialog.Builder(viewerView.getContext());
			alert.setMessage(getDocumentName());
			alert.setCancelable(false);

			alert.setPositiveButton(j.b("save"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					saveAs((String)null);
				}
			});

			alert.setNegativeButton(j.b("saveas"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					saveAsCopy();
				}
			});

			AlertDialog alertDialog = alert.create();
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.show();

			return alertDialog;
		}
	}

	/**
	 * Runs the same parsing steps as pasteAnnotation without creating anything, so the two methods
	 * must stay in step. Any failure gives false.
	 */
	public boolean canPasteAnnotation() {
		ClipboardManager clipMan = (ClipboardManager) viewerView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = clipMan.getPrimaryClip();

		if (clipData != null && clipData.getItemCount() >= 1 && clipData.getItemAt(0) != null){
			CharSequence clipboardText = clipData.getItemAt(0).getText();
			com.solvalio.android.pdf.e.p.f(clipboardText);
			com.solvalio.android.c.g clipboardDict = new com.solvalio.android.c.g();

			try {
				clipboardDict.e(clipboardText.toString());

				if (clipboardDict.s() == null || clipboardDict.s().size()  < 1){
					return false;
				}
			} catch (com.solvalio.android.c.b e1) {
				return false;
			}

			try {
				com.solvalio.android.pdf.annotations.b.b.c(clipboardDict.c(0));

				return true;

			} catch (PDFException e) {
				return false;
			}
		}

		return false;
	}

	/**
	 * New pages copy the last page's size. The page view is loaded at the new 0-based index, count
	 * minus one, while goToPage receives the count itself, which lands on the new page.
	 */
	public void appendPage() {
		PDFDocument doc = viewerView.getDocument();
		if(doc != null){
			try {
				float pageWidth = doc.getPage(doc.getPageCount()-1).getDisplayWidth();
				float pageHeight = doc.getPage(doc.getPageCount()-1).getDisplayHeight();
				doc.appendNewPage(pageWidth, pageHeight);
				int pageNumberToLoad = doc.getPageCount()-1;

				layout.getNavigator().loadPageView(pageNumberToLoad);
				layout.getNavigator().validate();
				layout.getNavigator().goToPage(doc.getPageCount());
			} catch (PDFException e) {
				ViewUtils.showError(viewerView.getActivity(), e);
			}
		}
	}

	public void promptGoToPage() {
		showGoToPageDialog(this);
	}

	public void prepareTiles() {
		tileRenderer.refreshTiles();
	}

	public boolean isLayoutSuspended() {
		return layoutSuspended;
	}

	public void beforeDocumentLoad(){
		toolbarController.beforeDocumentLoad();
	}

	public GestureHandler getGestureHandler() {
		return gestureHandler;
	}

	public int getCurrentPageNumber(){
		return layout.getCurrentPage();
	}

	/**
	 * The field shows the zoom as a whole percentage, so 1.5 appears as 150. Entries are divided
	 * by 100 and clamped to the page host limits; values that are not positive or not numbers are
	 * ignored. The view centre before zooming, in scroll coordinates, is passed as the new offset.
	 */
	public void showZoomDialog() {
		if (getDocument2()!=null){
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			final EditText input = new EditText(getActivity());
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setText(String.valueOf((int)(getZoomScale() * 100)));
			input.selectAll();

			alert.setView(input);
			alert.setTitle(null);
			alert.setMessage(j.b("enterzoompercent")+": ");
			alert.setIcon(null);


			alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					Editable value = input.getText();
					if(value != null && value.toString() != null && !value.toString().equals("")){
						try{
							int zoom = Integer.parseInt(value.toString());
							float desiredZoom = zoom/100f;
							
							if(desiredZoom > 0){
								if(desiredZoom < getPageHost().getMinimumScale()){
									desiredZoom = getPageHost().getMinimumScale();
								} else if (desiredZoom > getPageHost().getMaximumScale()){
									desiredZoom = getPageHost().getMaximumScale();
								}
								
								float prevX = layout.getNavigator().getCurrScrollView().getScrollX() + viewerView.getWidth()/2;
								float prevY = layout.getNavigator().getCurrScrollView().getScrollY() + viewerView.getHeight()/2;
								setZoomAt(desiredZoom, new PointF(prevX, prevY));
							}

						}catch(Exception e){
							// Do nothing.
						}
					}
				}
			});

			alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Canceled.
				}
			});

			AlertDialog alertDialog = alert.show();
			alertDialog.setCanceledOnTouchOutside(true);
		}
		
	}

	/**
	 * The page host is the current layout's navigator, so it changes whenever setViewMode replaces
	 * the layout.
	 */
	public PageHost getPageHost() {
		return layout.getNavigator();
	}

	public void clearToolSelection2() {
		this.getToolbarController().clearToolSelection();
		this.getDrawingManager().clearDrawingTool();
	}

	public void commitTiles() {
		tileRenderer.resetPending();
	}

	public PDFDocument getDocument2() {
		return document;
	}

	/**
	 * A limit of -1 means unlimited. A button is disabled when one more step would cross its
	 * limit: with a maximum of 3, zoom 2 gives 3.0 and zoom-in stays enabled, while zoom 2.1 gives
	 * 3.15 and disables it. Zoom-out uses the 0.75 factor in the same way.
	 */
	public void updateZoomButtons() {
		if(getPageHost().getMaximumScale() != -1 && (zoomScale * 1.5) > getPageHost().getMaximumScale()){
			getToolbarController().getToolbar().getIbZoomIn().setEnabled(false);
		}else
			getToolbarController().getToolbar().getIbZoomIn().setEnabled(true);

		if(getPageHost().getMinimumScale() != -1 && (zoomScale * .75) < getPageHost().getMinimumScale()){
			getToolbarController().getToolbar().getIbZoomOut().setEnabled(false);
		} else
			getToolbarController().getToolbar().getIbZoomOut().setEnabled(true);
	}

	public CharSequence getDocumentName() {
		return getDocument2().getPDFSource().getName();
	}

	public RelativeLayout getViewerLayout() {
		return viewerView;
	}

	public FrameLayout getScrollView() {
		return getPageHost().getCurrScrollView();
	}

	/**
	 * Offers pdf files. Loading starts on dismissal only when the selection is not blank, so
	 * cancelling does nothing.
	 */
	public void showOpenDialog() {
		Vector<String> types = new Vector<String>();
		types.add("pdf");
		final FileChooserDialog chooser = new FileChooserDialog(getActivity(), types);
		chooser.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				String chosen = chooser.getSelectedFile();

				if (!ViewUtils.isBlank(chosen))
					loadFile(chosen);
			}
		});

		chooser.show();
	}

	public boolean usesNoteComponents() {
		return usesNoteComponents;
	}

	public void resumeTiles() {
		tileRenderer.resetPending();
	}

	public QPDFViewerView getViewerView() {
		return viewerView;
	}

	/**
	 * Converts view pixels back to unzoomed units; zoom 2 gives 0.5.
	 */
	public float getInverseZoom() {
		return 1 / zoomScale;
	}

	public String getEnableJsLabel() {
		return j.b("enablejs");
	}

	public float getZoomScale() {
		return zoomScale;
	}

	public String getSavedPath() {
		return savedPath;
	}

	/**
	 * docDir stays null when the path fails the p.f check or the file does not exist, and
	 * SaveDialog then receives null.
	 */
	public void saveAsCopy() {
		String fName = getDocument2().getPDFSource().getName();
		String fPath = getDocument2().getPDFSource().getPath();
		File docDir = null;

		if (!com.solvalio.android.pdf.e.p.f((Object) fPath)){
			File docFile = new File(fPath);
			if (docFile.exists()){
				docDir = docFile.getParentFile();
			}
		}

		showSaveDialog(docDir, fName);
	}

	public float getMaxZoom(){
		return layout.navigator.getMaximumScale();
	}

	@Override
	public void zoomChanged(float zoom) {
	}

	/**
	 * Saves or signs the current document off the UI thread. onPreExecute records the current
	 * source path and shows a progress dialog that cannot be cancelled. doInBackground may flatten
	 * and then writes, and onPostExecute reports success or the captured error. signDocumentAs
	 * sets signatureField and signingInfo before execute.
	 */
	public class SaveDocumentTask extends AsyncTask<String, Void, Void> {

		private Throwable error;
		private ProgressDialog progressDialog;
		private String savedPathInput;
		private String savedPathResult;
		private SignatureField signatureField;
		private SigningInformation signingInfo;

		/**
		 * Read in doInBackground. m_FullOverwrite needs a temporary file name as the first
		 * argument.
		 */
		public boolean m_FlattenFields = false;
		public boolean m_FlattenAnnots = false;
		public boolean m_FullOverwrite = false;

		@Override
		public Void doInBackground(String... filenames) {
			try {
				if(m_FlattenFields)
					getDocument2().flattenFields(false, false);

				if(m_FlattenAnnots){
					for(int i=0; i < getDocument2().getPageCount(); i++){
						getDocument2().getPage(i).flattenAnnotations(true);
					}
				}
				
				// Exactly one write path runs: a full overwrite via a temporary file, a copy to a
				// named file followed by a reload, or an in-place save.
				if (m_FullOverwrite) {
					overwriteOriginal(filenames[0]);
				}
				else if (filenames.length > 0 && !com.solvalio.android.pdf.e.p.f((Object) filenames[0]))
					saveAndRefresh(filenames[0]);

				else
					getDocument2().saveDocument();

				// Flattening changes page contents, so pending tile work is reset.
				if (m_FlattenAnnots || (m_FlattenFields))
					tileRenderer.resetPending();
			} catch (Throwable e) {
				// Every failure, checked or not, is kept for onPostExecute rather than thrown on
				// the worker thread.
				error = e;
			}

			return null;
		}

		@Override
		public void onPostExecute(Void result) {
			// If the progress dialog cannot be dismissed, the result is dropped without any
			// message.
			try {
				progressDialog.dismiss();
			} catch (Exception ex){
				return;
			}

			if (error == null){
				Activity activity;
				String msg = null;

				if(!com.solvalio.android.pdf.e.p.f((Object) savedPathInput)){
					activity = getActivity();
					msg = j.b("savedas") + ": " + savedPathInput;
				}
				else{
					activity = getActivity();
					msg = j.b("savedas") + ": " + getDocument2().getPDFSource().getName();
				}

				ViewUtils.showLongToast(activity, msg);

				// The folder used for the media broadcast is the target's folder for named saves
				// and the source's folder otherwise. The broadcast is only sent below API 14.
				String dirPath = savedPathInput == null ? new File(getDocument2().getPDFSource().getPath()).getParent() : new File(savedPathInput).getParent();

				if (Build.VERSION.SDK_INT < 14)
					getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + dirPath)));

				// Listeners receive savedPathResult, the source path captured in onPreExecute
				// before any write.
				for (DocumentListener li : documentListeners)
					li.documentSaved(savedPathResult);

			} else {
				// A FileNotFoundException is treated as a read-only location and gets its own
				// message. Any other error goes to the generic error display.
				if (error instanceof FileNotFoundException){
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setMessage("This document's location is read-only. Use \"Save as\" or \"Send\" to save your document.");
					builder.setTitle(null);
					builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

					builder.show();}
				else
					ViewUtils.showError(getActivity(), error);
			}

		}


		@Override
		public void onPreExecute() {
			// Runs on the UI thread before the background work starts.
			savedPathResult = getDocument2().getPDFSource().getPath();
			viewerView.clearAnnotationSelection();

			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(j.b("savingdocument"));
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		/**
		 * Records the target so the success toast names it, writes the file, then reopens the
		 * document from it.
		 */
		private void saveAndRefresh(String filename) throws IOException, PDFException {
			savedPathInput = filename;

			writeDocument(filename);
			reloadDocument(filename);

		}

		/**
		 * Rendering is stopped before writing. Signing needs both the field and the signing data;
		 * otherwise a plain copy is written.
		 */
		private void writeDocument(String filename) throws IOException, PDFException {
			tileRenderer.stopRendering();

			if(signingInfo != null && signatureField != null)
				getDocument2().signDocument(signatureField, signingInfo, filename);
			else
				getDocument2().saveCopy(filename);
		}

		/**
		 * Writes to tempName, drops the current document, renames the temporary file onto the
		 * original, and reopens from the original path. Throws when the document has no file.
		 */
		private void overwriteOriginal(String tempName) throws IOException, PDFException {
			File origFile = getDocument2().getFile();

			if (origFile == null) {
				throw new PDFException("error saving");
			}

			writeDocument(tempName);
			setCurrentDocument(null);

			File workingFile = new File(tempName);
			workingFile.renameTo(origFile);

			reloadDocument(origFile.getPath());
		}

		/**
		 * Detaches page views first, then opens the file with this controller as the password
		 * source, so an encrypted file prompts through getPasswords on this worker thread. Change
		 * listeners are then added again, and each existing page view index receives
		 * newDoc.getPage at the same index.
		 */
		private void reloadDocument(String filename) throws PDFException {
			setCurrentDocument(null);

			// Detach the old pages from the page views before reopening the document
			for (int i = 0; i < getPageHost().getPageCount(); ++i)
				getPageHost().getPageView(i).setPage(null);

			PDFDocument newDoc = openDocument(initSource(filename), ViewerController.this, getActivity());

			if (documentChangeListeners != null)
				for (DocumentChangeListener dcl : documentChangeListeners)
					newDoc.addDocumentListener(dcl);

			for (int i = 0; i < getPageHost().getPageCount(); ++i)
				getPageHost().getPageView(i).setPage(newDoc.getPage(i));

			setCurrentDocument(newDoc);

			// After signing, the scroll view is invalidated so the signed pages are drawn again.
			if(signatureField != null && signingInfo != null)
				layout.getNavigator().getCurrScrollView().postInvalidate();
		}


		public PDFSource initSource(String filename) throws PDFException {
			return new FilePDFSource(filename);
		}

	}
}
