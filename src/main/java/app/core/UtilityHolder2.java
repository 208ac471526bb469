/*
 * Declares no members, and its private constructor stops code outside the class from creating
 * instances.
 */
package app.core;

public final class UtilityHolder2 {

    private UtilityHolder2() {
    }

}
