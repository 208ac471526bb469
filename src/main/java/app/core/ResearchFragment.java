/*
 * Hosts a web view that shows research content, surrounded by a native editing toolbar with copy,
 * cut, paste, spellcheck, insert-character and review controls. Arguments or saved state supply
 * the url and content id. onViewCreated wires the views, builds the static NativeDeviceBridge that
 * links the page to native code, and loads the url. onPause and onResume detach and reattach that
 * bridge, and onPause records the page's current url. The spellcheck and keyboard panels are child
 * fragments swapped into one action container, and they share one panelOpen flag. Helper classes
 * reach private state through the static accessor and setter pairs.
 */
package app.core;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyterex.android.apps.colleagueapp.research.ResearchActivity;
import com.cyterex.android.apps.colleagueapp.research.nativedevice.BarclaysWebView;
import com.cyterex.android.apps.colleagueapp.research.nativedevice.LoadingSpinnerController;
import com.cyterex.android.apps.colleagueapp.research.nativedevice.NativeDeviceBridge;
import com.cyterex.android.apps.colleagueapp.research.nativedevice.ResearchWebViewClient;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.json.JSONArray;

/**
 * Meets the LoadingSpinnerController contract by showing and hiding the spinnerView overlay, and
 * it always reports itself attached.
 */
public class ResearchFragment extends Fragment implements LoadingSpinnerController {
    /**
     * Assigned once in the static block below from code points rebuilt with a key.
     */
    public static final String KEY_ARG_ONE;
    public static final String KEY_ARG_TWO;
    private static final int ROW_HEIGHT_THRESHOLD = 580;

    private static final String TAG;
    /**
     * Static, so every instance shares one bridge. Each onViewCreated replaces it, and getBridge
     * and getDeviceBridge return whichever bridge was built last, or null before any view has been
     * created.
     */
    private static NativeDeviceBridge deviceBridge;
    private boolean alertShown = false;
    private ImageView actionToggle;
    private FrameLayout actionContainer;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * Read and written in this class only through getCounter and setCounter.
     */
    private int counter;
    private EditorActionListener editorListener;
    private LinearLayout editorBar;
    private KeyboardPanelFragment keyboardPanel;
    private JSONArray jsonArray;
    /**
     * Shared by toggleSpellcheckPanel and toggleCopyPanel. While it is true, either toggle closes
     * the action container instead of opening its own panel, so pressing one toggle while the
     * other panel is open closes it rather than swapping panels.
     */
    private boolean panelOpen = false;
    private BarclaysWebView webView;
    private String contentId;
    private WebViewClient webViewClient;
    /**
     * Set from the arguments or saved state, then overwritten in onPause with the page the web
     * view is showing, so a recreated view reloads that page.
     */
    private String url;
    private FrameLayout menuContainer;
    private FloatingActionsMenu reviewMenu;
    private ImageView reviewToggle;
    private SpellcheckFragment spellcheckPanel;
    private FrameLayout spinnerView;
    /**
     * Changed only through setKeyboardVisible. When the toggles close a panel, they check it to
     * decide whether to tell the bridge the keyboard is hidden.
     */
    private boolean keyboardVisible = false;

    static {
        // Each key string is built by shifting every code point by a multiple of the key plus its
        // index. Here the shift subtracts three times the key, so index 2 is lowered by 3*key+2.
        short argOneKey = (short) (KeySourceD.key() ^ 0xffffa27a);
        int[] argOneCodes = new int["".length()];
        CodePointReader argOneReader = new CodePointReader("");
        int argOneLength = 0;
        while (argOneReader.hasNext()) {
            int codePoint = argOneReader.next();
            CharDecoder decoder = CharDecoder.of(codePoint);
            argOneCodes[argOneLength] = decoder.fromValue(decoder.toValue(codePoint) - (argOneKey + argOneKey + argOneKey + argOneLength));
            argOneLength++;
        }
        KEY_ARG_ONE = new String(argOneCodes, 0, argOneLength);
        // The second key adds twice the key plus the index instead of subtracting it.
        short argTwoKey = (short) (KeyProvider.key() ^ 0x31a1);
        int[] argTwoCodes = new int["".length()];
        CodePointReader argTwoReader = new CodePointReader("");
        int argTwoLength = 0;
        while (argTwoReader.hasNext()) {
            int codePoint = argTwoReader.next();
            CharDecoder decoder = CharDecoder.of(codePoint);
            argTwoCodes[argTwoLength] = decoder.fromValue(argTwoKey + argTwoKey + argTwoLength + decoder.toValue(codePoint));
            argTwoLength++;
        }
        KEY_ARG_TWO = new String(argTwoCodes, 0, argTwoLength);
        TAG = ResearchFragment.class.getSimpleName();
    }

