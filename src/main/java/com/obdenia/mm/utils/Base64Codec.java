/*
 * Encodes bytes to Base64 text and decodes text back, using one lookup table per direction; the
 * static block fills both tables when the class loads. encode turns each whole 3-byte group into 4
 * characters, then pads a 1- or 2-byte tail with = signs. decode compacts whitespace in place and
 * returns null for a length that is not a multiple of 4 or for a character outside the alphabet.
 * It decodes every group but the last through decode4to3, then handles the last group separately
 * so padding can shorten the output.
 */
package com.obdenia.mm.utils;

public final class Base64Codec {
    private static char PAD = '=';
    /**
     * Maps a character code below 128 to its 6-bit value, or to -1 when the character is not in
     * the alphabet; = also maps to -1.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char['@'];

    private static boolean isWhitespace(char octect) {
        return octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t';
    }

    private static boolean isPadding(char octect) {
        return octect == PAD;
    }

    private static boolean isValidBase64Char(char octect) {
        // Codes of 128 and above are rejected before they could index past the 128-entry
        // DECODE_TABLE.
        if (octect >= 128)
            return false;
        int i = DECODE_TABLE[octect];
        return false == (i == -1);
    }

    public static String encode(byte[] aData) {
        String result = null;

        if (null == aData) {
            return null;
        }

        // Example: 4 input bytes give 32 bits, which is one whole 24-bit group with a remainder of
        // 8, so two groups and 8 output characters.
        int nSizeBits = aData.length * 8;

        if (nSizeBits == 0) {
            result = "";
            return result;
        }

        // Only 0, 8 or 16 are possible, because the bit count is always a multiple of 8.
        int nSizeRemainder6Bits = nSizeBits % 24;

        int nSizeWithinGroup = nSizeBits / 24;
        int nSizeTotalGroups =
                (nSizeRemainder6Bits != 0) ? nSizeWithinGroup + 1 : nSizeWithinGroup;

        char[] pEncodedCharacters = new char[nSizeTotalGroups * 4];

        int j = 0;
        for (int i = 0; i < nSizeWithinGroup; i++) {
            // translate 3 bytes (24 bits)
            byte octect1 = aData[j++];
            byte octect2 = aData[j++];
            byte octect3 = aData[j++];

            // keep least significant 4 bits of second octect
            byte nCharIndex4 = (byte) (octect2 & 0xF);
            // keep least significant 2 bits of first octect
            byte nCharIndex2 = (byte) (octect1 & 0x3);

            // Java bytes are signed, so shifting a negative byte copies its sign bit into the high
            // bits. XOR with 0xC0, 0xF0 or 0xFC clears those copied bits and leaves an index in
            // 0..63. Example: 0x80 >> 2 gives -32, and -32 ^ 0xC0 cast to a byte is 32, the
            // unsigned result.
            byte nCharIndex1 = (((octect1 & 0x80) == 0) ? (byte) (octect1 >> 2) : (byte) (octect1 >> 2 ^ 0xC0));
            byte nCharIndex3 = (((octect2 & 0x80) == 0) ? (byte) (octect2 >> 4) : (byte) (octect2 >> 4 ^ 0xF0));
            byte nCharIndex5 = (((octect3 & 0x80) == 0) ? (byte) (octect3 >> 6) : (byte) (octect3 >> 6 ^ 0xFC));

            pEncodedCharacters[i * 4] = ENCODE_TABLE[nCharIndex1];
            pEncodedCharacters[i * 4 + 1] = ENCODE_TABLE[nCharIndex2 << 4 | nCharIndex3];
            pEncodedCharacters[i * 4 + 2] = ENCODE_TABLE[nCharIndex4 << 2 | nCharIndex5];
            pEncodedCharacters[i * 4 + 3] = ENCODE_TABLE[octect3 & 0x3F];
        }

        /*
         * Tricky case: we have 1 more byte in pData which has not been encoded, and only 8
         * bits from this byte will be in the result String.
         */

