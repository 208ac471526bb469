package app.core;

public abstract class Normalizer implements NameResolver {

    public boolean areEqual(String contactOneName, String contactTwoName) throws CheckedException {
        return normalize(contactOneName).equals(normalize(contactTwoName));
    }

    @Override
    public Object apply(Object arg) throws CheckedException {
        if (arg instanceof String) {
            return normalize((String) arg);
        } else {
            throw new CheckedException(EncodedStrings.decodeD("", (short) (SeedKeys.next() ^ 0x2ba1)));
        }
    }
}
