/*
 * Declares five operations on a CharSequenceLike input, four of them also given a RequestContext,
 * producing a request, a context, an access check, a response or a session; all but isAllowed may
 * throw ParseException3.
 */
package app.core;

public interface RequestProcessor {

    PageInfo createRequest(
            CharSequenceLike s, RequestContext context) throws ParseException3;

    TokenSource prepareContext(
            CharSequenceLike s) throws ParseException3;

    boolean isAllowed(
            CharSequenceLike s, RequestContext context);

    Buffer2 buildResponse(
            CharSequenceLike s, RequestContext context) throws ParseException3;

    Attributes buildSession(
            CharSequenceLike s, RequestContext context) throws ParseException3;

}
