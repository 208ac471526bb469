package app.core;

public class AsyncLoader {

    public void load(String token, final LoginRequest data) {
        short firstKey = (short) (SeedKeys.nextInt() ^ 0x5761);
        int[] firstChars = new int["".length()];
        CodePointReader firstReader = new CodePointReader("");
        int firstCount = 0;
        while (firstReader.hasNext()) {
            int codePoint = firstReader.next();
            CharShift shift = CharShift.of(codePoint);
            firstChars[firstCount] = shift.fromIndex(shift.toIndex(codePoint) - (firstKey + firstKey + firstCount));
            firstCount++;
        }
        String first = new String(firstChars, 0, firstCount);

        short secondKey = (short) (KeyProviderD.nextLong() ^ 0xfffff899);
        short secondOffset = (short) (KeyProviderD.nextLong() ^ 0xffffceea);
        int[] secondChars = new int["".length()];
        CodePointReader secondReader = new CodePointReader("");
        int secondCount = 0;
        while (secondReader.hasNext()) {
            int codePoint = secondReader.next();
            CharShift shift = CharShift.of(codePoint);
            secondChars[secondCount] = shift.fromIndex(shift.toIndex(codePoint) - (secondKey + secondCount) + secondOffset);
            secondCount++;
        }
        String second = new String(secondChars, 0, secondCount);

        short thirdKey = (short) (KeySourceD.nextInt() ^ 0xffff9319);
        short thirdOffset = (short) (KeySourceD.nextInt() ^ 0xffffad9d);
        int[] thirdChars = new int["".length()];
        CodePointReader thirdReader = new CodePointReader("");
        int thirdCount = 0;
        while (thirdReader.hasNext()) {
            int codePoint = thirdReader.next();
            CharShift shift = CharShift.of(codePoint);
            thirdChars[thirdCount] = shift.fromIndex(thirdKey + thirdCount + shift.toIndex(codePoint) + thirdOffset);
            thirdCount++;
        }
        String third = new String(thirdChars, 0, thirdCount);

        Logger2.log(AsyncLoader.class.getSimpleName() + first + token + second + LoginRequest.class
            .getSimpleName() + third);

        TaskRegistry.register(new LoginTask4 (this, data, token).execute());
    }

    public void loadInBackground(final String token, final LoginRequest data) {
        LoadCallback callback = new LoadCallback(this, token, data);
        new Dispatcher()
                .dispatch(
                        data.getTarget(),
                        callback
                );
    }

    private void executeTask(String tag, LoginRequest data) {
        TaskRegistry.register(new LoginTask1(this, data, tag).execute());
    }

    public static void executeOn(AsyncLoader loader, String tag, LoginRequest data) {
        loader.executeTask(tag, data);
    }

}
