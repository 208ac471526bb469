/*
 * Writer that appends all text to one StringBuilder, either its own or one passed in, so getBuffer
 * and toString see everything written so far. close and flush do nothing, so writing after close
 * still works. The write overloads ignore null strings and arrays.
 */
package app.core;

import java.io.Serializable;
import java.io.Writer;

/**
 * Writer that appends everything to a {@link StringBuilder}.
 */
public class StringBuilderWriter extends Writer implements Serializable {

  private final StringBuilder builder;

  public StringBuilderWriter() {

    this.builder = new StringBuilder();

  }

  public StringBuilderWriter(int capacity) {

    this.builder = new StringBuilder(capacity);

  }

  public StringBuilderWriter(StringBuilder builder) {

    // A null builder is replaced with a new one, so the field is never null.
    this.builder = builder != null ? builder : new StringBuilder();

  }

  @Override
  public Writer append(char value) {

    builder.append(value);

    return this;

  }

  @Override
  public Writer append(CharSequence value) {

    // Unlike write(String), a null CharSequence is not skipped: StringBuilder appends it as the
    // text "null".
    builder.append(value);

    return this;

  }

  @Override
  public Writer append(CharSequence value, int start, int end) {

    builder.append(value, start, end);

    return this;

  }

  @Override
  public void close() {
  }

  @Override
  public void flush() {
  }

  @Override
  public String toString() {

    return builder.toString();

  }

  public StringBuilder getBuffer() {

    // Returns the live builder, not a copy, so changes made through it show up in later toString
    // calls.
    return builder;

  }

  @Override
  public void write(String value) {

    if (value != null) {

      builder.append(value);

    }

  }

  @Override
  public void write(char[] value, int offset, int length) {

    if (value != null) {

      builder.append(value, offset, length);

    }

  }

}
