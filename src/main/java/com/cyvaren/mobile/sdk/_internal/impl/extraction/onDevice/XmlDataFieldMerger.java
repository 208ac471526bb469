/*
 * Builds the full list of output fields from the fields XML file that the FileResolver returns for
 * two string keys, and overlays fields already extracted. The XPath picks each output field code,
 * and each code becomes an empty placeholder DataField. mergeFields then replaces those
 * placeholders with matching supplied fields. File and parsing failures surface as
 * KmcRuntimeException.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.extraction.id.DataFieldMerger;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;
import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.project.FileResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlDataFieldMerger implements DataFieldMerger {
	/**
	 * Selects the code attribute of every field element in the document whose isOutput is 'true'
	 * and whose type is '0'.
	 */
	private static final String OUTPUT_CODE_XPATH = "//field[@isOutput='true' and @type='0']/@code";

	private final FileResolver fileStore;

	@Inject
	public XmlDataFieldMerger(FileResolver fileResolver) {
		this.fileStore = fileResolver;
	}

	@Override
	public List<DataField> mergeFields(String str, String str2, List<DataField> list) {
		if (list == null) {
			return null;
		}
		List<DataField> readDataFields = readDataFields(str, str2);
		for (DataField dataField : list) {
			int indexOf = readDataFields.indexOf(dataField);
			if (indexOf >= 0) {
				readDataFields.set(indexOf, dataField);
			}
		}
		return readDataFields;
	}

	private List<DataField> readDataFields(String str, String str2) {
		List<DataField> arrayList = new ArrayList();
		try {
			NodeList findOutputCodeNodes = findOutputCodeNodes(str, str2);
			for (int i = 0; i < findOutputCodeNodes.getLength(); i++) {
				// Each placeholder carries the code as its name, with null, 0.0 and
				// FieldLocation.UNDEFINED for the other arguments.
				arrayList.add(new DataField(((Attr) findOutputCodeNodes.item(i)).getValue(), null, 0.0d, FieldLocation.UNDEFINED));
			}
			return arrayList;
		} catch (Exception e) {
			e.printStackTrace();
			KmcRuntimeException kmcRuntimeException = new KmcRuntimeException(ErrorInfo.KMC_GN_INTERNAL_ERROR);
			kmcRuntimeException.getErrorInfo().setErrCause(e.toString());
			throw kmcRuntimeException;
		}
	}

	private NodeList findOutputCodeNodes(String str, String str2) throws XPathExpressionException, IOException, ParserConfigurationException, SAXException {
		XPathExpression compile = XPathFactory.newInstance().newXPath().compile(OUTPUT_CODE_XPATH);
		File resolveInputFile = resolveInputFile(str, str2);
		FileInputStream fileInputStream = null;
		NodeList nodeList;
		try {
			fileInputStream = new FileInputStream(resolveInputFile);
			nodeList = (NodeList) compile.evaluate(parseDocument(fileInputStream), XPathConstants.NODESET);
		} catch (Throwable th) {
			// The stream is closed when evaluation throws. On success, the close after the try
			// block runs instead.
			if (fileInputStream != null) {
				fileInputStream.close();
			}
			throw th;
		}
		fileInputStream.close();
		return nodeList;
	}

	private Document parseDocument(FileInputStream fileInputStream) throws ParserConfigurationException, IOException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External entities are not resolved where the parser supports turning them off
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
			// the parser does not support these features
		}
		return factory.newDocumentBuilder().parse(fileInputStream);
	}

	private File resolveInputFile(String str, String str2) {
		File file = this.fileStore.getFieldsFile(str, str2);
		// A null or nonexistent file throws FILE_NOT_FOUND, which readDataFields then turns into
		// an internal error.
		if (file != null && file.exists()) {
			return file;
		}
		throw new KmcRuntimeException(ErrorInfo.KMC_GN_FILE_NOT_FOUND);
	}
}
