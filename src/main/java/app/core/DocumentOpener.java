/*
 * A full-screen dialog fragment that shows a document in a PDF viewer view. create stores the URL,
 * file name and optional secret in the arguments bundle of one shared static instance, and
 * onCreate reads them back under matching keys. onCreateView inflates the layout, wires the back
 * button, records the activity's requested orientation and switches it to full user rotation.
 * onViewCreated then uses isPdfDocument to either start DocumentLoadTask on the URL or close the
 * fragment and show a not-available message. The original orientation is put back on back-button
 * click and in onDetach.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.cyterex.barclaysnow.R;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.viewer.QPDFViewerView;

/**
 * This class is responsible for showing the documents using generic
 * package (Used 3rd party pdf package)
 */
public class DocumentOpener extends DialogFragment  implements View.OnClickListener{

	/**
	 * Public, static and reassignable; getKey returns whatever value it holds at the time of the
	 * call.
	 */
	public static String fileKey = StringDecoder.decode("",(short) (KeyProvider.nextInt()^0x37d6));
	public static final  String scheme;
	static {
		// Decodes the constant string one code point at a time.
		short firstKey = (short) (KeySourceD.nextKey()^0xffffd9da);
		short secondKey = (short) (KeySourceD.nextKey()^0xffff87c8);
		// The array is sized to the literal's char count, which is never less than its code point
		// count, so the loop cannot overrun it.
		int[] codePoints = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int length = 0;
		while (reader.hasNext()) {
			int codePoint = reader.next();
			CodePointMapper mapper = CodePointMapper.of(codePoint);
			// Each output code point is the input value shifted by both keys plus its index; at
			// index 2 the shift is firstKey + secondKey + 2.
			codePoints[length] = mapper.toCodePoint(firstKey + length + mapper.valueOf(codePoint) + secondKey);
			length++;
		}
		// Only the first length entries were filled, so only they are turned into the string.
		scheme = new String(codePoints, 0, length);
	}
	public static final String  host = StringDecoder.decodeText("",(short) (KeyProviderD.nextValue()^0xffffcc87));
	private static final int bufferSize = 4096;
	/**
	 * Set in onCreate from the arguments bundle; each is null when its argument was never stored.
	 */
	private String documentUrl, fileName, secret, mimeType;
	public static final String tag = StringDecoder.decodeMixed("",(short) (SeedKeys.nextSeed()^0x4843),(short) (SeedKeys.nextSeed()^0x2ba9));
	private QPDFViewerView pdfView;
	private ImageButton backButton;
	/**
	 * Single shared fragment: create reuses it, so each call replaces the arguments of the same
	 * object instead of making a new one.
	 */
	private static DocumentOpener instance;
	/**
	 * Captured in onCreateView before the orientation change, and written back in onDetach and on
	 * back-button click.
	 */
	private int savedOrientation;
	public FrameLayout progressHolder;
	
