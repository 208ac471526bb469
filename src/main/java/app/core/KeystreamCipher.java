/*
 * Byte-wise stream cipher built from two 128-bit registers, each held as four 32-bit words.
 * Register A gets a nonlinear feedback word and register B a linear one, while a filter over both
 * registers yields one 32-bit output word per step. init needs a KeyWithIv that holds a
 * KeyParameter and a 12-byte IV; it copies both, loads the registers and runs eight warm-up
 * rounds, and only then do processBytes and returnByte work. Each output word becomes four
 * little-endian keystream bytes that are XORed with the input, so encrypting and decrypting are
 * the same call. reset reloads the stored key and IV and repeats the warm-up.
 */
package app.core;

public class KeystreamCipher implements BlockCipherEngine2 {

   // number of 32-bit words in each register
   private static final int STATE_WORDS = 4;
   /**
    * IV length that init accepts. loadKeyIv then fills bytes 12 to 15 with 0xFF, so the IV buffer
    * needs at least 16 slots.
    */
   private static final int IV_BYTES = 12;
   
   private byte[] key;
   private byte[] iv;
   private int[] stateA;
   private int[] stateB;
   private byte[] keystream;
   private int feedback;
   /**
    * Starts at 4, past the end of the 4-byte buffer, so the first nextKeystreamByte call triggers
    * a refill.
    */
   private int keystreamPos = 4;
   /**
    * Set only at the end of initializeState. processBytes and returnByte throw
    * IllegalStateException while it is false.
    */
   private boolean ready = false;
   
   private void loadKeyIv(byte[] key, byte[] iv){
      //pad the IV with four 0xFF bytes
      iv[IV_BYTES] = (byte) 0xFF;
      iv[IV_BYTES+1] = (byte) 0xFF;
      iv[IV_BYTES+2] = (byte) 0xFF;
      iv[IV_BYTES+3] = (byte) 0xFF;

      this.key = key;
      this.iv = iv;
      
      int ptr = 0;
      for(int i=0; i<stateA.length; i++){
        //convert 4 bytes into a word
        stateA[i] = (((key[ptr+3] << 24) & 0xFF000000)
                  |  ((key[ptr+2] << 16) & 0x00FF0000)
                  |  ((key[ptr+1] << 8) & 0x0000FF00)
                  |  (key[ptr] & 0xFF));
        stateB[i] = (((iv[ptr+3] << 24) & 0xFF000000)
                  |  ((iv[ptr+2] << 16) & 0x00FF0000)
                  |  ((iv[ptr+1] << 8) & 0x0000FF00)
                  |  (iv[ptr] & 0xFF));
        ptr += 4;
      }
   }


   /* nonlinear feedback word of register A
    */
   private int nonlinearA(){

      // Each tN is a 32-bit window into the 128-bit register at a bit offset. For example,
      // stateA[0]>>>3 | stateA[1]<<29 is bits 3 to 34 of the register.
      int t0 = stateA[0];
      int t1 = stateA[0]>>>3 | stateA[1]<<29;
      int t2 = stateA[0]>>>11 | stateA[1]<<21;
      int t3 = stateA[0]>>>13 | stateA[1]<<19;
      int t4 = stateA[0]>>>17 | stateA[1]<<15;
      int t5 = stateA[0]>>>18 | stateA[1]<<14;
      int t6 = stateA[0]>>>26 | stateA[1]<<6;
      int t7 = stateA[0]>>>27 | stateA[1]<<5;
      int t8 = stateA[1]>>>8 | stateA[2]<<24;
      int t9 = stateA[1]>>>16 | stateA[2]<<16;
      int t10 = stateA[1]>>>24 | stateA[2]<<8;
      int t11 = stateA[1]>>>27 | stateA[2]<<5;
      int t12 = stateA[1]>>>29 | stateA[2]<<3;
      int t13 = stateA[2]>>>1 | stateA[3]<<31;
      int t14 = stateA[2]>>>3 | stateA[3]<<29;
      int t15 = stateA[2]>>>4 | stateA[3]<<28;
      int t16 = stateA[2]>>>20 | stateA[3]<<12;
      int t17 = stateA[2]>>>27 | stateA[3]<<5;

      // Four plain taps and stateA[3] are XORed with seven AND pairs, and the AND terms make the
      // update nonlinear. The callers also XOR in stateB[0].
      return ((t0 ^ t6 ^ t10 ^ t17
            ^ stateA[3] ^ (t1 & t14)
            ^ (t2 & t3) ^ (t4 & t5)
            ^ (t7 & t11) ^ (t8 & t9)
            ^ (t12 & t13) ^ (t15 & t16)));
   }

