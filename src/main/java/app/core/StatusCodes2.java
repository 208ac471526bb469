/*
 * Defines integer status codes and turns a code into a readable description. describeCode switches
 * on the code. Each known code builds its text either through a StringDecoder helper or through an
 * inline loop that shifts every code point by seeds drawn from a key provider. An unknown code
 * gets a decoded prefix followed by the number itself.
 */
package app.core;

public class StatusCodes2 {
// CONSTANTS
	public static final int CODE_0=0;
	public static final int CODE_10=10;
	public static final int CODE_13=13;
	public static final int CODE_14=14;
	public static final int CODE_15=15;
	public static final int CODE_16=16;
	public static final int CODE_17=17;
	public static final int CODE_18=18;
	/**
	 * CODE_2 and CODE_3 are deprecated, but describeCode still returns a description for both.
	 */
	@Deprecated
	public static final int CODE_2=2;
	@Deprecated
	public static final int CODE_3=3;
	public static final int CODE_4=4;
	public static final int CODE_5=5;
	public static final int CODE_6=6;
	public static final int CODE_7=7;
	public static final int CODE_8=8;
	public static final int CODE_MINUS_1=-1;
// STATIC METHODS
	// Each case decodes its own protected description literal.
	public static String describeCode(int code){switch(code){
// Shifts each code point up by the seed, the offset and its index.
case CODE_MINUS_1:{
	// Both values come from successive nextSeed calls, so the order of these two calls decides
	// which one becomes the seed and which the offset.
	short seed=(short)(KeySourceD.nextSeed()^0xffff97ae);short offset=(short)(KeySourceD.nextSeed()^0xffffd2cc);
	int[] codes=new int["".length()];CodePointIterator it=new CodePointIterator("");int count=0;
	while(it.hasNext()){int codePoint=it.next();CharCodec codec=CharCodec.of(codePoint);codes[count]=codec.fromValue(seed+count+codec.toValue(codePoint)+offset);count++;}
	return new String(codes,0,count);}
// The helpers differ in how many seeds they take: decodeC, decodeD and decodeE take two, and
// decodeA, decodeB and decodeF take one.
case CODE_0:return StringDecoder.decodeE("",(short)(KeySourceD.nextSeed()^0xffffc863),(short)(KeySourceD.nextSeed()^0xffffb325));
case CODE_2:{
	// This case draws its seed from KeyProviderD instead of KeySourceD.
	short seed=(short)(KeyProviderD.nextLong()^0xffff8f5e);
	int[] codes=new int["".length()];CodePointIterator it=new CodePointIterator("");int count=0;
	// Takes away twice the seed plus the index.
	while(it.hasNext()){int codePoint=it.next();CharCodec codec=CharCodec.of(codePoint);codes[count]=codec.fromValue(codec.toValue(codePoint)-(seed+seed+count));count++;}
	return new String(codes,0,count);}
case CODE_3:return StringDecoder.decodeA("",(short)(KeyProviderD.nextLong()^0xfffffcd5));
case CODE_4:{
	short seed=(short)(KeyProviderD.nextLong()^0xffffe980);short offset=(short)(KeyProviderD.nextLong()^0xffffc470);
	int[] codes=new int["".length()];CodePointIterator it=new CodePointIterator("");int count=0;
	// Adds the seed and the index but takes away the offset.
	while(it.hasNext()){int codePoint=it.next();CharCodec codec=CharCodec.of(codePoint);codes[count]=codec.fromValue(seed+count+codec.toValue(codePoint)-offset);count++;}
	return new String(codes,0,count);}
case CODE_5:return StringDecoder.decodeB("",(short)(KeyProvider.nextInt()^0x4ac7));
case CODE_6:{
	// The seeds for cases 6, 7, 8 and 15 come from SeedKeys.
	short seed=(short)(SeedKeys.nextInt()^0x1651);
	int[] codes=new int["".length()];CodePointIterator it=new CodePointIterator("");int count=0;
	while(it.hasNext()){int codePoint=it.next();CharCodec codec=CharCodec.of(codePoint);codes[count]=codec.fromValue(seed+seed+count+codec.toValue(codePoint));count++;}
	return new String(codes,0,count);}
case CODE_7:{
	short seed=(short)(SeedKeys.nextInt()^0x2d6d);
	int[] codes=new int["".length()];CodePointIterator it=new CodePointIterator("");int count=0;
	// Takes away three times the seed plus the index.
	while(it.hasNext()){int codePoint=it.next();CharCodec codec=CharCodec.of(codePoint);codes[count]=codec.fromValue(codec.toValue(codePoint)-(seed+seed+seed+count));count++;}
	return new String(codes,0,count);}
case CODE_8:{
	short seed=(short)(SeedKeys.nextInt()^0xb50);short offset=(short)(SeedKeys.nextInt()^0x6189);
	int[] codes=new int["".length()];CodePointIterator it=new CodePointIterator("");int count=0;
	// Takes away the seed plus the index and then the offset.
	while(it.hasNext()){int codePoint=it.next();CharCodec codec=CharCodec.of(codePoint);codes[count]=codec.fromValue(codec.toValue(codePoint)-(seed+count)-offset);count++;}
	return new String(codes,0,count);}
case CODE_10:return StringDecoder.decodeF("",(short)(KeyProviderD.nextLong()^0xffffddb4));
case CODE_13:return StringDecoder.decodeD("",(short)(KeySourceD.nextSeed()^0xfffff70b),(short)(KeySourceD.nextSeed()^0xffffefcf));
case CODE_14:return StringDecoder.decodeE("",(short)(KeySourceD.nextSeed()^0xffffdc6b),(short)(KeySourceD.nextSeed()^0xffff880f));
case CODE_15:{
	short seed=(short)(SeedKeys.nextInt()^0x6cf6);
	int[] codes=new int["".length()];CodePointIterator it=new CodePointIterator("");int count=0;
	// Same shift as CODE_2, but with a seed from SeedKeys.
	while(it.hasNext()){int codePoint=it.next();CharCodec codec=CharCodec.of(codePoint);codes[count]=codec.fromValue(codec.toValue(codePoint)-(seed+seed+count));count++;}
	return new String(codes,0,count);}
case CODE_16:return StringDecoder.decodeA("",(short)(KeyProvider.nextInt()^0x50ab));
case CODE_17:return StringDecoder.decodeC("",(short)(KeyProviderD.nextLong()^0xffffbb29),(short)(KeyProviderD.nextLong()^0xfffff398));
case CODE_18:return StringDecoder.decodeB("",(short)(KeyProviderD.nextLong()^0xfffffb70));
// Codes 1, 9, 11 and 12 have no case and land here, as does any other value.
default:{
	// A capacity of 32 leaves room for the prefix plus the number.
	StringBuilder builder=new StringBuilder(32);
	short seed=(short)(SeedKeys.nextInt()^0x7b24);
	int[] codes=new int["".length()];CodePointIterator it=new CodePointIterator("");int count=0;
	while(it.hasNext()){int codePoint=it.next();CharCodec codec=CharCodec.of(codePoint);codes[count]=codec.fromValue(seed+seed+count+codec.toValue(codePoint));count++;}
	// Example: code 12 gives the decoded prefix followed by "12".
	return builder.append(new String(codes,0,count)).append(code).toString();}
}
	}
}
