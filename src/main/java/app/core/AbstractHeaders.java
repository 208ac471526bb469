package app.core;

public abstract class AbstractHeaders implements Repository {
    public ItemGroup headers = new ItemGroup();
    @Deprecated
    public Resolver resolver;

    public AbstractHeaders() {
        this(null);
    }

    @Deprecated
    public AbstractHeaders(Resolver resolver) {
        this.resolver = resolver;
    }

    @Override
    @Deprecated
    public void addObserver(Resolver resolver) {
        short s = (short) (SeedKeys.key() ^ 0x87c);
        short s1 = (short) (SeedKeys.key() ^ 0x3207);
        int[] codes = new int["".length()];
        CodePointScanner scanner = new CodePointScanner("");
        int i = 0;
        while (scanner.hasNext()) {
            int codePoint = scanner.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codes[i] = mapper.encode(s + i + mapper.decode(codePoint) + s1);
            i++;
        }
        this.resolver = Checks.requireNonNull(resolver, new String(codes, 0, i));
    }

    @Override
    public TokenSource[] getAllItems() {
        return this.headers.getAllItems();
    }

    @Override
    public void addItem(TokenSource tokenSource) {
        this.headers.addItem(tokenSource);
    }

    @Override
    public TokenSource findItem(String str) {
        return this.headers.findItem(str);
    }

    @Override
    public void addItems(TokenSource[] tokenSourceArr) {
        this.headers.setItems(tokenSourceArr);
    }

    @Override
    public void removeItem(TokenSource tokenSource) {
        this.headers.updateItem(tokenSource);
    }

    @Override
    public void setValue(String str, String str2) {
        short s = (short) (KeySourceD.key() ^ 0xffff80b9);
        short s1 = (short) (KeySourceD.key() ^ 0xffff9905);
        int[] codes = new int["".length()];
        CodePointScanner scanner = new CodePointScanner("");
        int i = 0;
        while (scanner.hasNext()) {
            int codePoint = scanner.next();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codes[i] = mapper.encode(mapper.decode(codePoint) - (s + i) + s1);
            i++;
        }
        Checks.requireNonNull(str, new String(codes, 0, i));
        this.headers.updateItem(new NamedValue(str, str2));
    }

    @Override
    public ItemIterator getSettings() {
        return this.headers.itemIterator();
    }

    @Override
    @Deprecated
    public Resolver getLegacyObserver() {
        if (this.resolver == null) {
            this.resolver = new DefaultResolver();
        }
        return this.resolver;
    }

    @Override
    public TokenSource[] findItems(String str) {
        return this.headers.findItems(str);
    }

    @Override
    public void removeItems(String str) {
        if (str != null) {
            ItemIterator iterator = this.headers.itemIterator();
            while (iterator.hasNext()) {
                if (str.equalsIgnoreCase(iterator.nextEntry().getName())) {
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public ItemIterator getStore(String str) {
        return this.headers.namedItemIterator(str);
    }

    @Override
    public void putValue(String str, String str2) {
        Checks.requireNonNull(str, StringDecoder.decode("", (short) (KeyProvider.key() ^ 0x7952)));
        this.headers.addItem(new NamedValue(str, str2));
    }

    @Override
    public TokenSource getItem(String str) {
        return this.headers.getItem(str);
    }

    @Override
    public void deleteItem(TokenSource tokenSource) {
        this.headers.removeItem(tokenSource);
    }

    @Override
    public boolean hasItem(String str) {
        return this.headers.hasItem(str);
    }
}
