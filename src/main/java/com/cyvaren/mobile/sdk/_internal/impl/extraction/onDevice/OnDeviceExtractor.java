/*
 * Runs ID extraction on the device and reports through the same listener as the server extractors.
 * The ID extractor must be set through the injector before extract or cancel is called. The first
 * image goes in as the front and the second, if present, as the back. The extractor's callback
 * then either forwards its errors or packs the fields into a one-element JSON array holding
 * {"fields": [{"name", "text", "confidence"}, ...]}. Failures raised while starting the
 * extraction, or while building the JSON, come back through the listener as error results instead
 * of being thrown.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.IDataUnitProcessedListener;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExceptionResponse;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;
import com.cyvaren.mobile.sdk.extract.id.IdExtractionParameters;
import com.cyvaren.mobile.sdk.extract.id.IdType;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extraction on the device instead of a server (the address is not used): the ID extractor reads
 * the front and back images; its fields are handed on in the RTTI server's JSON form, its errors as
 * an error JSON.
 */
public abstract class OnDeviceExtractor implements IExtractionServer {

    /**
     * Package-private so the injector in this package can set it; null until then.
     */
    IIdExtractor idExtractor;
    protected ExtractionParameters parameters;

    public abstract IdType getIdType();

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public void extract(String serverUrl, List<Image> images, final IDataUnitProcessedListener listener) {
        try {
            // An empty image list throws IndexOutOfBoundsException here, which the catch below
            // turns into an error result.
            idExtractor.extractFields(new IdExtractionParameters(null, getIdType(), images.get(0), null,
                    images.size() > 1 ? images.get(1) : null, null, false, (result, errors) -> {
                        // Errors take precedence: the result is not read once errors is non-null.
                        if (errors != null) {
                            listener.onDataUnitProcessed(null, RttiExceptionResponse.fromException(errors));
                            return;
                        }
                        try {
                            JSONArray fields = new JSONArray();
                            for (DataField field : result.getFields()) {
                                // The field's object goes out under "text", the key the RTTI JSON
                                // form uses, not "value".
                                fields.put(new JSONObject().put("name", field.getName()).put("text", field.getObject())
                                        .put("confidence", field.getConfidence()));
                            }
                            // Wrapped as an array holding one object, e.g.
                            // [{"fields":[{"name":"A","text":"B","confidence":0.9}]}].
                            listener.onDataUnitProcessed(new JSONArray().put(new JSONObject().put("fields", fields)).toString(), null);
                        } catch (JSONException e) {
                            listener.onDataUnitProcessed(null, RttiExceptionResponse.fromException(e));
                        }
                    }));
        } catch (RuntimeException e) {
            // Runtime exceptions thrown out of extractFields, such as the index error above, end
            // here as an error result.
            listener.onDataUnitProcessed(null, RttiExceptionResponse.fromException(e));
        }
    }

    @Override
    public void cancel() {
        idExtractor.cancel();
    }
}
