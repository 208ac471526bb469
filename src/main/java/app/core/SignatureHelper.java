package app.core;

import java.util.HashMap;

public class SignatureHelper implements VerificationCallback{

    public static final String TAG_ONE;
    public static final String TAG_TWO;
    private static final String TAG_THREE;
    public static final String TAG_FOUR;
    public char[] password;

    private Reporter delegate;

    static {
        short shiftOne = (short) (KeySourceD.next() ^ 0xffffb776);
        int[] codesOne = new int["".length()];
        CodePointReader readerOne = new CodePointReader("");
        int lengthOne = 0;
        while (readerOne.hasNext()) {
            int codePoint = readerOne.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codesOne[lengthOne] = mapper.fromOffset(mapper.toOffset(codePoint) - (shiftOne + shiftOne + lengthOne));
            lengthOne++;
        }
        TAG_ONE = new String(codesOne, 0, lengthOne);

        short shiftTwo = (short) (KeyProviderD.key() ^ 0xffff8ab7);
        short offsetTwo = (short) (KeyProviderD.key() ^ 0xffffb008);
        int[] codesTwo = new int["".length()];
        CodePointReader readerTwo = new CodePointReader("");
        int lengthTwo = 0;
        while (readerTwo.hasNext()) {
            int codePoint = readerTwo.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codesTwo[lengthTwo] = mapper.fromOffset(mapper.toOffset(codePoint) - (shiftTwo + lengthTwo) + offsetTwo);
            lengthTwo++;
        }
        TAG_TWO = new String(codesTwo, 0, lengthTwo);

        short shiftThree = (short) (KeyProviderD.key() ^ 0xffffaf47);
        short offsetThree = (short) (KeyProviderD.key() ^ 0xffffb1cc);
        int[] codesThree = new int["".length()];
        CodePointReader readerThree = new CodePointReader("");
        int lengthThree = 0;
        while (readerThree.hasNext()) {
            int codePoint = readerThree.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codesThree[lengthThree] = mapper.fromOffset(shiftThree + lengthThree + mapper.toOffset(codePoint) + offsetThree);
            lengthThree++;
        }
        TAG_THREE = new String(codesThree, 0, lengthThree);

        short shiftFour = (short) (KeySourceD.next() ^ 0xffff9b96);
        int[] codesFour = new int["".length()];
        CodePointReader readerFour = new CodePointReader("");
        int lengthFour = 0;
        while (readerFour.hasNext()) {
            int codePoint = readerFour.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codesFour[lengthFour] = mapper.fromOffset(shiftFour + lengthFour + mapper.toOffset(codePoint));
            lengthFour++;
        }
        TAG_FOUR = new String(codesFour, 0, lengthFour);
    }

    public SignatureHelper(Reporter reporter) {

        if (reporter != null) {
            this.delegate = reporter;
        } else {
            short shift = (short) (SeedKeys.seed() ^ 0x2c78);
            short offset = (short) (SeedKeys.seed() ^ 0x7e5);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (shift + length) - offset);
                length++;
            }
            throw new IllegalArgumentException(Reporter.class.getSimpleName()
                    + new String(codes, 0, length));
        }
    }

    public void setPassword(char[] signaturePassword) {

        this.password = signaturePassword;

        HashMap<String, String> passwordParam = new HashMap<>();
        short keyShift = (short) (SeedKeys.seed() ^ 0x843);
        int[] keyCodes = new int["".length()];
        CodePointReader keyReader = new CodePointReader("");
        int keyLength = 0;
        while (keyReader.hasNext()) {
            int codePoint = keyReader.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            keyCodes[keyLength] = mapper.fromOffset(mapper.toOffset(codePoint) - (keyShift + keyShift + keyShift + keyLength));
            keyLength++;
        }
        String paramKey = new String(keyCodes, 0, keyLength);
        short valueShift = (short) (KeyProvider.nextInt() ^ 0xd07);
        int[] valueCodes = new int["".length()];
        CodePointReader valueReader = new CodePointReader("");
        int valueLength = 0;
        while (valueReader.hasNext()) {
            int codePoint = valueReader.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            valueCodes[valueLength] = mapper.fromOffset(valueShift + valueShift + valueLength + mapper.toOffset(codePoint));
            valueLength++;
        }
        passwordParam.put(paramKey, new String(valueCodes, 0, valueLength));

        AppController controller = AppController.getInstance();
        short requestShift = (short) (KeyProviderD.key() ^ 0xffff81fe);
        int[] requestCodes = new int["".length()];
        CodePointReader requestReader = new CodePointReader("");
        int requestLength = 0;
        while (requestReader.hasNext()) {
            int codePoint = requestReader.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            requestCodes[requestLength] = mapper.fromOffset(mapper.toOffset(codePoint) - (requestShift + requestLength));
            requestLength++;
        }
        controller.handleRequest(new String(requestCodes, 0, requestLength), passwordParam, this);
    }


    @Override
    public void onFailure(String operation, AuthCallback signature, String signatureData,
                    String error) {

            delegate.reportError(operation, signature, signatureData, error);

    }


    @Override
    public void onResult(String operation,  boolean valid, AuthCallback signature) {

        if (AppInfo2.canUseFingerprint(DeviceStatusManager.getAppConfig()) &&
        !AppController.getInstance().isDeviceProtected()) {

            DeviceStatusManager.getAppConfig().setStatus(signature.
                    valueFor(StringDecoder.unmaskWithKeys("", (short) (SeedKeys.seed() ^ 0x2f19), (short) (SeedKeys.seed() ^ 0x15ad))));
            ErrorReportDialog setupMessage = new ErrorReportDialog();
            DeviceStatusManager.getAppConfig().showDialog(setupMessage);
            setupMessage.logChars(password);
        } else {

            delegate.reportStatus(operation, valid, signature);
        }
    }

}
