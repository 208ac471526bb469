package app.core;

/**
 * Key wrap engine following RFC 3394, running over the given block cipher.
 */
public class AesKeyWrapEngine implements KeyWrapEngine
{
    private byte[] defaultIv = {(byte)0xa6, (byte)0xa6, (byte)0xa6, (byte)0xa6,(byte)0xa6, (byte)0xa6, (byte)0xa6, (byte)0xa6};

    private boolean forWrapping;

    private BlockEngine cipher;

    private KeyParam key;

    public AesKeyWrapEngine(BlockEngine cipher)
    {
      this.cipher = cipher;
    }

    @Override
    public void init(boolean forWrapping, CipherParams param)
    {
        this.forWrapping = forWrapping;

        if (param instanceof RandomDelegate)
        {
            param = (CipherParams)((RandomDelegate)param).getDelegate();
        }

        if (param instanceof KeyParam)
        {
          key = (KeyParam)param;
        }
        else if (param instanceof KeyWithIv)
        {
            KeyWithIv n = (KeyWithIv)param;

            this.defaultIv = n.getIV();

            this.key = (KeyParam)n.getParameters();

            if (this.defaultIv.length != 8)
            {
              short shift = (short)(KeyProviderD.key() ^ 0xFFFF86DA);
              int[] codes = new int["".length()];
              CharCursor cursor = new CharCursor("");
              int count = 0;
              while (cursor.hasNext())
              {
                  int ch = cursor.next();
                  CharMapper mapper = CharMapper.of(ch);
                  codes[count] = mapper.fromCode(shift + count + mapper.toCode(ch));
                  count++;
              }
              throw new IllegalArgumentException(new String(codes, 0, count));
            }
        }
    }

    @Override
    public String getAlgorithmName()
    {
        return cipher.getAlgorithmName();
    }

    /**
     * wrap the passed in key bytes.
     * @param in the bytes representing the key to be wrapped.
     * @param inOff the offset into the in array where the data to be wrapped starts.
     * @param inLen the length of the data to be wrapped.
     * @return the wrapped key bytes.
     */
    @Override
    public byte[] wrap(byte[] in, int inOff, int inLen)
    {
        if (!forWrapping)
        {
          short shift = (short)(KeyProvider.key() ^ 0x1370);
          short offset = (short)(KeyProvider.key() ^ 0x467C);
          int[] codes = new int["".length()];
          CharCursor cursor = new CharCursor("");
          int count = 0;
          while (cursor.hasNext())
          {
              int ch = cursor.next();
              CharMapper mapper = CharMapper.of(ch);
              codes[count] = mapper.fromCode(shift + count + mapper.toCode(ch) - offset);
              count++;
          }
          throw new IllegalStateException(new String(codes, 0, count));
        }

        //
        // how many blocks do we need.
        //
        int n = inLen / 8;

        if ((n * 8) != inLen)
        {
          short shift = (short)(KeyProvider.key() ^ 0x5E3A);
          int[] codes = new int["".length()];
          CharCursor cursor = new CharCursor("");
          int count = 0;
          while (cursor.hasNext())
          {
              int ch = cursor.next();
              CharMapper mapper = CharMapper.of(ch);
              codes[count] = mapper.fromCode(mapper.toCode(ch) - (shift + count));
              count++;
          }
          throw new DataSizeException(new String(codes, 0, count));
        }

        byte[] block = new byte[inLen + defaultIv.length];
        byte[] buf = new byte[8 + defaultIv.length];

        System.arraycopy(defaultIv, 0, block, 0, defaultIv.length);
        System.arraycopy(in, inOff, block, defaultIv.length, inLen);

        cipher.init(true, key);

        //
        // 6 iterations
        //
        for (int j = 0; j != 6; j++)
        {
            //
            // calculate B
            //
            for (int i = 1; i <= n; i++)
            {
                //
                // B = MSB(64, A) | | R[i]
                //   
              
              
              System.arraycopy(block, 0, buf, 0, defaultIv.length);
              System.arraycopy(block, 8 * i, buf, defaultIv.length, 8);

                //
                // encryption step
                //
                cipher.processBlock(buf, 0, buf, 0);

                //
                //  t = number of the block we are processing
                //
                int t = (n * j) + i;

                for (int k = 1; t != 0; k++) {
                    byte v = (byte)t;

                    buf[defaultIv.length - k] ^= v;
                    t >>>= 8;
                }

                // 
                //  A = MSB(64, B) ^ t where t = (n*j)+i
                //                       
                System.arraycopy(buf, 0, block, 0, 8);
              
                // 
                //   R[i] = LSB(64, B)
                //                      
                System.arraycopy(buf, 8, block, 8 * i, 8);
            }
        }

        return block;
    }

    /**
     * Unwrap the passed in key bytes.
     *
     * @param in the input bytes representing the wrapped key data.
     * @param inOff the offset into the in array where the data starts.
     * @param inLen the length of the data to be unwrapped
     * @return the unwrapped key bytes.
     * @throws StateException if the data cannot be unwrapped.
     */
    @Override
    public byte[] unwrap(byte[] in, int inOff, int inLen) throws StateException
    {
        if (forWrapping)
        {
          throw new IllegalStateException(StringDecoder.decodeMessage("", (short)(KeyProvider.key() ^ 0x3649)));
        }

        //
        // how many blocks in the input
        //
        int n = inLen / 8;

        if ((n * 8) != inLen)
        {
            throw new StateException(StringDecoder.decodeText("", (short)(SeedKeys.key() ^ 0x3D66)));
        }

        byte[] block = new byte[inLen - defaultIv.length];
        byte[] a = new byte[defaultIv.length];
        byte[] buf = new byte[8 + defaultIv.length];

        System.arraycopy(in, inOff, a, 0, defaultIv.length);
        System.arraycopy(in, inOff + defaultIv.length, block, 0, inLen - defaultIv.length);

        cipher.init(false, key);

        // the first block is A, the rest are the R[i]
        n = n - 1;

        //
        // 6 iterations
        //
        for (int j = 5; j >= 0; j--)
        {
            //
            // B = D((A ^ t)| R[i]) where t = n*j+i
            //
            for (int i = n; i >= 1; i--)
            {
                //
                // A ^ t
                //                                
                System.arraycopy(a, 0, buf, 0, defaultIv.length);
              
                for (int k = 1, t = (n * j) + i; t != 0; k++)
                {
                    byte v = (byte)t;

                    buf[defaultIv.length - k] ^= v;
                    t >>>= 8;
                }

                //
                // | R[i]
                // 
              
              
                System.arraycopy(block, 8 * (i - 1), buf, defaultIv.length, 8);

              
                //
                // decryption step
                //                                                
                cipher.processBlock(buf, 0, buf, 0);

                //
                // A = MSB(64, B)
                //                                                
                System.arraycopy(buf, 0, a, 0, 8);
              
                //
                // R[i] = LSB(64, B)
                //                                
                System.arraycopy(buf, 8, block, 8 * (i - 1), 8);
            }
        }

        //
        // check that A is defaultIV
        //
        if (!ByteArrays.areEqual(a, defaultIv))
        {
            throw new StateException(StringDecoder.decodePaired("", (short)(KeySourceD.key() ^ 0xFFFF8B55), (short)(KeySourceD.key() ^ 0xFFFFE8BE)));
        }

        return block;
    }
}
