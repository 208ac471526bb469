/*
 * Keeps an XML element as a mutable tree node. parse fills a node from a DOM document, the
 * accessors read and change its name, attributes, text and children, and writeTo or save writes
 * the tree back as UTF-8 XML. Attributes keep their insertion order in a LinkedHashMap, and
 * children keep document order, so a parsed tree is written back in the same order. All text
 * directly inside an element is joined into one string, so its place among the children is lost.
 */
package com.solvalio.android.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A node of an XML tree (XFA form data and templates, XFDF): element name, attributes, text and
 * child elements in document order.
 */
public class ContentStream {
	/**
	 * Not final, because read replaces it with the tag of the parsed element.
	 */
	private String name;
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final Vector<ContentStream> children = new Vector<ContentStream>();
	/**
	 * Null means the node has no text, which lets write emit a self-closing tag.
	 */
	private String text;

	public ContentStream(String name) {
		this.name = name;
	}

	/** A node that takes its name from the document it parses. */
	public ContentStream() {
		// The empty name is replaced by the root element's tag when parse runs.
		this("");
	}

	/**
	 * Reads an XML document into this node: the root element's qualified name, attributes, text and
	 * children become this node's.
	 */
	public void parse(byte[] xml) throws IOException {
		Document doc;
		try {
			javax.xml.parsers.DocumentBuilderFactory factory = javax.xml.parsers.DocumentBuilderFactory.newInstance();
			// Without namespace awareness, getTagName returns names as written, prefix included.
			factory.setNamespaceAware(false);
			// Entity references stay as nodes of their own, which read neither appends as text nor
			// turns into children.
			factory.setExpandEntityReferences(false);
			doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
			// Parser configuration errors and SAX errors surface as IOException, the only checked
			// exception parse declares, with the cause kept.
			throw new IOException("Malformed XML: " + e.getMessage(), e);
		}
		// Reads into this node, so parsing into a node that already has children or attributes
		// adds to them; an attribute of the same name is overwritten.
		read(doc.getDocumentElement(), this);
	}

	private static void read(Element element, ContentStream node) {
		node.name = element.getTagName();
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++)
			node.attributes.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		StringBuilder text = new StringBuilder();
		NodeList kids = element.getChildNodes();
		// Only element, text and CDATA children are taken; comments and processing instructions
		// are dropped.
		for (int i = 0; i < kids.getLength(); i++) {
			Node kid = kids.item(i);
			if (kid.getNodeType() == Node.ELEMENT_NODE) {
				ContentStream child = new ContentStream(((Element) kid).getTagName());
				read((Element) kid, child);
				node.children.add(child);
			} else if (kid.getNodeType() == Node.TEXT_NODE || kid.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(kid.getNodeValue());
			}
		}
		String t = text.toString();
		// Text is kept when it has a non-blank character, or when the node has no children and the
		// text is not empty. Whitespace between child elements thus becomes null, a leaf holding
		// only spaces keeps them, and kept text is never trimmed.
		node.text = t.trim().length() > 0 || (node.children.isEmpty() && t.length() > 0) ? t : null;
	}

	/** Writes the node as UTF-8 XML; indent puts each element on a line of its own. */
	public void writeTo(OutputStream out, boolean indent) throws IOException {
		// The writer is flushed but not closed, so the caller's stream stays open.
		Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
		write(w, indent, 0);
		w.flush();
	}

	public void save(File file) throws IOException {
		// try-with-resources closes the file even when writing throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			writeTo(out, true);
		}
	}

	private void write(Writer w, boolean indent, int depth) throws IOException {
		if (indent)
			for (int i = 0; i < depth; i++)
				w.write("  ");
		w.write('<');
		w.write(name);
		for (Map.Entry<String, String> a : attributes.entrySet())
			w.write(" " + a.getKey() + "=\"" + escape(a.getValue()) + "\"");
		// A node with neither children nor text becomes a self-closing tag; empty text "" is not
		// null, so it gives an opening and a closing tag.
		if (children.isEmpty() && text == null) {
			w.write(indent ? "/>\n" : "/>");
			return;
		}
		w.write('>');
		// Text is written right after the start tag, before any children.
		if (text != null)
			w.write(escape(text));
		if (!children.isEmpty()) {
			if (indent)
				w.write('\n');
			for (ContentStream child : children)
				child.write(w, indent, depth + 1);
			// Indents the closing tag to the depth of its opening tag, but only when children
			// pushed it onto a line of its own.
			if (indent)
				for (int i = 0; i < depth; i++)
					w.write("  ");
		}
		w.write("</" + name + ">");
		if (indent)
			w.write('\n');
	}

	private static String escape(String s) {
		// & is replaced first, so the ampersands of the entities added after it are not escaped
		// again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	public String getName() {
		return name;
	}

	/** The first child element with the given name, or null. */
	public ContentStream getChild(String childName) {
		for (ContentStream child : children) {
			// Names compare exactly, prefix included.
			if (child.name.equals(childName))
				return child;
		}
		return null;
	}

	/** All child elements with the given name, in order (empty when there are none). */
	public Vector<ContentStream> getChildren(String childName) {
		// A new vector, so changing the result does not change this node's children.
		Vector<ContentStream> found = new Vector<ContentStream>();
		for (ContentStream child : children) {
			if (child.name.equals(childName))
				found.add(child);
		}
		return found;
	}

	/**
	 * Returns the node's own vector, not a copy: changing it changes the tree.
	 */
	public Vector<ContentStream> getChildNodes() {
		return children;
	}

	/**
	 * Returns the same live vector as getChildNodes.
	 */
	public Vector<ContentStream> getChildren() {
		return children;
	}

	public int getChildCount() {
		return children.size();
	}

	public void addChild(ContentStream child) {
		children.add(child);
	}

	/**
	 * Does the same as addChild.
	 */
	public void appendChild(ContentStream child) {
		children.add(child);
	}

	public void removeChild(ContentStream child) {
		// Vector.remove uses equals, which this class does not override, so only that same object
		// is removed, and only its first occurrence.
		children.remove(child);
	}

	public String getAttribute(String attribute) {
		return attributes.get(attribute);
	}

	public String getAttributeOrDefault(String attribute, String defaultValue) {
		String value = attributes.get(attribute);
		// The default is used only when the attribute is absent; an attribute set to empty text
		// returns that empty text.
		return value == null ? defaultValue : value;
	}

	public void setAttribute(String attribute, String value) {
		// Setting an attribute that already exists keeps its position in the written order.
		attributes.put(attribute, value);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		// Setting null removes the text, so a node without children then writes as a self-closing
		// tag.
		this.text = text;
	}
}