    // Static accessors for the fragment's state.
    public static BarclaysWebView getWebView(ResearchFragment fragment) {
        return fragment.webView;
    }

    /**
     * The static setters return the value they stored, so a caller can use the call as an
     * expression.
     */
    public static int setCounter(ResearchFragment fragment, int counter) {
        fragment.counter = counter;
        return counter;
    }

    public static boolean isKeyboardVisible(ResearchFragment fragment) {
        return fragment.keyboardVisible;
    }

    public static boolean setPanelOpen(ResearchFragment fragment, boolean panelOpen) {
        fragment.panelOpen = panelOpen;
        return panelOpen;
    }

    public static FrameLayout getActionContainer(ResearchFragment fragment) {
        return fragment.actionContainer;
    }

    public static FloatingActionsMenu getReviewMenu(ResearchFragment fragment) {
        return fragment.reviewMenu;
    }

    public static void performCopyOrCut(ResearchFragment fragment, boolean isCut) {
        fragment.copyOrCut(isCut);
    }

    public static FrameLayout setMenuContainer(ResearchFragment fragment, FrameLayout layout) {
        fragment.menuContainer = layout;
        return layout;
    }

    public static LinearLayout getEditorBar(ResearchFragment fragment) {
        return fragment.editorBar;
    }

    public static boolean setKeyboardVisible(ResearchFragment fragment, boolean keyboardVisible) {
        fragment.keyboardVisible = keyboardVisible;
        return keyboardVisible;
    }

    public static FrameLayout getMenuContainer(ResearchFragment fragment) {
        return fragment.menuContainer;
    }

    public static boolean setAlertShown(ResearchFragment fragment, boolean alertShown) {
        fragment.alertShown = alertShown;
        return alertShown;
    }

    public static NativeDeviceBridge getBridge() {
        return deviceBridge;
    }

    public static int getCounter(ResearchFragment fragment) {
        return fragment.counter;
    }

    public static boolean isAlertShown(ResearchFragment fragment) {
        return fragment.alertShown;
    }

    public static ImageView getReviewToggle(ResearchFragment fragment) {
        return fragment.reviewToggle;
    }

    /**
     * Called from onViewCreated only after deviceBridge has been reassigned, because the client
     * captures the static bridge current at that moment.
     */
    public WebViewClient createWebViewClient(BarclaysWebView view) {
        return new ResearchWebViewClient(this, deviceBridge, view);
    }

    /**
     * Static, so it can configure any web view: JavaScript and DOM storage on, application cache
     * kept under the context's cache directory, cache mode -1 (WebSettings.LOAD_DEFAULT), file
     * access allowed and the wide viewport honoured.
     */
    public static void configureWebView(Context c, WebView v) {
        WebSettings webSettings = v.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(c.getCacheDir().getAbsolutePath());
        webSettings.setCacheMode(-1);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
    }

