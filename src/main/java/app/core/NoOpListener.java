/*
 * StreamListener whose callbacks all do nothing, so using it discards every message, chunk, error
 * and open or close event.
 */
package app.core;

public class NoOpListener implements StreamListener
{
    @Override
    public void onMessage( final String string )
    {}
    
    @Override
    public void onError(final Exception exception) {}
    
    @Override
    public void onChunk( final DataChunk chunk )
    {}
    
    @Override
    public void onClosed()
    {}
    
    @Override
    public void onOpened()
    {}
}
