/*
 * Holds twelve int attribute IDs numbered 0x7f010000 through 0x7f01000b, one per field and not
 * declared in numeric order. The private constructor keeps the class from being instantiated.
 */
package app.core;

/**
 * Resource identifiers.
 */
public final class ResourceIds15 {
  public static final int attrOuterPadding = 0x7f010007;
 public static final int attrBorderWidth = 0x7f010001;
 public static final int attrCornerRadius = 0x7f010002;
 public static final int attrPanelStyle = 0x7f01000a;
 public static final int attrHeaderStyle = 0x7f010004;
 public static final int attrTextStyle = 0x7f01000b;
 public static final int attrYOffset = 0x7f010006;
 public static final int attrDialogTheme = 0x7f010003;
 public static final int attrNavStyle = 0x7f010008;
 public static final int attrUnderlineColor = 0x7f010000;
 public static final int attrMenuStyle = 0x7f010009;
 public static final int attrViewStyle = 0x7f010005;
 private ResourceIds15() {
    } 
 }
