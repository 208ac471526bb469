package app.core;

/**
 * An RC5 key with its number of rounds.
 */
public class RC5Parameters
    implements CipherParams
{
    private final byte[] key;
    private final int rounds;

    public RC5Parameters(byte[] key, int rounds)
    {
        this.key = key.clone();
        this.rounds = rounds;
    }

    public byte[] getKey()
    {
        return key;
    }

    public int getRounds()
    {
        return rounds;
    }
}
