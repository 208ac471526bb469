package app.core;

import java.util.Collection;

@Deprecated
public class ExclusionFilterHandler implements RequestFilter {

    private Collection<String> includedPatterns;
    private Collection<String> excludedPatterns;
    private final RequestFilter delegate;
    private PathMatcher matcher;

    public ExclusionFilterHandler(RequestFilter delegate) {
        this.delegate = delegate;
    }

    /**
     * Checks whether the requested path matches the configured patterns.
     *
     * @param req The incoming request
     * @return true if the path should be excluded from the filter; false for
     * it to be included.
     */
    private boolean isExcluded(FilterRequest req) {

        if (matcher == null) {
            matcher = new PathMatcher(includedPatterns, excludedPatterns);
        }

        return matcher.matches(req.getPath());
    }

    @Override
    public void handleEvent(FilterEvent event, String desc) throws FilterException {
        delegate.handleEvent(event,desc);
    }

    public void setExcludedPatterns(Collection<String> excludedPatterns) {
        this.excludedPatterns = excludedPatterns;
        matcher = null;
    }

    @Override
    public boolean shouldSkip(FilterRequest request, FilterResponse response) {
        if (isExcluded(request)) {
            return false;
        }

        return delegate.shouldSkip(request, response);
    }

    public void setIncludedPatterns(Collection<String> tmap) {
        includedPatterns = tmap;
        matcher = null;
    }

    @Override
    public void handleRequest(FilterRequest request, FilterResponse response) throws FilterException {
        delegate.handleRequest(request, response);
    }
}
