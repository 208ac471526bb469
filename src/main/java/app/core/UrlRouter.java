/*
 * Routes links opened in the app's WebViews using two rule sets built from a JSON config:
 * navigation rules map a URL and origin to a LinkType and an optional key, and external rules
 * answer whether a URL may load at all. loadRules parses the config, feeds each rule through
 * applyRule into fresh sets and only then installs them. shouldOverrideUrl and handleUrl look up
 * the navigation rule for a URL, then start an activity, show a dialog, open a document fragment
 * or send JavaScript into the Cordova view. shouldAllow consults the external rules. Until
 * loadRules reads a true enabled flag, shouldAllow returns null and the other routing methods
 * return false.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.cyterex.barclaysnow.R;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.json.JSONArray;
import org.json.JSONObject;

public class UrlRouter {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares the same flag and rule sets.
	 */
	private static UrlRouter instance = new UrlRouter();

	/**
	 * Every public routing method checks this first. It only becomes true inside loadRules.
	 */
	private boolean enabled = false;
	/**
	 * Both sets start empty and are replaced as a whole by loadRules, never edited in place after
	 * installation.
	 */
	private RuleSet navigationRules = new RuleSet();
	private RuleSet externalRules = new RuleSet();

	/**
	 * Adds one parsed config rule to the given sets. A null loader produces only an external rule.
	 * A non-null loader always produces a navigation rule for the rule's own origin, and IN_APP
	 * adds extra entries. Example with URL U: IN_APP from MAIN yields external (U, SECONDARY),
	 * navigation (U, SECONDARY, IN_APP) and navigation (U, MAIN, IN_APP). IN_APP from SECONDARY
	 * yields external (U, SECONDARY) and navigation (U, SECONDARY, IN_APP). EXTERNAL from MAIN
	 * yields only navigation (U, MAIN, EXTERNAL).
	 */
	private void applyRule(String url, Origin origin, LinkType loader, String key, RuleSet navRules, RuleSet extRules) throws Exception {
		if (loader != null) {
			if (LinkType.IN_APP.equals(loader)) {
				if (Origin.MAIN.equals(origin)) {
					// in-app links of the main view are also registered for the secondary view
					Object[] args = {url, loader, Origin.SECONDARY};
					// The loop builds the log text one code point at a time, shifting each value
					// by an offset that grows by one per position. The same pattern produces each
					// runtime string in this class.
					short offset = (short) (KeyProvider.seed() ^ 0x6f91);
					short shift = (short) (KeyProvider.seed() ^ 0x2482);
					int[] chars = new int["".length()];
					CodePointIterator iterator = new CodePointIterator("");
					int count = 0;
					while (iterator.hasNext()) {
						int codePoint = iterator.next();
						CharCodec codec = CharCodec.of(codePoint);
						chars[count] = codec.fromValue(codec.toValue(codePoint) - (offset + count) + shift);
						count++;
					}
					Logger.log(new String(chars, 0, count), args);
					extRules.addRule(url, false, Origin.SECONDARY, null, key);
					navRules.addRule(url, false, Origin.SECONDARY, LinkType.IN_APP, key);
				} else {
					// For an IN_APP rule from any origin other than MAIN, the external rule keeps
					// that rule's own origin. It is not moved to SECONDARY.
					extRules.addRule(url, false, origin, null, key);
				}
			}
			Object[] args = {url, loader, origin};
			short offset = (short) (KeySourceD.seed() ^ 0xffff8bc4);
			short shift = (short) (KeySourceD.seed() ^ 0xffffa766);
			int[] chars = new int["".length()];
			CodePointIterator iterator = new CodePointIterator("");
			int count = 0;
			while (iterator.hasNext()) {
				int codePoint = iterator.next();
				CharCodec codec = CharCodec.of(codePoint);
				chars[count] = codec.fromValue(offset + count + codec.toValue(codePoint) + shift);
				count++;
			}
			Logger.log(new String(chars, 0, count), args);
			// Reached by every non-null loader, so a MAIN in-app rule is registered for MAIN here
			// in addition to the SECONDARY entries above.
			navRules.addRule(url, false, origin, loader, key);
		} else {
			Object[] args = {url, origin};
			short offset = (short) (SeedKeys.seed() ^ 0x5099);
			int[] chars = new int["".length()];
			CodePointIterator iterator = new CodePointIterator("");
			int count = 0;
			while (iterator.hasNext()) {
				int codePoint = iterator.next();
				CharCodec codec = CharCodec.of(codePoint);
				chars[count] = codec.fromValue(offset + count + codec.toValue(codePoint));
				count++;
			}
			Logger.log(new String(chars, 0, count), args);
			// A rule with no loader only makes the URL acceptable to shouldAllow. It creates no
			// navigation entry of its own.
			extRules.addRule(url, false, origin, null, key);
		}
	}

	/**
	 * Builds an Intent from decoded action and category strings, sets the URL as its data and
	 * starts it from the view's context. It returns true once startActivity returns. If no
	 * activity can handle the Intent, it shows app_not_available_msg and returns false. The outer
	 * catch also covers the Intent construction.
	 */
	private boolean launchIntent(WebView view, String url) {
		try {
			Intent i = new Intent(StringDecoder.decodeMixed("", (short) (KeyProviderD.seed() ^ 0xffffff52), (short) (KeyProviderD.seed() ^ 0xffffdb60)));
			try {
				i.addCategory(StringDecoder.decodeShifted("", (short) (SeedKeys.seed() ^ 0xa15)));
				i.setData(Uri.parse(url));
				view.getContext().startActivity(i);
				short offset = (short) (KeySourceD.seed() ^ 0xffffb638);
				int[] chars = new int["".length()];
				CodePointIterator iterator = new CodePointIterator("");
				int count = 0;
				while (iterator.hasNext()) {
					int codePoint = iterator.next();
					CharCodec codec = CharCodec.of(codePoint);
					chars[count] = codec.fromValue(offset + offset + count + codec.toValue(codePoint));
					count++;
				}
				// The URL is concatenated onto the message rather than passed as a format
				// argument.
				Logger.log(new String(chars, 0, count) + url);
				return true;
			} catch (android.content.ActivityNotFoundException e) {
				DialogHelper.showMessage(view.getContext(), null, R.string.app_not_available_msg);
				return false;
			}
		} catch (android.content.ActivityNotFoundException e) {
			DialogHelper.showMessage(view.getContext(), null, R.string.app_not_available_msg);
			return false;
		}
	}

	/**
	 * Returns the instance created at class load. Configuration changes made through it are seen
	 * by all callers.
	 */
	public static UrlRouter getInstance() {
		return instance;
	}

	private static String escapeForScript(String value) {
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': out.append("\\\\"); break;
				case '\'': out.append("\\'"); break;
				case '"': out.append("\\\""); break;
				case '\n': out.append("\\n"); break;
				case '\r': out.append("\\r"); break;
				case '<': out.append("\\u003c"); break;
				case '>': out.append("\\u003e"); break;
				case '\u2028': out.append("\\u2028"); break;
				case '\u2029': out.append("\\u2029"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Returns a boxed Boolean with three states: null while routing is disabled, otherwise whether
	 * externalRules match the URL for this origin. Callers that unbox it must handle null first.
	 */
	public Boolean shouldAllow(Origin origin, String url) {
		if (isEnabled()) {
			if (externalRules.matches(url, origin)) {
				return true;
			} else {
				return false;
			}
		} else {
			return null;
		}
	}

	/**
	 * If the config's enabled flag is false, it returns right away and the old rule sets stay in
	 * place. Otherwise every rule is parsed into local sets and swapped in at the end. An
	 * exception thrown while parsing propagates out before the swap, so the previously installed
	 * sets remain in use.
	 */
	public void loadRules(JSONObject config) throws Exception {
		this.enabled = config.getBoolean(StringDecoder.decodeRotated("", (short) (KeyProvider.seed() ^ 0x30f2)));

		if (!this.enabled) {
			return;
		}

		// Collected locally so the fields never hold a partly built set while the loop runs.
		RuleSet navRules = new RuleSet();
		RuleSet extRules = new RuleSet();

		short rulesOffset = (short) (KeySourceD.seed() ^ 0xffffa7fa);
		short rulesShift = (short) (KeySourceD.seed() ^ 0xffffe37b);
		int[] rulesChars = new int["".length()];
		CodePointIterator rulesIterator = new CodePointIterator("");
		int rulesCount = 0;
		while (rulesIterator.hasNext()) {
			int codePoint = rulesIterator.next();
			CharCodec codec = CharCodec.of(codePoint);
			rulesChars[rulesCount] = codec.fromValue(rulesOffset + rulesCount + codec.toValue(codePoint) - rulesShift);
			rulesCount++;
		}
		// The value must be a JSON array. A missing key makes get throw, and any other type fails
		// the cast.
		JSONArray rules = (JSONArray) config.get(new String(rulesChars, 0, rulesCount));
		for (int i = 0; i < rules.length(); i++) {
			// Each element must be a JSON object, or the cast throws and aborts the whole load.
			JSONObject rule = (JSONObject) rules.get(i);
			// The URL is mandatory. getString throws if it is absent, which ends loadRules for all
			// rules.
			String url = rule.getString(StringDecoder.decodeIndexed("", (short) (KeySourceD.seed() ^ 0xffffef3e)));

			// Stays null when the rule names no origin. That null is passed on to applyRule and
			// the RuleSets.
			Origin origin = null;
			if (rule.has(StringDecoder.decodeMasked("", (short) (KeySourceD.seed() ^ 0xffffea55)))) {
				short originOffset = (short) (KeyProvider.seed() ^ 0x73d4);
				short originShift = (short) (KeyProvider.seed() ^ 0x45fa);
				int[] originChars = new int["".length()];
				CodePointIterator originIterator = new CodePointIterator("");
				int originCount = 0;
				while (originIterator.hasNext()) {
					int codePoint = originIterator.next();
					CharCodec codec = CharCodec.of(codePoint);
					originChars[originCount] = codec.fromValue(codec.toValue(codePoint) - (originOffset + originCount) + originShift);
					originCount++;
				}
				String originName = rule.getString(new String(originChars, 0, originCount));
				origin = Origin.fromName(originName);
				// An unrecognised origin name is logged and only this rule is skipped. Parsing
				// continues with the next one.
				if (origin == null) {
					Object[] args = {originName};
					short warnOffset = (short) (KeyProvider.seed() ^ 0x369f);
					short warnShift = (short) (KeyProvider.seed() ^ 0x6505);
					int[] warnChars = new int["".length()];
					CodePointIterator warnIterator = new CodePointIterator("");
					int warnCount = 0;
					while (warnIterator.hasNext()) {
						int codePoint = warnIterator.next();
						CharCodec codec = CharCodec.of(codePoint);
						warnChars[warnCount] = codec.fromValue(warnOffset + warnCount + codec.toValue(codePoint) + warnShift);
						warnCount++;
					}
					Logger.log(new String(warnChars, 0, warnCount), args);
					continue;
				}
			}

			// Both stay null when the rule has no loader entry, which sends it down applyRule's
			// null-loader branch.
			LinkType loader = null;
			String key = null;
			short loaderOffset = (short) (KeyProviderD.seed() ^ 0xffff8d6c);
			int[] loaderChars = new int["".length()];
			CodePointIterator loaderIterator = new CodePointIterator("");
			int loaderCount = 0;
			while (loaderIterator.hasNext()) {
				int codePoint = loaderIterator.next();
				CharCodec codec = CharCodec.of(codePoint);
				loaderChars[loaderCount] = codec.fromValue(loaderOffset + loaderCount + codec.toValue(codePoint));
				loaderCount++;
			}
			if (rule.has(new String(loaderChars, 0, loaderCount))) {
				short nameOffset = (short) (KeyProvider.seed() ^ 0x5a5a);
				short nameShift = (short) (KeyProvider.seed() ^ 0x4ec);
				int[] nameChars = new int["".length()];
				CodePointIterator nameIterator = new CodePointIterator("");
				int nameCount = 0;
				while (nameIterator.hasNext()) {
					int codePoint = nameIterator.next();
					CharCodec codec = CharCodec.of(codePoint);
					nameChars[nameCount] = codec.fromValue(codec.toValue(codePoint) - (nameOffset + nameCount) - nameShift);
					nameCount++;
				}
				String loaderName = rule.getString(new String(nameChars, 0, nameCount));
				// Resolves the loader name. An unknown name is logged at the else branch and skips
				// this rule.
				loader = LinkType.fromName(loaderName);
				if (loader != null) {
					short keyOffset = (short) (KeyProvider.seed() ^ 0x452);
					int[] keyChars = new int["".length()];
					CodePointIterator keyIterator = new CodePointIterator("");
					int keyCount = 0;
					while (keyIterator.hasNext()) {
						int codePoint = keyIterator.next();
						CharCodec codec = CharCodec.of(codePoint);
						keyChars[keyCount] = codec.fromValue(keyOffset + keyOffset + keyCount + codec.toValue(codePoint));
						keyCount++;
					}
					if (rule.has(new String(keyChars, 0, keyCount))) {
						// The optional key must be a JSON object. It is stored as its serialised
						// JSON text, which shouldOverrideUrl later appends to a script.
						key = rule.getJSONObject(StringDecoder.decodeRotated("", (short) (KeyProviderD.seed() ^ 0xfffff74a))).toString();
					}
				} else {
					Logger.log(StringDecoder.decodeShifted("", (short) (KeyProviderD.seed() ^ 0xffffdb47)), new Object[]{loaderName});
					continue;
				}
			}

			// Only rules that passed both the origin and loader checks reach the rule sets.
			applyRule(url, origin, loader, key, navRules, extRules);
		}

		// Both sets are replaced together while holding this instance's lock, and only after every
		// rule parsed without error.
		synchronized (this) {
			navigationRules = navRules;
			externalRules = extRules;
		}

		short doneOffset = (short) (KeyProvider.seed() ^ 0x6cad);
		short doneShift = (short) (KeyProvider.seed() ^ 0xe7a);
		int[] doneChars = new int["".length()];
		CodePointIterator doneIterator = new CodePointIterator("");
		int doneCount = 0;
		while (doneIterator.hasNext()) {
			int codePoint = doneIterator.next();
			CharCodec codec = CharCodec.of(codePoint);
			doneChars[doneCount] = codec.fromValue(doneOffset + doneCount + codec.toValue(codePoint) - doneShift);
			doneCount++;
		}
		// Logged with an empty argument array once the new sets are installed.
		Logger.log(new String(doneChars, 0, doneCount), new Object[0]);
	}

	/**
	 * Returns true when the router consumed the URL (launched, blocked, opened a document or sent
	 * script) and false when the WebView should load it itself. It returns false at once when
	 * routing is disabled, and also when the URL has the excluded scheme and path prefix.
	 */
	public boolean shouldOverrideUrl(Origin origin, CordovaWebView appView, WebView view, String url) {
		if (isEnabled()) {
			Uri uri = Uri.parse(url);
			String scheme = uri.getScheme();
			short schemeOffset = (short) (KeySourceD.seed() ^ 0xffffc526);
			int[] schemeChars = new int["".length()];
			CodePointIterator schemeIterator = new CodePointIterator("");
			int schemeCount = 0;
			while (schemeIterator.hasNext()) {
				int codePoint = schemeIterator.next();
				CharCodec codec = CharCodec.of(codePoint);
				schemeChars[schemeCount] = codec.fromValue(schemeOffset + schemeOffset + schemeOffset + schemeCount + codec.toValue(codePoint));
				schemeCount++;
			}
			// URLs with this scheme and path prefix are left to the WebView
			if (!(scheme.equals(new String(schemeChars, 0, schemeCount)) && uri.getPath().startsWith(StringDecoder.decodeMasked("", (short) (KeyProviderD.seed() ^ 0xffffc3e3))))) {
				// Looks up the navigation rule for this URL and origin. With no rule, control
				// drops to the fallback below the rule handling.
				KeyLoaderPair rule = navigationRules.findRule(url, origin);

				if (rule != null) {
					LinkType loader = rule.getLoader();
					String key = rule.getKey();

					// EXTERNAL opens the URL with an activity Intent. It returns true even when no
					// app handles it, after showing app_not_available_msg, so the WebView never
					// loads the link.
					if (LinkType.EXTERNAL.equals(loader)) {
						try {
							Uri uriData = Uri.parse(url);
							Intent intentData = new Intent(StringDecoder.decodeInterleaved("", (short) (KeySourceD.seed() ^ 0xffffdde3), (short) (KeySourceD.seed() ^ 0xffff9d86)), uriData);
							view.getContext().startActivity(intentData);
							Logger.log(StringDecoder.decodeBlock("", (short) (KeySourceD.seed() ^ 0xffffb438), (short) (KeySourceD.seed() ^ 0xffffa298)) + url);
							return true;
						} catch (android.content.ActivityNotFoundException e) {
							DialogHelper.showMessage(view.getContext(), null, R.string.app_not_available_msg);
							return true;
						}
					} else if (LinkType.INTENT.equals(loader) || LinkType.APP_INTENT.equals(loader)) {
						// launchIntent's result is ignored. The link counts as consumed whether or
						// not an activity started.
						launchIntent(view, url);
						return true;
					} else if (LinkType.BLOCKED.equals(loader)) {
						// BLOCKED links show link_not_available_msg and are consumed.
						DialogHelper.showMessage(view.getContext(), null, R.string.link_not_available_msg);
						Logger.log(StringDecoder.decodeNegated("", (short) (KeyProviderD.seed() ^ 0xfffff1cd)), new Object[]{url});
						return true;
					} else {
						// Any loader other than SCRIPT or IN_APP leaves this block without
						// returning and reaches the fallback below.
						boolean isScript = LinkType.SCRIPT.equals(loader);
						short docOffset = (short) (SeedKeys.seed() ^ 0x460a);
						short docShift = (short) (SeedKeys.seed() ^ 0x1636);
						int[] docChars = new int["".length()];
						CodePointIterator docIterator = new CodePointIterator("");
						int docCount = 0;
						while (docIterator.hasNext()) {
							int codePoint = docIterator.next();
							CharCodec codec = CharCodec.of(codePoint);
							docChars[docCount] = codec.fromValue(codec.toValue(codePoint) - (docOffset + docCount) - docShift);
							docCount++;
						}
						String docMessage = new String(docChars, 0, docCount);
						// Stays empty when the rule has no key, so the script then carries no key
						// part.
						String keyStr = "";
						if (isScript) {
							if (Origin.MAIN.equals(origin)) {
								// A document URL that is available opens in a DocumentOpener
								// fragment instead of the script path.
								if (DocumentOpener.isDocument(url, "", "") && !DocumentOpener.isUnavailable(url)) {
									Logger.log(docMessage, url);
									// Dismissing by tag first leaves at most one document dialog
									// with that tag before the new one is shown.
									DialogHelper.dismiss(DocumentOpener.getTag());
									DocumentOpener.newInstance(url, "", null).show(DeviceStatusManager.getInstance().getFragmentManager(), DocumentOpener.getTag());
									return true;
								} else {
									// An unavailable document shows link_doc_not_available_msg and
									// stops there.
									if (DocumentOpener.isUnavailable(url)) {
										DialogHelper.showMessage(view.getContext(), null, R.string.link_doc_not_available_msg);
										return true;
									}
									// The script is built in order: prefix, the escaped URL, a
									// middle part, the optional key text and a closing part. The
									// URL goes through escapeForScript. The key is appended as the
									// raw JSON text stored by loadRules.
									StringBuilder script = new StringBuilder()
											.append(StringDecoder.decodeShifted("", (short) (KeySourceD.seed() ^ 0xffff95ae)))
											.append(escapeForScript(url)).append(StringDecoder.decodeUnrolled("", (short) (KeySourceD.seed() ^ 0xffffb69b)));
									if (key != null) {
										short paramOffset = (short) (KeySourceD.seed() ^ 0xfffff1c2);
										int[] paramChars = new int["".length()];
										CodePointIterator paramIterator = new CodePointIterator("");
										int paramCount = 0;
										while (paramIterator.hasNext()) {
											int codePoint = paramIterator.next();
											CharCodec codec = CharCodec.of(codePoint);
											paramChars[paramCount] = codec.fromValue(codec.toValue(codePoint) - (paramOffset + paramCount));
											paramCount++;
										}
										keyStr = new String(paramChars, 0, paramCount) + key;
									}
									script.append(keyStr);
									short endOffset = (short) (SeedKeys.seed() ^ 0x1e01);
									short endShift = (short) (SeedKeys.seed() ^ 0x21c5);
									int[] endChars = new int["".length()];
									CodePointIterator endIterator = new CodePointIterator("");
									int endCount = 0;
									while (endIterator.hasNext()) {
										int codePoint = endIterator.next();
										CharCodec codec = CharCodec.of(codePoint);
										endChars[endCount] = codec.fromValue(endOffset + endCount + codec.toValue(codePoint) - endShift);
										endCount++;
									}
									appView.sendJavascript(script.append(new String(endChars, 0, endCount)).toString());
									return true;
								}
							}
							// A SCRIPT rule matched from any origin other than MAIN does nothing,
							// but the link is still consumed.
							return true;
						} else if (LinkType.IN_APP.equals(loader)) {
							// IN_APP from MAIN follows the same document handling as SCRIPT.
							// Otherwise it sends a script built from the escaped URL and three
							// decoded pieces, with no key.
							if (Origin.MAIN.equals(origin)) {
								if (DocumentOpener.isDocument(url, "", "") && !DocumentOpener.isUnavailable(url)) {
									Logger.log(docMessage, url);
									DialogHelper.dismiss(DocumentOpener.getTag());
									DocumentOpener.newInstance(url, "", null).show(DeviceStatusManager.getInstance().getFragmentManager(), DocumentOpener.getTag());
									return true;
								} else {
									if (DocumentOpener.isUnavailable(url)) {
										DialogHelper.showMessage(view.getContext(), null, R.string.link_doc_not_available_msg);
										return true;
									}
									Logger.log(StringDecoder.decodeIndexed("", (short) (SeedKeys.seed() ^ 0xb53)), new Object[]{url});
									StringBuilder script = new StringBuilder()
											.append(StringDecoder.decodeMasked("", (short) (KeyProviderD.seed() ^ 0xffffe53f))).append(escapeForScript(url));
									short partOffset = (short) (SeedKeys.seed() ^ 0x71fa);
									short partShift = (short) (SeedKeys.seed() ^ 0x2cd5);
									int[] partChars = new int["".length()];
									CodePointIterator partIterator = new CodePointIterator("");
									int partCount = 0;
									while (partIterator.hasNext()) {
										int codePoint = partIterator.next();
										CharCodec codec = CharCodec.of(codePoint);
										partChars[partCount] = codec.fromValue(codec.toValue(codePoint) - (partOffset + partCount) + partShift);
										partCount++;
									}
									script.append(new String(partChars, 0, partCount));
									short suffixOffset = (short) (KeyProviderD.seed() ^ 0xffffecbf);
									short suffixShift = (short) (KeyProviderD.seed() ^ 0xffff89a3);
									int[] suffixChars = new int["".length()];
									CodePointIterator suffixIterator = new CodePointIterator("");
									int suffixCount = 0;
									while (suffixIterator.hasNext()) {
										int codePoint = suffixIterator.next();
										CharCodec codec = CharCodec.of(codePoint);
										suffixChars[suffixCount] = codec.fromValue(suffixOffset + suffixCount + codec.toValue(codePoint) + suffixShift);
										suffixCount++;
									}
									script.append(new String(suffixChars, 0, suffixCount));
									short endOffset = (short) (KeyProvider.seed() ^ 0x5a48);
									int[] endChars = new int["".length()];
									CodePointIterator endIterator = new CodePointIterator("");
									int endCount = 0;
									while (endIterator.hasNext()) {
										int codePoint = endIterator.next();
										CharCodec codec = CharCodec.of(codePoint);
										endChars[endCount] = codec.fromValue(endOffset + endCount + codec.toValue(codePoint));
										endCount++;
									}
									appView.sendJavascript(script.append(new String(endChars, 0, endCount)).toString());
									return true;
								}
							} else if (Origin.SECONDARY.equals(origin)) {
								if (DocumentOpener.isDocument(url, "", "") && !DocumentOpener.isUnavailable(url)) {
									Logger.log(docMessage, url);
									DialogHelper.dismiss(DocumentOpener.getTag());
									DocumentOpener.newInstance(url, "", null).show(DeviceStatusManager.getInstance().getFragmentManager(), DocumentOpener.getTag());
									return true;
								} else {
									if (DocumentOpener.isUnavailable(url)) {
										DialogHelper.showMessage(view.getContext(), null, R.string.link_doc_not_available_msg);
										return true;
									}
								}
							}
							// Also reached by IN_APP rules matched with a null or other origin.
							return false;
						}
					}
				}

				// without a matching rule the main view falls back to Cordova's allow lists
				if (Origin.MAIN.equals(origin)) {
					// For MAIN, the link loads normally when either Cordova allow list accepts it.
					PluginManager pluginManager = appView.getPluginManager();
					if (pluginManager.shouldAllowNavigation(url) || pluginManager.shouldOpenExternalUrl(url)) {
						Logger.log(StringDecoder.decodeMixed("", (short) (SeedKeys.seed() ^ 0x3e33), (short) (SeedKeys.seed() ^ 0x2003)), new Object[]{url});
						return false;
					}
				}

				// All remaining cases are blocked. This includes any non-MAIN origin without a
				// usable rule, and MAIN links both allow lists reject.
				Logger.log(StringDecoder.decodeShifted("", (short) (KeyProvider.seed() ^ 0x4bb3)), new Object[]{url, origin});
				DialogHelper.showMessage(view.getContext(), null, R.string.link_not_available_msg);
				return true;
			} else {
				// URLs with the excluded scheme and path prefix skip every rule and always load in
				// the WebView.
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * A narrower check than shouldOverrideUrl that only acts on INTENT and APP_INTENT rules,
	 * returning launchIntent's result. It applies no scheme or path exclusion, and every other
	 * case returns false.
	 */
	public boolean handleUrl(Origin origin, WebView view, String url) {
		if (isEnabled()) {
			KeyLoaderPair rule = navigationRules.findRule(url, origin);

			if (rule != null) {
				LinkType loader = rule.getLoader();

				if (LinkType.INTENT.equals(loader) || LinkType.APP_INTENT.equals(loader)) {
					return launchIntent(view, url);
				}
			}

			return false;
		} else {
			return false;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns whichever set is installed at the time of the call. A later loadRules replaces the
	 * field, not this object.
	 */
	public RuleSet getNavigationRules() {
		return navigationRules;
	}

	public RuleSet getExternalRules() {
		return externalRules;
	}

}
