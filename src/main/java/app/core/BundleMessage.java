/*
 * Looks up a keyed message in a ResourceBundle and formats it. getMessage joins an optional
 * section onto the key, loads the bundle with the set class loader if there is one, and re-reads
 * the text in the set encoding. It then runs the text through MessageFormat with the default
 * arguments, if any, and appends the extra arguments after it. Default arguments are fixed at
 * construction; extra arguments and the listener can change at any time, and setListener and
 * setArguments each keep the other's objects in step, so they may be called in either order.
 */
package app.core;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class BundleMessage {

  // << Constants
  public static final String TAG = StringDecoder.decodeStatic("", (short) (KeyProviderD.nextLong() ^ 0xFFFFDAB5));
  // >> Constants

  // << Variables
  public final String baseName;
  /**
   * Each constructor first sets a default from StringDecoder; the constructors that take an
   * encoding replace it only when Charset supports the name.
   */
  public String encoding;
  public final String key;
  /**
   * Extra arguments appended after formatting; null when never set or cleared by
   * setArguments(null).
   */
  public MessageArguments arguments;
  /**
   * Remembered so a MessageArguments made later by setArguments gets the same listener.
   */
  public Decoder listener;
  /**
   * Set by every constructor, so never null; when empty, getMessage skips MessageFormat.
   */
  public MessageArguments defaultArguments;
  /**
   * Null means ResourceBundle.getBundle is called without a loader.
   */
  public ClassLoader classLoader;
  // >> Variables

  public Object[] getArguments() {
    // Null-safe view of the extra arguments.
    return arguments == null ? null : arguments.getArguments();
  }

  /**
   * Creates new <code>BundleMessage</code>.
   *
   * @param baseName Base name.
   * @param key Key.
   * @param args Default arguments.
   */
  public BundleMessage(String baseName, String key, Object[] args)
  throws NullPointerException {
    // Any null parameter, including the argument array, raises NullPointerException before a field
    // is set apart from encoding.
    encoding=StringDecoder.decodeMixed("", (short)(KeyProvider.nextInt() ^ 0x685D), (short)(KeyProvider.nextInt() ^ 0x3E35));
    if (baseName == null || key == null || args == null)
      throw new NullPointerException();
    this.key = key;
    this.baseName = baseName;
    defaultArguments=new MessageArguments(this,args);
  }

  /**
   * Creates new <code>BundleMessage</code>.
   *
   * @param baseName Base name.
   * @param key Key.
   * @param args Default arguments.
   * @param encoding Encoding.
   */
  public BundleMessage(String baseName, String key, String encoding, Object[] args)
  throws NullPointerException,UnsupportedEncodingException {
    // The default is set first and kept only until the requested name is checked below.
    this.encoding=StringDecoder.decodePaired("", (short)(KeyProvider.nextInt() ^ 0x13E7), (short)(KeyProvider.nextInt() ^ 0x2A43));
    if (baseName == null || key == null || args == null)
      throw new NullPointerException();
    this.key = key;
    this.baseName = baseName;
    defaultArguments=new MessageArguments(this,args);
    // Charset.isSupported throws IllegalArgumentException for a null name and
    // IllegalCharsetNameException for a malformed one, instead of reaching the else branch.
    if (Charset.isSupported(encoding)) {
      this.encoding = encoding;
    } else {
      // Builds the text put before the rejected encoding name; the suffix below follows it.
      short k1=(short)(SeedKeys.nextKey() ^ 0x6A40);
      int[] cs1=new int["".length()];
      CodePointReader r1=new CodePointReader("");
      int n1=0;
      while(r1.hasNext()){
        int cp=r1.next();
        GlyphMapper gm=GlyphMapper.of(cp);
        cs1[n1]=gm.fromIndex(k1+k1+k1+n1+gm.toIndex(cp));
        n1++;
      }
      String prefix=new String(cs1,0,n1);
      short k2=(short)(KeySourceD.nextKey() ^ 0xFFFF9A02);
      int[] cs2=new int["".length()];
      CodePointReader r2=new CodePointReader("");
      int n2=0;
      while(r2.hasNext()){
        int cp=r2.next();
        GlyphMapper gm=GlyphMapper.of(cp);
        cs2[n2]=gm.fromIndex(gm.toIndex(cp)-(k2+k2+n2));
        n2++;
      }
      String suffix=new String(cs2,0,n2);
      throw new UnsupportedEncodingException(prefix+encoding+suffix);
    }
  }

  /**
   * Creates new <code>BundleMessage</code>.
   *
   * @param baseName Base name.
   * @param key Key.
   * @param encoding Encoding.
   */
  public BundleMessage(String baseName, String key, String encoding)
  throws NullPointerException,UnsupportedEncodingException {
    this.encoding=StringDecoder.decodeShifted("", (short)(SeedKeys.nextKey() ^ 0x3C31));
    if (baseName == null || key == null)
      throw new NullPointerException();
    this.key = key;
    this.baseName = baseName;
    // Created without default arguments, unlike the four-argument constructor.
    defaultArguments=new MessageArguments(this);
    if (Charset.isSupported(encoding)) {
      this.encoding = encoding;
    } else {
      short k1=(short)(KeyProviderD.nextLong() ^ 0xFFFF9261);
      int[] cs1=new int["".length()];
      CodePointReader r1=new CodePointReader("");
      int n1=0;
      while(r1.hasNext()){
        int cp=r1.next();
        GlyphMapper gm=GlyphMapper.of(cp);
        cs1[n1]=gm.fromIndex(k1+k1+n1+gm.toIndex(cp));
        n1++;
      }
      String prefix=new String(cs1,0,n1);
      short k2=(short)(KeySourceD.nextKey() ^ 0xFFFF887F);
      int[] cs2=new int["".length()];
      CodePointReader r2=new CodePointReader("");
      int n2=0;
      while(r2.hasNext()){
        int cp=r2.next();
        GlyphMapper gm=GlyphMapper.of(cp);
        cs2[n2]=gm.fromIndex(gm.toIndex(cp)-(k2+n2));
        n2++;
      }
      String suffix=new String(cs2,0,n2);
      throw new UnsupportedEncodingException(prefix+encoding+suffix);
    }
  }

  /**
   * Creates new <code>BundleMessage</code>.
   *
   * @param baseName Base name.
   * @param key Key.
   */
  public BundleMessage(String baseName, String key) throws NullPointerException {
    // Same checks as the three-argument array constructor, with no argument array to check.
    encoding=StringDecoder.decodeDual("", (short)(KeySourceD.nextKey() ^ 0xFFFFB4EF), (short)(KeySourceD.nextKey() ^ 0xFFFFB846));
    if (baseName == null || key == null)
      throw new NullPointerException();
      this.key = key;
      this.baseName = baseName;
      defaultArguments=new MessageArguments(this);
  }

  /**
   * Formats a compound message.
   *
   * @param message Message to be formated.
   * @param args Message arguments.
   * @param locale Locale.
   * @param tz Time zone.
   * @return Formated message string.
   */
  public String formatMessage(String message, Object[] args, Locale locale, TimeZone tz) {
    // The constructor pattern is replaced at once by applyPattern; the locale is set first because
    // MessageFormat creates its subformats for the current locale when the pattern is applied.
    MessageFormat mf=new MessageFormat(StringDecoder.decodeOffset("", (short)(KeyProviderD.nextLong() ^ 0xFFFFA403)));
    mf.setLocale(locale);
    mf.applyPattern(message);
    // A null tz throws NullPointerException here; when tz equals the default, subformats keep the
    // default zone.
    if(!tz.equals(TimeZone.getDefault())){
      Format f[]=mf.getFormats();
      Format g;
      for(int i=0;i<f.length;i++){
        if(f[i] instanceof DateFormat){
          g=(DateFormat)f[i];
          ((DateFormat)g).setTimeZone(tz);
          // Stores the adjusted format back at the same position; getFormats and setFormat both
          // count formats in pattern order.
          mf.setFormat(i,g);
        }
      }
    }
    return mf.format(args);
  }

  /**
   * Return classloader used for retrieving resources.
   *
   * @return Classloader.
   */
  public ClassLoader getClassLoader(){
    return classLoader;
  }

  /**
   * Sets <code>Object</code> argument.
   *
   * @param argument Argument.
   */
  public void setArgument(Object argument){
    // Even a null argument becomes a one-element array, so this never clears the extra arguments.
    setArguments(new Object[]{argument});
  }

  /**
   * Returns array of default <code>Object</code> arguments.
   *
   * @return Array of arguments.
   */
  public Object[] getDefaultArguments(){
    return defaultArguments.getArguments();
  }

  /**
   * Returns base name.
   *
   * @return Base name.
   */
  public String getBaseName(){
    return baseName;
  }

  /**
   * Returns key.
   *
   * @return Key.
   */
  public String getKey(){
    return key;
  }

  /**
   * Sets array of <code>Object</code> arguments.
   *
   * @param args Array or arguments.
   */
  public void setArguments(Object[] args){
    // The new arguments object gets the current listener, so calling setListener first and
    // setArguments later still connects it.
    if(args!=null){
      arguments = new MessageArguments(this,args);
      arguments.setListener(listener);
    }else{
      arguments = null;
    }
  }

  /**
   * Sets <code>MessageListener</code>.
   *
   * @param l Listener.
   */
  public void setListener(Decoder l){
    // Updates the default arguments, any current extra arguments, and the stored listener used by
    // later setArguments calls.
    defaultArguments.setListener(l);
    if(arguments!=null){
      arguments.setListener(l);
    }
    this.listener = l;
  }

  /**
   * Formats message using arguments.
   *
   * @param msg Message to be formated.
   * @param locale Locale.
   * @return Formated message.
   */
  public String formatWithArguments(String msg, Locale locale) {
    // Each resolved argument is appended with no separator, via String.valueOf: "Total: " with {3,
    // "kg"} gives "Total: 3kg", and a null entry adds "null".
    if(arguments!=null){
      StringBuffer sb = new StringBuffer(msg);
      Object[] args = arguments.resolve(locale);
      for(int i=0;i<args.length;i++){
        sb.append(args[i]);
      }
      return sb.toString();
    }else{
      return msg;
    }
  }

  /**
   * Sets classloader to be used for retrieving resources.
   *
   * @param cl Classloader.
   */
  public void setClassLoader(ClassLoader cl){
    this.classLoader=cl;
  }

  /**
   * Returns message.
   *
   * @param section Section name.
   * @param locale Locale.
   * @param tz Time zone.
   * @return Formated message.
   * @exception MissingMessageException If message is missing.
   */
  public String getMessage(String section, Locale locale, TimeZone tz) throws MissingMessageException {
    short k1=(short)(KeyProvider.nextInt() ^ 0x5B7E);
    short k2=(short)(KeyProvider.nextInt() ^ 0x6CC8);
    int[] cs1=new int["".length()];
    CodePointReader r1=new CodePointReader("");
    int n1=0;
    while(r1.hasNext()){
      int cp=r1.next();
      GlyphMapper gm=GlyphMapper.of(cp);
      cs1[n1]=gm.fromIndex(k1+n1+gm.toIndex(cp)+k2);
      n1++;
    }
    // Encoding the bundle text is taken to be in; only a different configured encoding triggers
    // re-reading.
    final String DENC=new String(cs1,0,n1);
    short k3=(short)(SeedKeys.nextKey() ^ 0x348C);
    int[] cs2=new int["".length()];
    CodePointReader r2=new CodePointReader("");
    int n2=0;
    while(r2.hasNext()){
      int cp=r2.next();
      GlyphMapper gm=GlyphMapper.of(cp);
      cs2[n2]=gm.fromIndex(k3+n2+gm.toIndex(cp));
      n2++;
    }
    // Joins key and section, and also ends the missing-message text after the base name.
    final String SEPARATOR=new String(cs2,0,n2);
    // A local copy, so adding the section never changes the stored key.
    String key=this.key;
    if(section!=null){
      key+=SEPARATOR+section;
    }
    ResourceBundle resourceBundle;
    try{
      resourceBundle = (this.classLoader==null)?
                 ResourceBundle.getBundle(baseName,locale):
                 ResourceBundle.getBundle(baseName,locale,this.classLoader);
      // A missing bundle and a missing key both end in the MissingResourceException branch below.
      String message = resourceBundle.getString(key);
      if(!this.encoding.equals(DENC)){
        // re-read the bundle text in the configured encoding
        message=new String(message.getBytes(DENC),this.encoding);
      }
      // With no default arguments the raw text skips MessageFormat, so quotes and braces in it are
      // kept as written.
      return formatWithArguments(
                   defaultArguments.isEmpty()?message:formatMessage(message,defaultArguments.resolve(locale),locale,tz),
                   locale);
    }catch(MissingResourceException e){
      short k4=(short)(SeedKeys.nextKey() ^ 0x2E00);
      short k5=(short)(SeedKeys.nextKey() ^ 0x5B1E);
      int[] cs3=new int["".length()];
      CodePointReader r3=new CodePointReader("");
      int n3=0;
      while(r3.hasNext()){
        int cp=r3.next();
        GlyphMapper gm=GlyphMapper.of(cp);
        cs3[n3]=gm.fromIndex(gm.toIndex(cp)-(k4+n3)-k5);
        n3++;
      }
      String prefix=new String(cs3,0,n3);
      // The message holds the full key, section included, and the base name; both branches of the
      // loader expression give the classLoader field, so null is passed when none was set.
      throw new MissingMessageException(
          prefix+key
          +StringDecoder.decodeShifted("", (short)(KeyProvider.nextInt() ^ 0x1A53))+baseName+SEPARATOR,
          baseName,key,locale,(classLoader==null)?getClassLoader():classLoader);
    }catch(UnsupportedEncodingException e){
      // Wrapped unchecked, since getMessage declares only MissingMessageException.
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns listener.
   *
   * @return Listener.
   */
  public Decoder getListener(){
    return listener;
  }

  /**
   * Returns string representation of the object.
   *
   * @return String representation.
   */
  @Override
  public String toString(){
    // Builds a description from base name, key, default argument count, extra argument count,
    // encoding and class loader, with fixed text between them.
    StringBuffer sb=new StringBuffer();
    short k1=(short)(KeyProvider.nextInt() ^ 0x457D);
    int[] cs1=new int["".length()];
    CodePointReader r1=new CodePointReader("");
    int n1=0;
    while(r1.hasNext()){
      int cp=r1.next();
      GlyphMapper gm=GlyphMapper.of(cp);
      cs1[n1]=gm.fromIndex(gm.toIndex(cp)-(k1+n1));
      n1++;
    }
    sb.append(new String(cs1,0,n1));
    sb.append(baseName);
    sb.append(StringDecoder.decodePaired("", (short)(KeyProviderD.nextLong() ^ 0xFFFFCD9E), (short)(KeyProviderD.nextLong() ^ 0xFFFFFCF8)));
    sb.append(key);
    short k2=(short)(KeyProviderD.nextLong() ^ 0xFFFF8EB1);
    int[] cs2=new int["".length()];
    CodePointReader r2=new CodePointReader("");
    int n2=0;
    while(r2.hasNext()){
      int cp=r2.next();
      GlyphMapper gm=GlyphMapper.of(cp);
      cs2[n2]=gm.fromIndex(k2+k2+k2+n2+gm.toIndex(cp));
      n2++;
    }
    sb.append(new String(cs2,0,n2));
    short k3=(short)(KeyProvider.nextInt() ^ 0x5088);
    int[] cs3=new int["".length()];
    CodePointReader r3=new CodePointReader("");
    int n3=0;
    while(r3.hasNext()){
      int cp=r3.next();
      GlyphMapper gm=GlyphMapper.of(cp);
      cs3[n3]=gm.fromIndex(gm.toIndex(cp)-(k3+k3+n3));
      n3++;
    }
    sb.append(new String(cs3,0,n3));
    // Count of default arguments; the array is always present.
    sb.append(this.defaultArguments.getArguments().length);
    short k4=(short)(KeyProviderD.nextLong() ^ 0xFFFFD0AB);
    short k5=(short)(KeyProviderD.nextLong() ^ 0xFFFF9F1F);
    int[] cs4=new int["".length()];
    CodePointReader r4=new CodePointReader("");
    int n4=0;
    while(r4.hasNext()){
      int cp=r4.next();
      GlyphMapper gm=GlyphMapper.of(cp);
      cs4[n4]=gm.fromIndex(gm.toIndex(cp)-(k4+n4)+k5);
      n4++;
    }
    sb.append(new String(cs4,0,n4));
    // The extra argument count appears only when extra arguments are set and not empty.
    if(arguments!=null){
      if(arguments.getArguments().length>0){
        sb.append(StringDecoder.decodeStepped("", (short)(SeedKeys.nextKey() ^ 0x5152), (short)(SeedKeys.nextKey() ^ 0x27A3)));
        sb.append(arguments.getArguments().length);
        short k6=(short)(KeySourceD.nextKey() ^ 0xFFFFF663);
        int[] cs6=new int["".length()];
        CodePointReader r6=new CodePointReader("");
        int n6=0;
        while(r6.hasNext()){
          int cp=r6.next();
          GlyphMapper gm=GlyphMapper.of(cp);
          cs6[n6]=gm.fromIndex(k6+n6+gm.toIndex(cp));
          n6++;
        }
        sb.append(new String(cs6,0,n6));
      }
    }
    short k7=(short)(KeyProviderD.nextLong() ^ 0xFFFF97A5);
    short k8=(short)(KeyProviderD.nextLong() ^ 0xFFFFDACD);
    int[] cs7=new int["".length()];
    CodePointReader r7=new CodePointReader("");
    int n7=0;
    while(r7.hasNext()){
      int cp=r7.next();
      GlyphMapper gm=GlyphMapper.of(cp);
      cs7[n7]=gm.fromIndex(gm.toIndex(cp)-(k7+n7)-k8);
      n7++;
    }
    sb.append(new String(cs7,0,n7));
    sb.append(encoding);
    sb.append(StringDecoder.decodeShifted("", (short)(KeySourceD.nextKey() ^ 0xFFFFBBFF)));
    // Appended through String.valueOf, so an unset loader shows as "null".
    sb.append(classLoader);
    return sb.toString();
  }
}