   /* linear feedback word of register B
    */
   private int linearB(){

      int t0 = stateB[2]>>>6 | stateB[3]<<26;
      int t1 = stateB[2]>>>17 | stateB[3]<<15;  
      int t2 = stateB[1]>>>6 | stateB[2]<<26;
      int t3 = stateB[3];
      int t4 = stateB[0]>>>7 | stateB[1]<<25;

      // Only XORs of windows are used, so register B's update is linear in its state.
      return( (t2 ^ stateB[0] ^ t3 ^ t0 ^ t1) ^ t4);
   }

   private int mixFeedback(){

      //output word combining both registers
      int t0 = stateA[0]>>>2 | stateA[1]<<30;
      int t1 = stateA[0]>>>12 | stateA[1]<<20;
      int t2 = stateA[0]>>>15 | stateA[1]<<17;
      int t3 = stateA[1]>>>4 | stateA[2]<<28;
      int t4 = stateA[1]>>>13 | stateA[2]<<19;
      int t5 = stateA[2];
      int t6 = stateA[2]>>>9 | stateA[3]<<23;
      int t7 = stateA[2]>>>25 | stateA[3]<<7;
      int t8 = stateA[2]>>>31 | stateA[3]<<1;
      int t9 = stateB[0]>>>8 | stateB[1]<<24;
      int t10 = stateB[0]>>>13 | stateB[1]<<19;
      int t11 = stateB[0]>>>20 | stateB[1]<<12;
      int t12 = stateB[1]>>>10 | stateB[2]<<22;
      int t13 = stateB[1]>>>28 | stateB[2]<<4;
      int t14 = stateB[2]>>>15 | stateB[3]<<17;
      int t15 = stateB[2]>>>29 | stateB[3]<<3;
      int t16 = stateB[2]>>>31 | stateB[3]<<1;

      // Mixes one three-way AND, several pairwise ANDs and plain XOR taps over both registers. The
      // same word is the keystream output, and during warm-up it is also fed back into both
      // registers.
      return( (t8 & t1 & t16)
            ^ (t10 & t11) ^ (t1 & t9)
            ^ (t8 & t12) ^ (t13 & t14)
            ^ t15 ^ t0 ^ t2 ^ t3 ^ t4 ^ t5 ^ t6 ^ t7);
   }

   /**
    * The output word is taken from the state before either register shifts, so the first keystream
    * word comes straight from the state initializeState left behind.
    */
   private void refillKeystream(){

      //update feedback first
      feedback = mixFeedback();

      //write the feedback word to the keystream; little endian
      keystream[0] = (byte) feedback;
      // Little-endian split: a feedback of 0x11223344 yields the bytes 0x44, 0x33, 0x22, 0x11 in
      // that order.
      keystream[1] = (byte) (feedback >> 8);
      keystream[2] = (byte) (feedback >> 16);
      keystream[3] = (byte) (feedback >> 24);

      //update register A
      stateA = shiftIn(stateA, (nonlinearA() ^ stateB[0]));

      //update register B
      stateB = shiftIn(stateB, linearB());
   }

   /*
      shift the 4-word register by one word,
      dropping the first word and storing
      the value of insert in the last
   */
   private int[] shiftIn(int[] shiftee, int insert){
      // The array is shifted in place and the same array is returned, so the reassignments in the
      // callers keep the same object.
      shiftee[0] = shiftee[1];
      shiftee[1] = shiftee[2];
      shiftee[2] = shiftee[3];
      shiftee[3] = insert;
      return shiftee;
   }


   private byte nextKeystreamByte(){
      // Once all four buffered bytes have been used (position 4), one refill produces the next
      // four.
      if(keystreamPos > 3){
         refillKeystream();
         keystreamPos=0;
      }
      return keystream[keystreamPos++];
   }

   private void initializeState(){
      // Eight warm-up rounds mix the output word into both registers and produce no keystream.
      // keystreamPos is left as it was, so a fresh init still refills on the first byte.
      for(int i=0; i<8; i++){
         feedback = mixFeedback();
         stateA = shiftIn(stateA, (nonlinearA() ^ stateB[0] ^ feedback));
         stateB = shiftIn(stateB, (linearB() ^ feedback));
      }
      ready = true;
   }