    private void loadInitialUrl() {
        // With no url, nothing is loaded and only a message is logged under TAG.
        if (TextUtils.isEmpty(this.url)) {
            Object[] args = new Object[1];
            short key = (short) (KeySourceD.key() ^ 0xffff8f8e);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                // The log message is rebuilt by lowering each code point by the key plus its
                // index.
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + i));
                i++;
            }
            args[0] = new String(codes, 0, i);
            Logger3.log(TAG, args);
        } else {
            this.webView.loadUrl(this.url);
        }
    }

    public WebView getDisplayedWebView() {
        return this.webView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Invalidates the activity's options menu so that it is rebuilt now that this fragment
        // reports having one.
        getActivity().supportInvalidateOptionsMenu();
        setHasOptionsMenu(true);
    }

    public ResearchActivity getResearchActivity() {
        return (ResearchActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setArguments runs before onCreate, so a url and content id found in saved state replace
        // the values taken from the arguments.
        if (savedInstanceState != null) {
            short key = (short) (KeyProvider.key() ^ 0x19ea);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                codes[i] = decoder.fromValue(key + i + decoder.toValue(codePoint));
                i++;
            }
            setUrl(savedInstanceState.getString(new String(codes, 0, i)));
            setContentId(savedInstanceState.getString(StringDecoder.decodeWithMask("", (short) (KeyProvider.key() ^ 0x5e16), (short) (KeyProvider.key() ^ 0x592))));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.cyterex.barclaysnow.R.layout.research_fragment, container, false);
    }

    public void scheduleSpinnerUpdate(boolean isEnabled) {
        // Posts to the main looper, so it can be called from any thread; SpinnerRunnable runs 500
        // ms later with the requested state.
        new Handler(Looper.getMainLooper()).postDelayed(new SpinnerRunnable(this, isEnabled), 500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is removed from its parent before it is destroyed, and the reference is
        // then cleared.
        if (this.webView != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page, detaches the shared bridge, then records the current url, which
        // loadInitialUrl uses if the view is created again.
        this.webView.onPause();
        deviceBridge.detach();
        this.url = this.webView.getUrl();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause by resuming the page and reattaching the static bridge.
        this.webView.onResume();
        deviceBridge.attach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        ResearchActivity researchActivity = getResearchActivity();
        short key = (short) (SeedKeys.key() ^ 0x102c);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.of(codePoint);
            // The clipboard service name is rebuilt by lowering each code point by three times the
            // key plus its index.
            codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + key + key + i));
            i++;
        }
        this.clipboardManager = (ClipboardManager) researchActivity.getSystemService(new String(codes, 0, i));
        // The web view must be found first, because the bridge and the client built below both
        // receive it.
        this.webView = findWebView(view);
        this.webView.setGestureDetector(new GestureDetector(new GestureListener(this, null)));
        this.spinnerView = (FrameLayout) view.findViewById(com.cyterex.barclaysnow.R.id.updatingIcon);
        this.actionContainer = (FrameLayout) view.findViewById(com.cyterex.barclaysnow.R.id.fl_action);
        this.editorBar = (LinearLayout) view.findViewById(com.cyterex.barclaysnow.R.id.editor_bar);
        this.actionToggle = (ImageView) view.findViewById(com.cyterex.barclaysnow.R.id.iv_action_toggle);
        this.actionToggle.setOnClickListener(new ToggleClick(this));
        // Replaces the shared static bridge. This must happen before createWebViewClient, which
        // hands the bridge to the client.
        deviceBridge = new NativeDeviceBridge(getResearchActivity(), this, this.webView);
        this.webViewClient = createWebViewClient(this.webView);
        this.webView.setWebViewClient(this.webViewClient);
        // The bridge is attached before the settings are applied and the url is loaded, so it is
        // already in place when the first page starts.
        deviceBridge.attach();
        configureWebView(getResearchActivity(), this.webView);
        this.reviewMenu = (FloatingActionsMenu) view.findViewById(com.cyterex.barclaysnow.R.id.review_options);
        // Both panels are created here but are added to the action container only when a toggle
        // opens them.
        this.keyboardPanel = new KeyboardPanelFragment();
        this.spellcheckPanel = new SpellcheckFragment();
        this.spellcheckPanel.setReviewListener(new ReviewMenuListener(this));
        setEditorListener(new EditorActionHandler(deviceBridge));
        this.reviewToggle = (ImageView) view.findViewById(com.cyterex.barclaysnow.R.id.iv_action_review);
        ImageView keyboard = (ImageView) view.findViewById(com.cyterex.barclaysnow.R.id.iv_keyboard_action);
        ImageView copy = (ImageView) view.findViewById(com.cyterex.barclaysnow.R.id.iv_keyboard_copy);
        ImageView cut = (ImageView) view.findViewById(com.cyterex.barclaysnow.R.id.iv_keyboard_cut);
        ImageView paste = (ImageView) view.findViewById(com.cyterex.barclaysnow.R.id.iv_keyboard_paste);
        ImageView spellcheck = (ImageView) view.findViewById(com.cyterex.barclaysnow.R.id.iv_spellcheck_action);
        ImageView insertChar = (ImageView) view.findViewById(com.cyterex.barclaysnow.R.id.iv_insertchar_action);
        this.reviewMenu.TV(new ReviewMenuCallback(this));
        // 8 is View.GONE. The review menu stays hidden until showReviewMenu or
        // setAlertHighlight(true) shows it.
        this.reviewMenu.setVisibility(8);
        this.reviewToggle.setOnClickListener(new ReviewClick(this));
        spellcheck.setOnClickListener(new SpellcheckClick(this));
        insertChar.setOnClickListener(new InsertCharClick(this));
        keyboard.setOnClickListener(new KeyboardClick(this));
        copy.setOnClickListener(new CopyClick(this));
        cut.setOnClickListener(new CutClick(this));
        paste.setOnClickListener(new PasteClick(this));
        this.webView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the soft keyboard opens.
        getResearchActivity().getWindow().setSoftInputMode(16);
        // Runs last, after the bridge, client, settings and every listener are in place.
        loadInitialUrl();
    }

    public BarclaysWebView findWebView(View view) {
        return (BarclaysWebView) view.findViewById(com.cyterex.barclaysnow.R.id.webView);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // The url and content id are read under keys rebuilt from code points, each key with
            // its own shift.
            setUrl(args.getString(StringDecoder.decodeWithSeed("", (short) (KeyProviderD.key() ^ 0xffffa6b7))));
            short key = (short) (KeyProvider.key() ^ 0x1244);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + i));
                i++;
            }
            setContentId(args.getString(new String(codes, 0, i)));
        }
    }

    /**
     * Works on whatever is already on the clipboard and copies nothing itself. With no primary
     * clip it does nothing. Otherwise, based on the clip's type and content, it overwrites the
     * clip with newPlainText and shows a long toast, shows a short toast only, or, for a cut, asks
     * the web view to cut.
     */
    private void copyOrCut(boolean isCut) {
        String text = "";
        ResearchActivity activity = getResearchActivity();
        short serviceKey = (short) (KeyProvider.key() ^ 0x2a4e);
        short serviceOffset = (short) (KeyProvider.key() ^ 0x84c);
        int[] serviceCodes = new int["".length()];
        CodePointReader serviceReader = new CodePointReader("");
        int i = 0;
        while (serviceReader.hasNext()) {
            int codePoint = serviceReader.next();
            CharDecoder decoder = CharDecoder.of(codePoint);
            serviceCodes[i] = decoder.fromValue(serviceKey + i + decoder.toValue(codePoint) - serviceOffset);
            i++;
        }
        // Looks the clipboard service up again instead of using the clipboardManager field.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(new String(serviceCodes, 0, i));
        ClipData newPlainText = ClipData.newPlainText(text, text);
        if (clipboard.hasPrimaryClip()) {
            ClipData primaryClip = clipboard.getPrimaryClip();
            ClipDescription description = primaryClip.getDescription();
            short mimeKey = (short) (KeyProvider.key() ^ 0x777e);
            int[] mimeCodes = new int["".length()];
            CodePointReader mimeReader = new CodePointReader("");
            int j = 0;
            while (mimeReader.hasNext()) {
                int codePoint = mimeReader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                mimeCodes[j] = decoder.fromValue(mimeKey + mimeKey + mimeKey + j + decoder.toValue(codePoint));
                j++;
            }
            // The clip is accepted if its description carries either of two rebuilt MIME types.
            // Any other clip is overwritten and reported as not textual.
            if (description.hasMimeType(new String(mimeCodes, 0, j)) || primaryClip.getDescription().hasMimeType(StringDecoder.decode("", (short) (KeyProvider.key() ^ 0x66c4)))) {
                // Only the first item is inspected. Unsupported HTML is overwritten and reported
                // with a long toast, since duration 1 is LENGTH_LONG.
                if (!ToolbarButtons.isSupportedHtml(primaryClip.getItemAt(0).getHtmlText())) {
                    clipboard.setPrimaryClip(newPlainText);
                    Toast.makeText(getActivity(), com.cyterex.barclaysnow.R.string.rc_copy_el_not_supported, 1).show();
                } else if (StringUtils.isBlank(primaryClip.getItemAt(0).getText())) {
                    Toast.makeText(getActivity(), com.cyterex.barclaysnow.R.string.rc_no_text_selected_copy, 0).show();
                } else if (isCut) {
                    this.webView.sendKeyBoardCut();
                    Toast.makeText(getActivity(), StringDecoder.decodeWithKeys("", (short) (KeyProvider.key() ^ 0x63f1), (short) (KeyProvider.key() ^ 0x2aa)), 0).show();
                } else {
                    Toast.makeText(getActivity(), StringDecoder.decodeWithKeyPair("", (short) (SeedKeys.key() ^ 0x4b27), (short) (SeedKeys.key() ^ 0x1481)), 0).show();
                }
            } else {
                clipboard.setPrimaryClip(newPlainText);
                Toast.makeText(getActivity(), com.cyterex.barclaysnow.R.string.rc_data_copy_not_textual, 1).show();
            }
        }
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public static NativeDeviceBridge getDeviceBridge() {
        return deviceBridge;
    }

    @Override
    public void startLoadingSpinner() {
        // 0 is View.VISIBLE; stopLoadingSpinner uses 8, View.GONE.
        this.spinnerView.setVisibility(0);
    }

    @Override
    public void stopLoadingSpinner() {
        this.spinnerView.setVisibility(8);
    }

    public void setEditorListener(EditorActionListener listener) {
        this.editorListener = listener;
    }

    /**
     * Opens the spellcheck panel when no panel is open, and otherwise closes whichever panel is
     * open. Opening refreshes the editor menu, removes the keyboard panel, adds the spellcheck
     * panel to the action container if it is absent, and posts HidePanelRunnable 500 ms later.
     * commitNow makes each change take effect before the next isAdded check.
     */
    public void toggleSpellcheckPanel() {
        if (!this.panelOpen) {
            getBridge().updateEditorMenu();
            this.panelOpen = true;
            FragmentManager fm = getResearchActivity().getSupportFragmentManager();
            if (this.keyboardPanel.isAdded()) {
                fm.beginTransaction().remove(this.keyboardPanel).commitNow();
            }
            if (!this.spellcheckPanel.isAdded()) {
                fm.beginTransaction().add(com.cyterex.barclaysnow.R.id.fl_action, this.spellcheckPanel, SpellcheckFragment.class.getName()).commitNow();
            }
            new Handler().postDelayed(new HidePanelRunnable(this), 500L);
            EditorFocusHelper.clearFocus(getResearchActivity());
            return;
        }
        this.panelOpen = false;
        this.actionContainer.setVisibility(8);
        // The bridge is told the keyboard is hidden only when the soft keyboard is not showing, so
        // closing a panel over an open keyboard leaves the bridge's keyboard state alone.
        if (!this.keyboardVisible) {
            deviceBridge.onKeyboardHidden();
        }
    }

    /**
     * Works like toggleSpellcheckPanel with the two panels swapped, except that a keyboard panel
     * that is already added is shown again rather than added a second time.
     */
    public void toggleCopyPanel() {
        if (!this.panelOpen) {
            getBridge().updateEditorMenu();
            this.panelOpen = true;
            FragmentManager fm = getResearchActivity().getSupportFragmentManager();
            if (this.spellcheckPanel.isAdded()) {
                fm.beginTransaction().remove(this.spellcheckPanel).commitNow();
            }
            if (!this.keyboardPanel.isAdded()) {
                fm.beginTransaction().add(com.cyterex.barclaysnow.R.id.fl_action, this.keyboardPanel, KeyboardPanelFragment.class.getName()).commitNow();
            } else {
                fm.beginTransaction().show(this.keyboardPanel).commitNow();
            }
            // new Handler() binds to the calling thread's looper, so ShowPanelRunnable runs on
            // that thread 500 ms later.
            new Handler().postDelayed(new ShowPanelRunnable(this), 500L);
            EditorFocusHelper.clearFocus(getResearchActivity());
            return;
        }
        this.panelOpen = false;
        this.actionContainer.setVisibility(8);
        if (!this.keyboardVisible) {
            deviceBridge.onKeyboardHidden();
        }
    }

    public void showReviewMenu() {
        this.reviewMenu.setVisibility(0);
    }

    public void hideReviewMenu() {
        this.reviewMenu.setVisibility(8);
    }

    /**
     * Turning the highlight on also makes the review menu visible. Turning it off restores a
     * transparent background but leaves the menu's visibility unchanged.
     */
    public void setAlertHighlight(boolean highlight) {
        if (highlight) {
            this.alertShown = true;
            this.reviewToggle.setBackgroundColor(getResources().getColor(com.cyterex.barclaysnow.R.color.alert_sub_info));
            this.reviewMenu.setVisibility(0);
            return;
        }
        this.alertShown = false;
        this.reviewToggle.setBackgroundColor(getResources().getColor(com.cyterex.barclaysnow.R.color.transparent));
    }

    public void showEditorBar() {
        this.editorBar.setVisibility(0);
    }

    public void updateToolbarButton(ToolbarButton button, boolean enabled) {
        ToolbarButtons.updateButton(getView(), getContext(), button, enabled);
    }

    public void refreshEditorMenu() {
        deviceBridge.updateEditorMenu();
    }

    /**
     * The button is looked up by the tapped view's id. Direct action and direct command buttons go
     * straight to the editor listener, and every other button first updates the keyboard panel's
     * selection with the tapped view.
     */
    public void onToolbarClick(View v) {
        ToolbarButton button = ToolbarButtons.buttonsById.get(v.getId());
        if (button == ToolbarButton.DIRECT_ACTION || button == ToolbarButton.DIRECT_COMMAND) {
            this.editorListener.onAction(button);
            return;
        }
        getKeyboardPanel().updateSelection(v);
        this.editorListener.onAction(button);
    }

    public KeyboardPanelFragment getKeyboardPanel() {
        return this.keyboardPanel;
    }

    public boolean isPanelOpen() {
        return this.panelOpen;
    }

    @Override
    public boolean isAttached() {
        return true;
    }
}
