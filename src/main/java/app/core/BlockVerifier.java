package app.core;

public class BlockVerifier extends BlockVerifierBase {
    public static final int RECORD_SIZE = 24;

    public BlockVerifier(byte[] bArr) {
        super(bArr);
        if (hasMatchingBlock(bArr, 0, bArr.length)) {
            short nextValue = (short) (KeyProviderD.nextValue() ^ 52661);
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int nextCodePoint = codePointReader.nextCodePoint();
                CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
                int shiftFor = forCodePoint.shiftFor(nextCodePoint);
                iArr[i] = forCodePoint.transform(nextValue + nextValue + nextValue + i + shiftFor);
                i++;
            }
            throw new IllegalArgumentException(new String(iArr, 0, i));
        }
    }

    public static boolean hasMatchingBlockFrom(byte[] bArr, int i) {
        return hasMatchingBlock(bArr, i, bArr.length - i);
    }

    public static boolean hasMatchingBlock(byte[] bArr, int i, int i2) {
        while (i < i2) {
            if (BlockVerifierBase.hasMatchingBlockAt(bArr, i)) {
                return true;
            }
            i += 8;
        }
        return false;
    }
}
