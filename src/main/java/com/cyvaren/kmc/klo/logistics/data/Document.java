/*
 * Models a captured document: at construction it gets an id, random unless one is given, and one
 * Field for each field type of its document type, in the type's order. Pages join through addPage,
 * which stamps them with this document's id, and removePage clears that id again, so a page's
 * document id follows its membership.
 */
package com.cyvaren.kmc.klo.logistics.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A document of a document type: one field for each of the type's field types, and its pages.
 */
public class Document {

    private final String documentId;
    private final DocumentTypeR documentType;
    private final List<Field> fields = new ArrayList<>();
    private final List<Page> pages = new ArrayList<>();
    private String documentLevelError = "";

    public Document(DocumentTypeR documentType) {
        this(documentType, UUID.randomUUID().toString());
    }

    public Document(DocumentTypeR documentType, String documentId) {
        this.documentType = documentType;
        this.documentId = documentId;
        // Fields are made only here, so field types added to the document type later get no field
        // in this document.
        for (FieldType fieldType : documentType.getFieldTypes()) {
            fields.add(new Field(fieldType));
        }
    }

    public String getDocumentId() {
        return documentId;
    }

    public DocumentTypeR getDocumentType() {
        return documentType;
    }

    public List<Field> getFields() {
        return fields;
    }

    public List<Page> getPages() {
        return pages;
    }

    public void addPage(Page page) {
        page.setDocumentID(documentId);
        pages.add(page);
    }

    public void removePage(String pageID) {
        // Only the first page with a matching id is removed; an unknown id leaves the pages
        // unchanged.
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getPageID().equals(pageID)) {
                pages.remove(i).setDocumentID("");
                return;
            }
        }
    }

    /** What the capture server found wrong with the document as a whole; empty when nothing. */
    public String getDocumentLevelError() {
        return documentLevelError;
    }

    public void setDocumentLevelError(String documentLevelError) {
        this.documentLevelError = documentLevelError;
    }
}
