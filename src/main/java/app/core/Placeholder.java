/*
 * Has no fields or behaviour, only a no-argument constructor.
 */
package app.core;

public class Placeholder {
    public Placeholder() {
    }
}
