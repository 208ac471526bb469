/*
 * Runs multi-engine extraction on a document owned by the caller: loads a Configuration for the
 * region and class id, asks the engine factory for an engine by name, lets the engine extract into
 * the document, and returns the document's field list. The engine and configuration exist only for
 * this call and are disposed in a finally block, engine first, even when a step throws. The
 * document itself is not disposed here.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.content_analytics.MultiExtractionEngine;
import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionEngineFactory;
import com.cyvaren.mobile.sdk._internal.extraction.id.ConfigurationLoader;
import com.cyvaren.mobile.sdk._internal.extraction.id.DocumentExtractor2;

import java.util.ArrayList;

import javax.inject.Inject;

public class MultiEngineDocumentExtractor implements DocumentExtractor2 {

    private final ExtractionEngineFactory engineFactory;
    private final ConfigurationLoader configurationLoader;

    @Inject
    public MultiEngineDocumentExtractor(ExtractionEngineFactory engineFactory, ConfigurationLoader configurationLoader) {
        this.engineFactory = engineFactory;
        this.configurationLoader = configurationLoader;

    }

    @Override
    public ArrayList<Field> extract(String region, String classId, Document document) {
        Configuration configuration = null;
        MultiExtractionEngine engine = null;
        try {
            configuration = configurationLoader.load(region, classId);
            engine = engineFactory.create(configuration, "MultiExtractionEngine");
            engine.extract(document);

            // Fields are read from the document after extract has filled it, so the list returned
            // comes from the document the caller passed in.
            return document.getFields();
        } finally {
            // Null checks are needed because load or create may throw before the variable is
            // assigned.
            if (engine != null) {
                engine.dispose();
            }
            if (configuration != null) {
                configuration.dispose();
            }
        }

    }
}