	/**
	 * A fresh Bundle is built on every call, so values from an earlier call are never carried
	 * over; secret is stored only when non-null.
	 */
	public static DocumentOpener create(String url, String fileName, String secret) {
		if (instance == null) {
			instance = new DocumentOpener();
		}
		Bundle bundle = new Bundle();
		short urlSeed = (short) (KeyProvider.nextInt()^0x7f40);
		int[] urlKeyChars = new int["".length()];
		CodePointReader urlKeyReader = new CodePointReader("");
		int urlKeyLength = 0;
		while (urlKeyReader.hasNext()) {
			int codePoint = urlKeyReader.next();
			CodePointMapper mapper = CodePointMapper.of(codePoint);
			// The key is each code point minus three times urlSeed plus its index; onCreate must
			// produce the same string or documentUrl reads back as null.
			urlKeyChars[urlKeyLength] = mapper.toCodePoint(mapper.valueOf(codePoint) - (urlSeed + urlSeed + urlSeed + urlKeyLength));
			urlKeyLength++;
		}
		bundle.putString(new String(urlKeyChars, 0, urlKeyLength), url);
		short fileNameSeed = (short) (KeyProviderD.nextValue()^0xffffdffb);
		int[] fileNameKeyChars = new int["".length()];
		CodePointReader fileNameKeyReader = new CodePointReader("");
		int fileNameKeyLength = 0;
		while (fileNameKeyReader.hasNext()) {
			int codePoint = fileNameKeyReader.next();
			CodePointMapper mapper = CodePointMapper.of(codePoint);
			fileNameKeyChars[fileNameKeyLength] = mapper.toCodePoint(fileNameSeed + fileNameSeed + fileNameKeyLength + mapper.valueOf(codePoint));
			fileNameKeyLength++;
		}
		bundle.putString(new String(fileNameKeyChars, 0, fileNameKeyLength), fileName);
		// When secret is null no entry is stored, so onCreate's getString yields null and
		// isPdfDocument skips the secret check.
		if (secret != null) {
			short secretSeed = (short) (SeedKeys.nextSeed()^0x18c8);
			int[] secretKeyChars = new int["".length()];
			CodePointReader secretKeyReader = new CodePointReader("");
			int secretKeyLength = 0;
			while (secretKeyReader.hasNext()) {
				int codePoint = secretKeyReader.next();
				CodePointMapper mapper = CodePointMapper.of(codePoint);
				secretKeyChars[secretKeyLength] = mapper.toCodePoint(mapper.valueOf(codePoint) - (secretSeed + secretKeyLength));
				secretKeyLength++;
			}
			bundle.putString(new String(secretKeyChars, 0, secretKeyLength), secret);
		}
		instance.setArguments(bundle);
		return instance;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		String key = StringDecoder.decode("",(short) (KeySourceD.nextKey()^0xffffb6f3));
		try {
			// A ClassCastException here is rethrown with the activity's description prefixed to a
			// built message.
			PDFDocument.setKey(key, activity);
		} catch (ClassCastException e) {			
			throw new ClassCastException(activity.toString()+StringDecoder.decodeMessage("", (short) (KeyProviderD.nextValue()^0xffffe5b4)));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// onCreate runs before this callback, so the fields already hold the argument values,
			// or null if there were none.
			if (isPdfDocument(documentUrl, fileName, secret)) {
				new DocumentLoadTask(this, null).execute(documentUrl);
			} else {
				short firstKey = (short) (KeyProvider.nextInt()^0x3ca2);
				short secondKey = (short) (KeyProvider.nextInt()^0x602d);
				int[] msgChars = new int["".length()];
				CodePointReader msgReader = new CodePointReader("");
				int msgLength = 0;
				while (msgReader.hasNext()) {
					int codePoint = msgReader.next();
					CodePointMapper mapper = CodePointMapper.of(codePoint);
					msgChars[msgLength] = mapper.toCodePoint(mapper.valueOf(codePoint) - (firstKey + msgLength) - secondKey);
					msgLength++;
				}
				String msg = new String(msgChars, 0, msgLength);
				Logger3.logErrorMessage(msg);
				// Turns off dialog mode, closes the fragment, then shows an app-level dialog with
				// the not-available string resource.
				super.setShowsDialog(false);
				dismiss();
				AppInfo2.showDialogWithTitle(DeviceStatusManager.getAppConfig(), null, R.string.link_doc_not_available_msg);
			}
		} catch (Exception e) {
			// Any exception from the check or from starting the task is only logged; the fragment
			// stays on screen.
			short seed = (short) (SeedKeys.nextSeed()^0x2530);
			int[] errorChars = new int["".length()];
			CodePointReader errorReader = new CodePointReader("");
			int errorLength = 0;
			while (errorReader.hasNext()) {
				int codePoint = errorReader.next();
				CodePointMapper mapper = CodePointMapper.of(codePoint);
				errorChars[errorLength] = mapper.toCodePoint(mapper.valueOf(codePoint) - (seed + seed + seed + errorLength));
				errorLength++;
			}
			Logger3.logError(new String(errorChars, 0, errorLength), e, new Object[0]);
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The style must be set before super.onCreateDialog builds the dialog, so that it uses the
		// full-screen theme without a title.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);	
		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
		try {
			rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			backButton = (ImageButton) rootView.findViewById(R.id.ibtn_back);
			backButton.setOnClickListener(this);
			progressHolder = (FrameLayout) rootView.findViewById(R.id.progressBarHolder);
			pdfView = (QPDFViewerView) rootView.findViewById(R.id.pdfviewctrl);
			// The viewer's own toolbar is hidden, leaving the back button as the only control
			// wired here.
			pdfView.getToolbar().setVisibility(View.GONE);
			pdfView.setActivity(getActivity());

			// Read before the change below, so the value restored later is the activity's own
			// setting and not full user rotation.
			savedOrientation = getActivity().getRequestedOrientation();
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		} catch (Exception e) {
			// A failure during setup is saved as a crash report and the root view is still
			// returned, so pdfView or backButton may stay null.
			new CrashReporter(DeviceStatusManager.getAppConfig(), Thread.getDefaultUncaughtExceptionHandler()).saveCrashReport(e);
		}		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Puts back the orientation captured in onCreateView when the fragment leaves its
		// activity.
		getActivity().setRequestedOrientation(savedOrientation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// These keys must match the ones create used to store each value.
			documentUrl = getArguments().getString(StringDecoder.decodeIndexed("", (short) (KeyProviderD.nextValue()^0xffff9ccc), (short) (KeyProviderD.nextValue()^0xffffa69f)));
			fileName = getArguments().getString(StringDecoder.decodeBlock("", (short) (KeySourceD.nextKey()^0xffffe982), (short) (KeySourceD.nextKey()^0xffffadb7)));
			short seed = (short) (KeyProviderD.nextValue()^0xffff8638);
			int[] secretKeyChars = new int["".length()];
			CodePointReader secretKeyReader = new CodePointReader("");
			int secretKeyLength = 0;
			while (secretKeyReader.hasNext()) {
				int codePoint = secretKeyReader.next();
				CodePointMapper mapper = CodePointMapper.of(codePoint);
				// Key built by adding seed plus the index to each code point; it has to equal
				// create's secret key.
				secretKeyChars[secretKeyLength] = mapper.toCodePoint(seed + secretKeyLength + mapper.valueOf(codePoint));
				secretKeyLength++;
			}
			// Null when create was given a null secret.
			secret = getArguments().getString(new String(secretKeyChars, 0, secretKeyLength));
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibtn_back) {
			dismiss();
			// onDetach restores the same value again later; writing the same orientation twice has
			// no further effect.
			getActivity().setRequestedOrientation(savedOrientation);
		}
	}
	
	/**
	 * Null until create has been called once.
	 */
	public static DocumentOpener getInstance() {
		return instance;
	}
	
	public static String getKey() {
		return fileKey;
	}

	/**
	 * Static accessor for the private viewer field; null before onCreateView has run on that
	 * fragment.
	 */
	public static QPDFViewerView getPdfView(DocumentOpener docOpener) {
		return docOpener.pdfView;
	}

	/**
	 * Returns the saved orientation, which is 0 until onCreateView has stored one.
	 */
	public static int getSavedOrientation(DocumentOpener docOpener) {
		return docOpener.savedOrientation;
	}

	/**
	 * Null or empty names return false. Otherwise the name is cut at the first separator,
	 * lowercased and tested against seven suffixes in turn. The first match returns true, and the
	 * last test's result is returned as is. Any exception is saved as a crash report and gives
	 * false.
	 */
	public static boolean isSupportedFile(String fileName) {
		String urlSeperator = StringDecoder.decodeIndexed("", (short) (KeyProvider.nextInt()^0x2acf), (short) (KeyProvider.nextInt()^0x5bd6));
		try {
			if (fileName != null && !"".equals(fileName)) {
				// A name of the form A, separator, B is tested as A only, so text after the
				// separator cannot decide the result.
				if (fileName.indexOf(urlSeperator) != -1) {
					fileName = fileName.substring(0, fileName.indexOf(urlSeperator));
				}
				if (fileName.toLowerCase().endsWith(StringDecoder.decodeBlock("", (short) (KeyProviderD.nextValue()^0xffffec51), (short) (KeyProviderD.nextValue()^0xffffbd11)))) {
					return true;
				}
				short secondSeed = (short) (KeySourceD.nextKey()^0xffffce7d);
				int[] secondChars = new int["".length()];
				CodePointReader secondReader = new CodePointReader("");
				int secondLength = 0;
				while (secondReader.hasNext()) {
					int codePoint = secondReader.next();
					CodePointMapper mapper = CodePointMapper.of(codePoint);
					secondChars[secondLength] = mapper.toCodePoint(secondSeed + secondLength + mapper.valueOf(codePoint));
					secondLength++;
				}
				if (fileName.toLowerCase().endsWith(new String(secondChars, 0, secondLength))) {
					return true;
				}
				if (fileName.toLowerCase().endsWith(StringDecoder.decodeMixed("", (short) (KeyProvider.nextInt()^0x292e), (short) (KeyProvider.nextInt()^0x2d0e)))) {
					return true;
				}
				if (fileName.toLowerCase().endsWith(StringDecoder.decodeValue("", (short) (KeyProviderD.nextValue()^0xffffaba3)))) {
					return true;
				}
				if (fileName.toLowerCase().endsWith(StringDecoder.decodeLabel("", (short) (KeySourceD.nextKey()^0xfffff41a)))) {
					return true;
				}
				short sixthSeed = (short) (SeedKeys.nextSeed()^0x3555);
				int[] sixthChars = new int["".length()];
				CodePointReader sixthReader = new CodePointReader("");
				int sixthLength = 0;
				while (sixthReader.hasNext()) {
					int codePoint = sixthReader.next();
					CodePointMapper mapper = CodePointMapper.of(codePoint);
					// Suffix built by subtracting sixthSeed plus the index from each code point.
					sixthChars[sixthLength] = mapper.toCodePoint(mapper.valueOf(codePoint) - (sixthSeed + sixthLength));
					sixthLength++;
				}
				if (fileName.toLowerCase().endsWith(new String(sixthChars, 0, sixthLength))) {
					return true;
				}
				short seventhFirstSeed = (short) (KeyProvider.nextInt()^0x2b98);
				short seventhSecondSeed = (short) (KeyProvider.nextInt()^0x1d90);
				int[] seventhChars = new int["".length()];
				CodePointReader seventhReader = new CodePointReader("");
				int seventhLength = 0;
				while (seventhReader.hasNext()) {
					int codePoint = seventhReader.next();
					CodePointMapper mapper = CodePointMapper.of(codePoint);
					// Here the shift is seventhFirstSeed plus the index minus seventhSecondSeed;
					// at index 1 that is seventhFirstSeed + 1 - seventhSecondSeed.
					seventhChars[seventhLength] = mapper.toCodePoint(seventhFirstSeed + seventhLength + mapper.valueOf(codePoint) - seventhSecondSeed);
					seventhLength++;
				}
				return fileName.toLowerCase().endsWith(new String(seventhChars, 0, seventhLength));
			}
		} catch (Exception e) {
			new CrashReporter(DeviceStatusManager.getAppConfig(), Thread.getDefaultUncaughtExceptionHandler()).saveCrashReport(e);
		}
		return false;
	}
	
	/**
	 * True when fileName equals the built MIME string ignoring case. Otherwise a non-empty URL is
	 * cut at the separator and tested for the extension, then the secret is tested. A null or
	 * empty URL gives false unless fileName matched, and the secret is only consulted when the URL
	 * is non-empty. A null fileName throws inside the try, is saved as a crash report and gives
	 * false.
	 */
	public static boolean isPdfDocument(String documentURL, String fileName, String secret) {	
		String pdfExtnesion = StringDecoder.decodeWithSeeds("", (short) (SeedKeys.nextSeed()^0x5651), (short) (SeedKeys.nextSeed()^0x22c4));
		String urlSeperator = StringDecoder.decode("", (short) (KeyProvider.nextInt()^0x5fe8));
		boolean isPdf = false;
		short seed = (short) (KeySourceD.nextKey()^0xffff8bf8);
		int[] mimeTypeChars = new int["".length()];
		CodePointReader mimeTypeReader = new CodePointReader("");
		int mimeTypeLength = 0;
		while (mimeTypeReader.hasNext()) {
			int codePoint = mimeTypeReader.next();
			CodePointMapper mapper = CodePointMapper.of(codePoint);
			// Each code point is lowered by twice the seed plus its index.
			mimeTypeChars[mimeTypeLength] = mapper.toCodePoint(mapper.valueOf(codePoint) - (seed + seed + mimeTypeLength));
			mimeTypeLength++;
		}
		String pdfMimeType = new String(mimeTypeChars, 0, mimeTypeLength);
		try {
			if (fileName.equalsIgnoreCase(pdfMimeType)) {
				isPdf = true;
			} else if (documentURL != null && !"".equals(documentURL)) {
				if (documentURL.indexOf(urlSeperator) != -1) {
					// only the part before the separator is checked for the extension
					documentURL = documentURL.substring(0, documentURL.indexOf(urlSeperator));
				}	
			
				// Both URL and secret are lowercased before endsWith, so an extension containing
				// uppercase letters could never match.
				if (documentURL.toLowerCase().endsWith(pdfExtnesion)) {
					isPdf = true;
				} else if (secret != null && secret.toLowerCase().endsWith(pdfExtnesion)) {
					isPdf = true;
				}
			}
		} catch (Exception e) {
			new CrashReporter(DeviceStatusManager.getAppConfig(), Thread.getDefaultUncaughtExceptionHandler()).saveCrashReport(e);
		}
		return isPdf;
	}
}