   @Override
   public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException{

      if(!(params instanceof KeyWithIv)){
         throw new IllegalArgumentException(StringDecoder.decode("", (short) (KeyProvider4.key() ^ 0xffffa58e)));
      }

      KeyWithIv kp = (KeyWithIv) params;
      byte[] increment = kp.getIV();

      // A null IV or one not exactly 12 bytes long is rejected before any state changes.
      if(increment == null || increment.length != IV_BYTES){
         short shift = (short) (KeyProvider3.key() ^ 0x6ca9);
         short offset = (short) (KeyProvider3.key() ^ 0x4d67);
         int[] chars = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;
         while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            chars[count] = table.codePointAt(shift + count + table.indexOf(codePoint) + offset);
            count++;
         }
         throw new IllegalArgumentException(new String(chars, 0, count));
      }

      if( (kp.getParameters() instanceof KeyParameter) ){
         KeyParameter cipherKey = (KeyParameter) kp.getParameters();
         // Both buffers are sized from the key length. The key must be at least 16 bytes, because
         // loadKeyIv writes iv[12..15] and reads 16 bytes of each array.
         iv = new byte[cipherKey.getKey().length];
         key = new byte[cipherKey.getKey().length];
         stateB = new int[4];
         stateA =  new int[4];
         keystream = new byte[4];

         // The 12 IV bytes go into the front of a private copy, so the 0xFF padding in loadKeyIv
         // never touches the caller's IV or key arrays.
         System.arraycopy(increment, 0, iv, 0, increment.length);
         System.arraycopy(cipherKey.getKey(), 0, key, 0, cipherKey.getKey().length);

         loadKeyIv(key, iv);
         initializeState();
      }
      else{
         // Any KeyWithIv whose inner parameters are not a KeyParameter ends here with
         // IllegalArgumentException.
         short shift = (short) (KeyProvider.key() ^ 0x7713);
         short offset = (short) (KeyProvider.key() ^ 0x464b);
         int[] chars = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;
         while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            chars[count] = table.codePointAt(table.indexOf(codePoint) - (shift + count) + offset);
            count++;
         }
         throw new IllegalArgumentException(new String(chars, 0, count));
      }
   }

   @Override
   public void processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException{
      if(!ready){
         throw new IllegalStateException(getAlgorithmName()+StringDecoder.decodeString("", (short) (KeyProvider4.key() ^ 0xffffd8e5)));
      }
      // Input and output ranges are both checked before any byte is written, so a length error
      // leaves out unchanged.
      if( (inOff+len) > in.length){
         short shift = (short) (KeyProvider4.key() ^ 0xffff8ff6);
         int[] chars = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;
         while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            chars[count] = table.codePointAt(table.indexOf(codePoint) - (shift + shift + shift + count));
            count++;
         }
         throw new DataLengthException(new String(chars, 0, count));
      }
      if( (outOff+len) > out.length){
         throw new DataLengthException(StringDecoder.decodeKeyed("", (short) (KeyProvider2.key() ^ 0xffffb8d0),
               (short) (KeyProvider2.key() ^ 0xffffc1e3)));
      }

      // Each byte uses the next keystream byte in turn, so a split call such as 3 bytes then 5
      // bytes gives the same result as one 8-byte call.
      for(int i=0; i<len; i++){
         out[outOff+i] = (byte) (in[inOff+i] ^ nextKeystreamByte());
      }
   }

   @Override
   public void reset(){
      // Setting the position to 4 drops any bytes left in the buffer. reset needs an earlier
      // successful init, because it reuses key, iv and the register arrays.
      keystreamPos=4;
      loadKeyIv(key, iv);
      initializeState();
   }

   @Override
   public String getAlgorithmName(){
      return StringDecoder.decodeText("", (short) (KeyProvider3.key() ^ 0x42ae));
   }

   @Override
   public byte returnByte(byte in){
      if(!ready){
         throw new IllegalStateException(getAlgorithmName()+StringDecoder.decodeMessage("", (short) (KeyProvider4.key() ^ 0xffffbdcf)));
      }
      // Shares the keystream position with processBytes, so mixing the two calls still consumes
      // one continuous keystream.
      return (byte) (in ^ nextKeystreamByte());
   }
}
