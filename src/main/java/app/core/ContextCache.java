/*
 * Process-wide lazy holder for a single PackageHelper, created on the first getInstance call and
 * returned unchanged afterwards.
 */
package app.core;

import android.content.Context;

public final class ContextCache{
    private static ContextCache sInstance = new ContextCache();
    private PackageHelper instance = null;

    /**
     * Synchronized so that concurrent first calls create only one helper. Once the helper exists,
     * the context argument is ignored. The application context is used when available, otherwise
     * the given one.
     */
    private final synchronized PackageHelper resolveInstance( Context context ){
        if( this.instance == null ){
            Context context1;
            if( context.getApplicationContext() != null ){
                context1 = context.getApplicationContext();
            }
            else{
                context1 = context;
            }
            this.instance = new PackageHelper( context1 );
        }
        return this.instance;
    }

    public static PackageHelper getInstance( Context context ){
        return sInstance.resolveInstance( context );
    }
}
