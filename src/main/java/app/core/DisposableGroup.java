package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示可以保存许多其他 {@link Subscription2} 的容器。
 * 允许单独 {@link #add}/{@link #remove} 资源，也可以通过 {@link #clear}
 * 释放全部资源而不释放容器本身。
 */
public final class DisposableGroup implements Subscription2, DisposableSink {
    public DisposableList<Subscription2> disposables;

    public volatile boolean disposed;

    /**
     * 构造一个空的 {@code DisposableGroup}。
     */
    public DisposableGroup() {
    }

    /**
     * 构造一个带有初始一次性资源的 {@code DisposableGroup}。
     *
     * @param disposables
     *          要包含的 {@link Subscription2} 实例的数组
     */
    public DisposableGroup(Subscription2... disposables) {
        Reflect.requireNonNull(disposables, EncodedStrings.decodeF("", (short) (SeedKeys.next() ^ 0x143a)));
        this.disposables = new DisposableList<>(disposables.length + 1);
        for (Subscription2 d : disposables) {
            short key = (short) (SeedKeys.next() ^ 0xf0a);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int index = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharShifter shifter = CharShifter.forCodePoint(codePoint);
                codes[index] = shifter.writeValue(key + key + index + shifter.readValue(codePoint));
                index++;
            }
            Reflect.requireNonNull(d, new String(codes, 0, index));
            this.disposables.add(d);
        }
    }

    /**
     * 构造一个带有初始一次性资源的 {@code DisposableGroup}。
     *
     * @param disposables
     *          一个包含 {@link Subscription2} 实例的集合
     */
    public DisposableGroup(Iterable<? extends Subscription2> disposables) {
        short key = (short) (SeedSource.next() ^ 0xffff9d20);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            codes[index] = shifter.writeValue(key + index + shifter.readValue(codePoint));
            index++;
        }
        Reflect.requireNonNull(disposables, new String(codes, 0, index));
        this.disposables = new DisposableList<>();
        for (Subscription2 d : disposables) {
            Reflect.requireNonNull(d, EncodedStrings.decodeE("", (short) (SeedKeys.next() ^ 0x393e), (short) (SeedKeys.next() ^ 0x377c)));
            this.disposables.add(d);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }

        DisposableList<Subscription2> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = disposables;
            disposables = null;
        }
        disposeAll(set);
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public boolean add(Subscription2 disposable) {
        short key = (short) (KeyProvider.nextInt() ^ 0x27f6);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            codes[index] = shifter.writeValue(shifter.readValue(codePoint) - (key + index));
            index++;
        }
        Reflect.requireNonNull(disposable, new String(codes, 0, index));
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableList<Subscription2> set = disposables;
                    if (set == null) {
                        set = new DisposableList<>();
                        disposables = set;
                    }
                    set.add(disposable);
                    return true;
                }
            }
        }

        disposable.dispose();
        return false;
    }

    @Override
    public boolean remove(Subscription2 disposable) {
        if (contains(disposable)) {
            disposable.dispose();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean contains(Subscription2 disposable) {
        short key = (short) (KeyProvider.nextInt() ^ 0x1d1b);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            codes[index] = shifter.writeValue(shifter.readValue(codePoint) - (key + key + index));
            index++;
        }
        Reflect.requireNonNull(disposable, new String(codes, 0, index));
        if (disposed) {
            return false;
        }

        synchronized (this) {
            if (disposed) {
                return false;
            }

            DisposableList<Subscription2> set = disposables;
            if (set == null || !set.contains(disposable)) {
                return false;
            }

            return true;
        }
    }

    public boolean addAll(Subscription2... disposables) {
        short key = (short) (SeedKeys.next() ^ 0x6397);
        short key2 = (short) (SeedKeys.next() ^ 0x47be);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int index = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            codes[index] = shifter.writeValue(key + index + shifter.readValue(codePoint) - key2);
            index++;
        }
        Reflect.requireNonNull(disposables, new String(codes, 0, index));

        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    DisposableList<Subscription2> set = this.disposables;
                    if (set == null) {
                        set = new DisposableList<>(disposables.length + 1);
                        this.disposables = set;
                    }

                    for (Subscription2 d : disposables) {
                        short elementKey = (short) (KeySourceD.next() ^ 0xffff8cc1);
                        int[] elementCodes = new int["".length()];
                        CodePointReader elementReader = new CodePointReader("");
                        int elementIndex = 0;
                        while (elementReader.hasNext()) {
                            int codePoint = elementReader.next();
                            CharShifter shifter = CharShifter.forCodePoint(codePoint);
                            elementCodes[elementIndex] = shifter.writeValue(elementKey + elementKey + elementKey + elementIndex + shifter.readValue(codePoint));
                            elementIndex++;
                        }
                        Reflect.requireNonNull(d, new String(elementCodes, 0, elementIndex));
                        set.add(d);
                    }

                    return true;
                }
            }
        }

        for (Subscription2 d : disposables) {
            d.dispose();
        }
        return false;
    }

    public int size() {
        if (disposed) {
            return 0;
        }
        synchronized (this) {
            if (disposed) {
                return 0;
            }
            DisposableList<Subscription2> set = disposables;
            return set != null ? set.size() : 0;
        }
    }

    /**
     * 移除并释放所有资源，容器本身仍可继续使用。
     */
    public void clear() {
        if (disposed) {
            return;
        }

        DisposableList<Subscription2> set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = disposables;
            disposables = null;
        }

        disposeAll(set);
    }

    public void disposeAll(DisposableList<Subscription2> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Object o : set.snapshot()) {
            if (o instanceof Subscription2) {
                try {
                    ((Subscription2) o).dispose();
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    if (errors == null) {
                        errors = new ArrayList<Throwable>();
                    }
                    errors.add(ex);
                }
            }
        }

        if (errors != null) {
            if (errors.size() == 1) {
                throw ErrorConversions.toRuntimeException(errors.get(0));
            }
            throw new MultipleErrorsException(errors);
        }
    }
}
