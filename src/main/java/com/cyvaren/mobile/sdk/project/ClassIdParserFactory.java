/*
 * Shares one factory through getInstance(), yet each get() or createParser() call returns a new
 * ClassIdParserImpl, which takes no dependencies.
 */
package com.cyvaren.mobile.sdk.project;

import app.core.ObjectProvider;

public final class ClassIdParserFactory implements ObjectProvider
{
    private static final ClassIdParserFactory INSTANCE = new ClassIdParserFactory();

    @Override
    public Object get()
    {
        return createParser();
    }

    public ClassIdParserImpl createParser()
    {
        return new ClassIdParserImpl();
    }

    public static ClassIdParserFactory getInstance()
    {
        return INSTANCE;
    }
}
