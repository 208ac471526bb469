/*
 * Holds a SecureRandom and an int strength given at construction and returns both unchanged
 * through its getters.
 */
package app.core;

import java.security.SecureRandom;

public class Initializer
{
    private SecureRandom random;
    private int strength;

    public Initializer(SecureRandom random, int strength)
    {
        this.random = random;
        this.strength = strength;
    }

    public SecureRandom getRandom()
    {
        return random;
    }

    public int getStrength()
    {
        return strength;
    }
}
