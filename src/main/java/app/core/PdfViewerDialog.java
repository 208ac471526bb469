/*
 * Full-screen dialog that shows a document in a QPDFViewerView. newInstance stores the document
 * URL and a prefix as arguments on one shared static instance, and onCreate reads them back.
 * onAttach registers a key with PDFDocument, and onCreateView inflates the layout, wires the back
 * button and swaps the activity's orientation for FULL_USER after saving it. onViewCreated decides
 * through isPdf whether to load, prepends a configured base to some URLs and starts
 * DocumentLoadTask. The saved orientation is put back by the back button and by onDetach.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import com.cyterex.android.apps.colleagueapp.CIConfig;
import com.cyterex.barclaysnow.R;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.viewer.QPDFViewerView;

public class PdfViewerDialog
        extends DialogFragment implements View.OnClickListener
{

    public final static String ARGUMENT_KEY_FILE;
    public final static String ARGUMENT_KEY_PREFIX;

    static {
        ARGUMENT_KEY_FILE = StringDecoder.decode("", (short) (SeedSource.value() ^ 0xfffff03c), (short) (SeedSource.value() ^ 0xffff8eac));
        short key = (short) (MaskSource.value() ^ 0x1047);
        short shift = (short) (MaskSource.value() ^ 0x2470);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(key + i + mapper.toValue(codePoint) + shift);
            i++;
        }
        ARGUMENT_KEY_PREFIX = new String(codePoints, 0, i);
    }

    /**
     * Set in onCreateView; null before that.
     */
    private QPDFViewerView viewerView;

    public static QPDFViewerView getViewer(PdfViewerDialog instance) {
        return instance.viewerView;
    }

    /**
     * Progress container found in onCreateView; null until the view exists.
     */
    public FrameLayout progressHolder;

    /**
     * The single instance that newInstance reuses; getInstance returns null before the first
     * newInstance call.
     */
    private static PdfViewerDialog instance;

    public static PdfViewerDialog getInstance(){
        return instance;
    }


    /**
     * Orientation captured in onCreateView before FULL_USER is forced, and reapplied by onClick
     * and onDetach.
     */
    private int savedOrientation;
    /**
     * URL read from the arguments. onViewCreated may prefix it with a configured base before
     * loading.
     */
    private String documentUrl;
    private ImageButton backButton;
    private String urlPrefix;

    /**
     * Decides whether a document should be loaded. A prefix equal, ignoring case, to a computed
     * value returns true at once. Otherwise the URL is cut at the first delimiter, lowercased, and
     * tested for a computed suffix.
     */
    public static boolean isPdf(String docURL, String urlPref)
    {
        boolean isPDF = false;
        String delimiter = StringDecoder.reveal("", (short) (OffsetSource.value() ^ 0x52b1));
        short key = (short) (MaskSource.value() ^ 0x462f);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(key + key + i + mapper.toValue(codePoint));
            i++;
        }
        String specialPrefix = new String(codePoints, 0, i);
        try {
            // A null urlPref throws NullPointerException here, which the catch turns into false.
            if(urlPref.equalsIgnoreCase(specialPrefix))
                return true;
            if (docURL == null || "".equals(docURL))
                return false;
            // Everything from the first delimiter on is dropped: with the delimiter at index 10,
            // only characters 0 to 9 remain.
            if (docURL.indexOf(delimiter) != -1)
                docURL = docURL.substring(0, docURL.indexOf(delimiter));

            String docURLLower = docURL.toLowerCase();

            // The URL was lowercased above, so this suffix test ignores case in the URL.
            if (docURLLower.endsWith(StringDecoder.restore("", (short) (SeedSource.value() ^ 0xffffa5f3))))
                isPDF = true;
        }
        catch (Exception e){
            return false;
        }

        return isPDF;
    }

    /**
     * Always returns the shared instance and replaces its arguments, so the last call decides the
     * URL and prefix.
     */
    public static PdfViewerDialog newInstance(String documentUrl, String prefix) {
        if(instance == null) {
            instance = new PdfViewerDialog();
        }
        PdfViewerDialog pdfViewerDialog = instance;
        Bundle args = new Bundle();
        // The keys computed here must produce the same strings as the lookups in onCreate, or
        // documentUrl and urlPrefix end up null.
        args.putString(StringDecoder.deobfuscate("", (short) (SeedSource.value() ^ 0xffffa494)), documentUrl);
        args.putString(StringDecoder.decrypt("", (short) (MaskSource.value() ^ 0x7d27), (short) (MaskSource.value() ^ 0x6353)), prefix);
        pdfViewerDialog.setArguments(args);
        return instance;
    }

    public static int getSavedOrientation(PdfViewerDialog instance) {
        return instance.savedOrientation;
    }

    /**
     * Registers a key built by the loop below with PDFDocument before any view exists. A
     * ClassCastException is rethrown with the activity text followed by a computed message.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        short key = (short) (KeySourceD.value() ^ 0xffffbf96);
        short shift = (short) (KeySourceD.value() ^ 0xffffc2bf);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(key + i + mapper.toValue(codePoint) - shift);
            i++;
        }
        String licenseKey = new String(codePoints, 0, i);

		try
		{
            PDFDocument.setKey(licenseKey, activity);
		}
		catch (ClassCastException e)
		{
            short messageKey = (short) (MaskSource.value() ^ 0x6dd);
            int[] messageCodePoints = new int["".length()];
            CodePointReader messageReader = new CodePointReader("");
            int j = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                messageCodePoints[j] = mapper.fromValue(messageKey + messageKey + messageKey + j + mapper.toValue(codePoint));
                j++;
            }
			throw new ClassCastException(activity.toString() + new String(messageCodePoints, 0, j));
		}
    }

    @Override
    public void onClick(View btnview) {
        // Only the back button is handled: the dialog closes and the orientation saved in
        // onCreateView is restored.
        if (btnview.getId() == R.id.ibtn_back)
        {
            this.dismiss();
            getActivity().setRequestedOrientation(savedOrientation);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null; isPdf then returns false and no load starts.
        if (getArguments() != null) {
            short key = (short) (KeySourceD.value() ^ 0xffffb2a4);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codePoints[i] = mapper.fromValue(mapper.toValue(codePoint) - (key + key + i));
                i++;
            }
            documentUrl = getArguments().getString(new String(codePoints, 0, i));
            urlPrefix = getArguments().getString(StringDecoder.decode("", (short) (KeySourceD.value() ^ 0xffffc8b4), (short) (KeySourceD.value() ^ 0xffff92d2)));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog, so the dialog it builds uses the
        // no-title full-screen theme.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar_Fullscreen);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        short key = (short) (SeedSource.value() ^ 0xfffff270);
        short shift = (short) (SeedSource.value() ^ 0xffffc9c9);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            codePoints[i] = mapper.fromValue(key + i + mapper.toValue(codePoint) + shift);
            i++;
        }
        dialog.setTitle(new String(codePoints, 0, i));
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);


        // Renders the whole view tree in software.
        rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        backButton = (ImageButton) rootView.findViewById(R.id.ibtn_back);
        backButton.setOnClickListener(this);
        progressHolder = (FrameLayout) rootView.findViewById(R.id.progressBarHolder);
        viewerView = (QPDFViewerView) rootView.findViewById(R.id.pdfviewctrl);
        // The built-in toolbar is hidden, and the viewer is given the host activity.
        viewerView.getToolbar().setVisibility(View.GONE);
        viewerView.setActivity(getActivity());
        // The current orientation is saved before FULL_USER is requested; reversing the order
        // would make the later restore reapply FULL_USER.
        savedOrientation = getActivity().getRequestedOrientation();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the orientation even when the dialog goes away without the back button.
        getActivity().setRequestedOrientation(savedOrientation);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only documents that isPdf accepts are loaded. A URL that lacks a computed leading prefix
        // gets a base value from a CIConfig property prepended, and DocumentLoadTask receives this
        // dialog and the final URL.
        if (isPdf(documentUrl, urlPrefix))
        {
            short key = (short) (OffsetSource.value() ^ 0x2824);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                codePoints[i] = mapper.fromValue(key + i + mapper.toValue(codePoint));
                i++;
            }
            if(!documentUrl.startsWith(new String(codePoints, 0, i)))
            {
                documentUrl =
                        CIConfig.getInstance().
                        getValuefromProperty(StringDecoder.decrypt("", (short) (KeySourceD.value() ^ 0xffffe0bc), (short) (KeySourceD.value() ^ 0xfffff25e)))
                        + documentUrl;
            }

            new DocumentLoadTask(this, null).execute(documentUrl);
        }
    }

}
