/*
 * Sets up a reflective to-string style for annotations. The constructor turns on full detail,
 * array contents and short class names, and turns off identity hash codes. It then sets the
 * content, field and array delimiters from strings built at runtime by StringDecoder calls and a
 * GlyphMapper loop. annotationLabel names a class by the first of its supertypes that is an
 * Annotation subtype. appendDetail renders annotation field values through AnnotationRenderer
 * before the superclass appends them.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.util.Iterator;

public final class AnnotationToStringStyle extends AbstractToStringStyle {
    private static final long serialVersionUID = 1;

    public AnnotationToStringStyle() {
        setDefaultFullDetail(true);
        setArrayContentDetail(true);
        setUseClassName(true);
        setUseShortClassName(true);
        setUseIdentityHashCode(false);
        setContentStart(StringDecoder.unscramble("", (short) (KeySourceD.key() ^ 0xffffaa01), (short) (KeySourceD.key() ^ 0xffff8346)));
        setContentEnd(StringDecoder.unmask(",", (short) (KeySourceD.key() ^ 0xffffdb3a), (short) (KeySourceD.key() ^ 0xffffc80b)));
        // The field separator is rebuilt one code point at a time: each input code point is moved
        // by GlyphMapper by the key plus its own position, so the result depends on
        // KeyProviderD.key(); count serves as both the write index and the position offset.
        short key = (short) (KeyProviderD.key() ^ 0xffff89df);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphMapper mapper = GlyphMapper.of(codePoint);
            codes[count] = mapper.fromIndex(key + count + mapper.toIndex(codePoint));
            count++;
        }
        setFieldSeparator(new String(codes, 0, count));
        setArrayStart(StringDecoder.unshift("'", (short) (KeySourceD.key() ^ 0xffffe2d2), (short) (KeySourceD.key() ^ 0xffffbe98)));
        setArrayEnd(StringDecoder.decode("", (short) (KeyProvider.key() ^ 0x7c39)));
    }

    @Override
    public String annotationLabel(Class<?> annotationType) {
        Class<?> annotation = null;
        // Supertypes are examined in the order AnnotationScanner yields them, and the loop stops
        // at the first one assignable to Annotation.
        Iterator iterator = AnnotationScanner.supertypesOf(annotationType).iterator();
        while (true) {
            if (iterator.hasNext()) {
                Class<Annotation> cls = Annotation.class;
                Class<?> next = (Class<?>) iterator.next();
                if (cls.isAssignableFrom(next)) {
                    annotation = next;
                    break;
                }
            } else {
                break;
            }
        }
        // If the matched type is named x.y.Z the label is "@x.y.Z"; if no supertype matched, the
        // builder starts empty and the label is just "@".
        return new StringBuilder(annotation == null ? "" : annotation.getName()).insert(0, '@').toString();
    }

    @Override
    public void appendDetail(StringBuffer buffer, String fieldName, Object value) {
        // Annotation values are swapped for AnnotationRenderer's text so the superclass appends
        // that; all other values pass through unchanged.
        super.appendDetail(buffer, fieldName, value instanceof Annotation ? AnnotationRenderer.render((Annotation) value) : value);
    }
}
