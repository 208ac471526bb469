/*
 * Callbacks that each take a text value with one field, several fields, one method or several
 * methods, plus a flag, and return a resulting text value.
 */
package app.core;

public interface TransformVisitor {
    CharSequenceLike transformField(CharSequenceLike charSequenceLike, FieldInfo fieldInfo, boolean z);

    CharSequenceLike transformFields(CharSequenceLike charSequenceLike, FieldInfo[] fieldInfos, boolean z);

    CharSequenceLike transformMethod(CharSequenceLike charSequenceLike, MethodInfo methodInfo, boolean z);

    CharSequenceLike transformMethods(CharSequenceLike charSequenceLike, MethodInfo[] methodInfos, boolean z);
}
