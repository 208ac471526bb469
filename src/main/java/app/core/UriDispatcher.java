/*
 * Session callback proxy that forwards playFromUri, with its URI and extras, to
 * SessionCallbackBridge along with the wrapped target.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

public class UriDispatcher extends SessionCallbackProxy
{
    public UriDispatcher( final Object target )
    {
        super( target );
    }
    
    @Override
    public void playFromUri( final Uri uri, final Bundle extras )
    {
        SessionCallbackBridge.playFromUri( this.target, uri, extras );
    }
}
