/*
 * A StreamHandler that opens no sessions and lets a response through only when the
 * ResponseValidator accepts its payload.
 */
package app.core;

import java.io.IOException;

public class SecurityFilter implements StreamHandler{

    public ResponseValidator filter;

    public SecurityFilter(ResponseValidator filter) {
        this.filter = filter;
    }

    @Override
    public Session openSession(Bundle3 message)  throws IOException {
        return null;
    }

    @Override
    public void sendResponse(Message pren) throws IOException {
       // A rejected payload raises ErrorCodeException2 with code 0x5A; an accepted one returns
       // with no further action.
       if (filter.isAccepted(pren.getPayload())) {
       } else { 
            throw new ErrorCodeException2((short) 0x5A);
       }
    }
}
