package com.solvalio.android.xml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A node of an XML tree (XFA form data and templates, XFDF): element name, attributes, text and
 * child elements in document order.
 */
public class ContentStream {
	private final String name;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final Vector<ContentStream> children = new Vector<ContentStream>();
	private String text;

	public ContentStream(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The first child element with the given name, or null. */
	public ContentStream getChild(String childName) {
		for (ContentStream child : children) {
			if (child.name.equals(childName))
				return child;
		}
		return null;
	}

	/** All child elements with the given name, in order (empty when there are none). */
	public Vector<ContentStream> getChildren(String childName) {
		Vector<ContentStream> found = new Vector<ContentStream>();
		for (ContentStream child : children) {
			if (child.name.equals(childName))
				found.add(child);
		}
		return found;
	}

	public Vector<ContentStream> getChildNodes() {
		return children;
	}

	public Vector<ContentStream> getChildren() {
		return children;
	}

	public int getChildCount() {
		return children.size();
	}

	public void addChild(ContentStream child) {
		children.add(child);
	}

	public void appendChild(ContentStream child) {
		children.add(child);
	}

	public void removeChild(ContentStream child) {
		children.remove(child);
	}

	public String getAttribute(String attribute) {
		return attributes.get(attribute);
	}

	public String getAttributeOrDefault(String attribute, String defaultValue) {
		String value = attributes.get(attribute);
		return value == null ? defaultValue : value;
	}

	public void setAttribute(String attribute, String value) {
		attributes.put(attribute, value);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
