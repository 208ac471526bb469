/*
 * Decides once, when it is built, whether optionally marked content is drawn. A group starts from
 * the default configuration's BaseState and then follows its ON and OFF arrays, with OFF winning.
 * A membership dictionary combines the states of its groups by its /P policy. A missing
 * configuration, or a membership dictionary whose OCGs is neither a dictionary nor an array, reads
 * as visible.
 */
package com.solvalio.android.pdfViewer.render;

import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfObject;

/**
 * Whether content marked with an optional content group (OCG) or membership dictionary (OCMD)
 * is shown under the document's default configuration (/OCProperties /D).
 */
public class OptionalContentState {
	private final boolean visible;

	public OptionalContentState(PdfDictionary oc, PdfDictionary ocProperties) {
		visible = isOn(oc, ocProperties);
	}

	public boolean isVisible() {
		return visible;
	}

	private static boolean isOn(PdfDictionary oc, PdfDictionary ocProperties) {
		PdfObject type = oc.get("Type");
		if (type instanceof PdfName && ((PdfName) type).getName().equals("OCMD")) {
			PdfObject ocgs = oc.get("OCGs");
			PdfObject p = oc.get("P");
			// Without /P, the policy is AnyOn.
			String policy = p instanceof PdfName ? ((PdfName) p).getName() : "AnyOn";
			if (ocgs instanceof PdfDictionary)
				return isGroupOn((PdfDictionary) ocgs, ocProperties) ^ policy.endsWith("Off");
			if (!(ocgs instanceof PdfArray))
				return true;
			PdfArray a = (PdfArray) ocgs;
			// any starts false and all starts true, so an array holding no dictionaries gives
			// any=false and all=true: AnyOn hides the content, while AllOn shows it.
			boolean any = false, all = true;
			for (int i = 0; i < a.size(); i++) {
				if (!(a.get(i) instanceof PdfDictionary))
					continue;
				boolean on = isGroupOn((PdfDictionary) a.get(i), ocProperties);
				any |= on;
				all &= on;
			}
			if (policy.equals("AllOn"))
				return all;
			if (policy.equals("AnyOff"))
				return !all;
			if (policy.equals("AllOff"))
				return !any;
			// AnyOn and any policy name not matched above fall through to any.
			return any;
		}
		return isGroupOn(oc, ocProperties);
	}

	private static boolean isGroupOn(PdfDictionary group, PdfDictionary ocProperties) {
		if (ocProperties == null)
			return true;
		PdfObject d = ocProperties.get("D");
		if (!(d instanceof PdfDictionary))
			return true;
		PdfDictionary config = (PdfDictionary) d;
		PdfObject base = config.get("BaseState");
		// Only a BaseState of /OFF starts groups off; a missing BaseState or any other value
		// starts them on.
		boolean on = !(base instanceof PdfName && ((PdfName) base).getName().equals("OFF"));
		if (contains(config.get("ON"), group))
			on = true;
		// OFF is checked after ON, so a group listed in both arrays ends up off.
		if (contains(config.get("OFF"), group))
			on = false;
		return on;
	}

	private static boolean contains(PdfObject list, PdfDictionary group) {
		if (!(list instanceof PdfArray))
			return false;
		PdfArray a = (PdfArray) list;
		// Groups match by object identity (==), not by equal contents.
		for (int i = 0; i < a.size(); i++)
			if (a.get(i) == group)
				return true;
		return false;
	}
}
