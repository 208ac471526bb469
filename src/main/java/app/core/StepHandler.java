/*
 * Evaluates a step against a repository to a long; FAILED and RETRY are negative sentinel codes.
 */
package app.core;

public interface StepHandler {
    long evaluate(Repository state) throws HttpException;
    int FAILED = -1;
    int RETRY = -2;
}
