package app.core;

import android.os.Parcel;

/**
 * Callback that receives data as a {@link Parcel}.
 */
public interface ParcelCallback{
    
    /**
     * Receives the parcel holding the data.
     *
     * @param parcel : <code>Parcel</code> containing the data.
     */
    void onParcelReady( Parcel parcel );
    
    /**
     * Callback to receive error details.
     *
     * @param errorMessage : error message.
     */
    void onError( String errorMessage );
}
