package app.core;

import java.io.IOException;
import java.util.List;

/**
 * 表单请求体：名称-值对以 {@code &} 分隔，名称与值之间以 {@code =} 分隔。
 *
 * <p>这只是一个简单的数据结构，它不会验证它的内容是否是有效表单数据。
 */
public final class FormContent extends RequestContent {
    private static final MediaTypeInfo CONTENT_TYPE =
            MediaTypeInfo.parse(EncodedStrings.decode("", (short) (KeyProvider.nextInt() ^ 0x20f4)));

    private final List<String> names;
    private final List<String> values;

    private FormContent(List<String> encodedNames, List<String> encodedValues) {
        this.names = Utils2.immutableListCopy(encodedNames);
        this.values = Utils2.immutableListCopy(encodedValues);
    }

    // 带访问标记的构造函数，委托给私有构造函数
    public FormContent(List<String> encodedNames, List<String> encodedValues, FormAccessToken token) {
        this(encodedNames, encodedValues);
    }

    /**
     * The number of key-value pairs in this form-encoded body.
     */
    public int size() {
        return names.size();
    }

    public String getName(int index) {
        return names.get(index);
    }

    public String getValue(int index) {
        return values.get(index);
    }

    public String getEncodedName(int index) {
        return Url.encode(getName(index), true);
    }

    public String getEncodedValue(int index) {
        return Url.encode(getValue(index), true);
    }

    @Override
    public MediaTypeInfo contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return writePairs(null, true);
    }

    @Override
    public void writeTo(OutputSink sink) throws IOException {
        writePairs(sink, false);
    }

    /**
     * Either writes this request to {@code sink} or measures its content length.
     */
    private long writePairs(OutputSink sink, boolean countBytes) {
        Buffer4 buffer;
        if (countBytes) {
            buffer = new Buffer4();
        } else {
            buffer = sink.buffer();
        }

        for (int i = 0, size = names.size(); i < size; i++) {
            if (i > 0) {
                buffer.writeByte('&');
            }
            buffer.writeUtf8(names.get(i));
            buffer.writeByte('=');
            buffer.writeUtf8(values.get(i));
        }

        if (countBytes) {
            long byteCount = buffer.size();
            buffer.clear();
            return byteCount;
        }

        return 0L;
    }
}
