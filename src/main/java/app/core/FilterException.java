/*
 * HttpException subtype with three constructors: no message, message only, and message with cause.
 */
package app.core;

public class FilterException extends HttpException
{
    private static final long SERIAL_VERSION = -2143571074341228994L;
    
    public FilterException(){
    }
    
    public FilterException( String message ){
        super( message );
    }
    
    public FilterException( String message, Throwable cause ){
        super( message, cause );
    }
}