        if (nSizeRemainder6Bits == 8) {
            // With one leftover byte, its top six bits give the first character and its low two
            // bits, shifted left by four, give the second; two = signs fill the group. Example:
            // 0x4D gives indexes 19 and 16, so the output is TQ==.
            byte octect = aData[j];
            byte nCharIndex1 = ((octect & 0x80) == 0) ? (byte) (octect >> 2) : (byte) (octect >> 2 ^ 0xC0);
            byte nCharIndex2 = (byte) (octect & 0x3);
            pEncodedCharacters[nSizeTotalGroups * 4 - 4] = ENCODE_TABLE[nCharIndex1];
            pEncodedCharacters[nSizeTotalGroups * 4 - 3] = ENCODE_TABLE[nCharIndex2 << 4];
            pEncodedCharacters[nSizeTotalGroups * 4 - 2] = PAD;
            pEncodedCharacters[nSizeTotalGroups * 4 - 1] = PAD;

        } else {
            /*
             * Tricky case: we have 2 more bytes in pData which has not been encoded, 16 bits
             * from these bytes will be in the encoded String.
             */
            if (nSizeRemainder6Bits == 16) {
                // Two leftover bytes fill three characters, the third holding the second byte's
                // low four bits shifted left by two; a single = completes the group.
                byte octect1 = aData[j++];
                byte octect2 = aData[j];

                // keep least significant 4 bits of second octect
                byte nCharIndex3 = (byte) (octect2 & 0xF);
                // keep least significant 2 bits of first octect
                byte nCharIndex2 = (byte) (octect1 & 0x3);

                byte nCharIndex1 = (((octect1 & 0x80) == 0) ? (byte) (octect1 >> 2) : (byte) (octect1 >> 2 ^ 0xC0));
                byte nCharIndex2Mid = (((octect2 & 0x80) == 0) ? (byte) (octect2 >> 4) : (byte) (octect2 >> 4 ^ 0xF0));

                pEncodedCharacters[nSizeTotalGroups * 4 - 4] = ENCODE_TABLE[nCharIndex1];
                pEncodedCharacters[nSizeTotalGroups * 4 - 3] = ENCODE_TABLE[nCharIndex2 << 4 | nCharIndex2Mid];
                pEncodedCharacters[nSizeTotalGroups * 4 - 2] = ENCODE_TABLE[nCharIndex3 << 2];
                pEncodedCharacters[nSizeTotalGroups * 4 - 1] = PAD;
            }
        }
        result = new String(pEncodedCharacters);
        return result;
    }

    public static byte[] decode(String encodedString) {
        byte[] result = null;

        if (null == encodedString) {
            return null;
        }

        char[] pBase64Chars = encodedString.toCharArray();

        // Only the first nTotalSize characters of the compacted array are read from here on.
        int nTotalSize = removeWhitespace(pBase64Chars);

        // check for size should divided by 4
        if ((nTotalSize % 4) != 0) {
            // something wrong with the length of base64 string
            return null;
        }

        int nTotalGroups = nTotalSize / 4;

        // here does not consider "=" padding
        if (nTotalGroups == 0) {
            byte[] emptyByteArray = new byte[0];
            return emptyByteArray;
        }

        // Room for every group at full size; when there is padding, the result is copied into a
        // shorter array at the end.
        byte[] pDecodedBytes = new byte[nTotalGroups * 3];

        int j = 0;

        // Every group but the last must be four alphabet characters. = is not in DECODE_TABLE, so
        // padding before the last group makes the whole decode return null.
        for (int i = 0; i < nTotalGroups - 1; i++) {
            char char3;
            char char4;

            char char1 = pBase64Chars[j++];
            if (!isValidBase64Char(char1))
                return null;

            char char2 = pBase64Chars[j++];
            if (!isValidBase64Char(char2))
                return null;

            char3 = pBase64Chars[j++];
            if (!isValidBase64Char(char3))
                return null;

            char4 = pBase64Chars[j++];
            if (!isValidBase64Char(char4))
                return null;

            result = decode4to3(char1, char2, char3, char4);

            System.arraycopy(result, 0, pDecodedBytes, i * 3, result.length);
        }

        /*
         * Take care of padding: check the last four characters for padding, decode them
         * to 3, 2 or 1 byte depending on the case and copy to the decoded buffer.
         */
        char char1, char2, char3, char4;

        char1 = pBase64Chars[j++];
        if (!isValidBase64Char(char1))
            return null;

        char2 = pBase64Chars[j++];
        if (!isValidBase64Char(char2))
            return null;

        char3 = pBase64Chars[j++];
        char4 = pBase64Chars[j++];

        // the last group must end with "xxxx", "xx==" or "xxx="
        if (false == isValidBase64Char(char3) || false == isValidBase64Char(char4)) {
            // Accepts only xxx= and xx== here. A non-alphabet fourth character must be =, and a
            // non-alphabet third character must also be =, so a group like xx=x returns null.
            if (false == isPadding(char4) || (false == isPadding(char3) && false == isValidBase64Char(char3)))
                return null;
        }

        // normal situation, no "=" existed
        if (false == isPadding(char3) && false == isPadding(char4)) {
            result = decode4to3(char1, char2, char3, char4);
            System.arraycopy(result, 0, pDecodedBytes, 3 * (nTotalGroups - 1), result.length);
            return pDecodedBytes;
        }

        // xx== =>
        if (isPadding(char3)) {
            // ex: VQ== ==> A
            byte b1 = DECODE_TABLE[char1];
            byte b2 = DECODE_TABLE[char2];
            // here we know there is only one byte actually
            int b = ((b1 << 2) | (b2 >> 4));
            // The low four bits of the second value lie outside the single output byte, so if any
            // of them are set the encoding is rejected.
            if ((b2 & 0x0F) != 0) {
                return null;
            }
            // Only one real byte is in the last group, so the output is two bytes shorter than the
            // full allocation.
            byte[] sizedDecodeBytes = new byte[nTotalGroups * 3 - 2];
            System.arraycopy(pDecodedBytes, 0, sizedDecodeBytes, 0, 3 * (nTotalGroups - 1));

            sizedDecodeBytes[3 * (nTotalGroups - 1)] = (byte) b;

            return sizedDecodeBytes;
        }

        // xxx= =>
        byte b1 = DECODE_TABLE[char1];
        byte b2 = DECODE_TABLE[char2];
        // For xxx= the low two bits of the third value lie outside the two output bytes, so they
        // must be zero or null is returned.
        byte b3 = DECODE_TABLE[char3];
        // here we know there are only two bytes actually
        if ((b3 & 0x03) != 0) {
            return null;
        }

        // Two real bytes remain, one fewer than the full allocation.
        byte[] sizedDecodeBytes = new byte[nTotalGroups * 3 - 1];
        System.arraycopy(pDecodedBytes, 0, sizedDecodeBytes, 0, 3 * (nTotalGroups - 1));
        byte nChar1 = (byte) (b1 << 2 | b2 >> 4);
        byte nChar2 = (byte) ((b2 & 0xF) << 4 | ((b3 >> 2) & 0xF));
        sizedDecodeBytes[3 * (nTotalGroups - 1)] = nChar1;
        sizedDecodeBytes[3 * (nTotalGroups - 1) + 1] = nChar2;

        return sizedDecodeBytes;
    }

    // moves all non-whitespace characters to the front and returns their count
    private static int removeWhitespace(char[] errMessage) {

        if (errMessage == null) {
            return 0;
        }

        int length = errMessage.length;
        int p = 0;
        int q = 0;
        // q reads every character and p writes only the non-whitespace ones, so the kept
        // characters end up at the front in their original order.
        while (q < length) {
            if (!isWhitespace(errMessage[q])) {
                errMessage[p++] = errMessage[q];
            }
            q++;
        }
        return p;
    }

    private static byte[] decode4to3(char char1, char char2, char char3, char char4) {

        byte[] result = null;
        byte nChar1 = DECODE_TABLE[char1];
        byte nChar6 = DECODE_TABLE[char2];

        // Table values are 0..63 and never negative, so these shifts need no sign correction, and
        // the byte casts drop the bits that belong to the next output byte. Example: TWFu gives
        // values 19, 22, 5, 46, which produce the bytes 77, 97, 110, that is Man.
        byte nChar2 = (byte) (nChar1 << 2 | nChar6 >> 4);

        byte nChar3 = (byte) (nChar6 << 4);

        nChar6 = DECODE_TABLE[char3];

        nChar3 = (byte) (nChar3 | ((nChar6 >> 2) & 0xF));

        byte nChar4 = (byte) (nChar6 << 6);

        nChar6 = DECODE_TABLE[char4];

        nChar4 |= nChar6;

        result = new byte[] {nChar2, nChar3, nChar4};
        return result;
    }

    // static variables are initialised only once
    static {
        // init DECODE_TABLE

        for (int i = 0; i < DECODE_TABLE.length; i++) {
            // Every code starts as -1, meaning invalid, before the alphabet entries overwrite it.
            // This block runs after the field initialisers, so both arrays already exist.
            DECODE_TABLE[i] = -1;
        }

        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }

        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // init ENCODE_TABLE

        for (int i = 0; i <= 25; i++) {
            // Fills the standard alphabet: A–Z are 0–25, a–z are 26–51, 0–9 are 52–61, then + and
            // /.
            ENCODE_TABLE[i] = (char) ('A' + i);
        }

        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }

        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }

        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

}
