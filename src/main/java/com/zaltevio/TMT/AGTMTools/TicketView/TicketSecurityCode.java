package com.zaltevio.TMT.AGTMTools.TicketView;

import org.bouncycastle.crypto.engines.AESLightEngine;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import com.zaltevio.ticketdroid.utilities.Steg;
import com.zaltevio.ticketdroid.utilities.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Derives the numeric security code from the current date-time text plus a fixed suffix, so the
 * code changes with the clock.
 */
public final class TicketSecurityCode
{

    /**
     * With length 11 the loop reads hex characters 2 to 11, giving up to 10 digits. The result is
     * empty if anything throws.
     */
    public static String getSecurityCode() {

        return computeCode(StringUtils.getDateTimeOrDeviceClock().concat("ExampleOperator"), 11, "");

    }

    private static String computeCode(String inputStr, int resultLength, String preAppendFix)
    {

        String strtoCExtract = "";

        try
        {

            byte[] cipherBytes = encryptSeed(preAppendFix.concat(inputStr), "5922", Steg.getHexBuffer());
            String code = new String(Hex.encode(cipherBytes));

            // Map each hex digit of the cipher text to a decimal digit
            for (int i = 2; i < resultLength + 1; i++)
            {

                // Characters 0-1 are the high byte of the length prefix from encryptSeed and are
                // skipped. Characters 2-3 are its low byte. Each hex digit becomes one decimal
                // digit: 0-7 stay the same, 8 becomes 9, 9 becomes 0, and a-f become 1-6. For
                // example "8a" gives "91".
                String temp = code.substring(i, i + 1);

                if (temp.equals("0"))
                {

                    strtoCExtract = strtoCExtract.concat("0");

                }

                if (temp.equals("1"))
                {

                    strtoCExtract = strtoCExtract.concat("1");

                }

                if (temp.equals("2"))
                {

                    strtoCExtract = strtoCExtract.concat("2");

                }

                if (temp.equals("3"))
                {

                    strtoCExtract = strtoCExtract.concat("3");

                }

                if (temp.equals("4"))
                {

                    strtoCExtract = strtoCExtract.concat("4");

                }

                if (temp.equals("5"))
                {

                    strtoCExtract = strtoCExtract.concat("5");

                }

                if (temp.equals("6"))
                {

                    strtoCExtract = strtoCExtract.concat("6");

                }

                if (temp.equals("7"))
                {

                    strtoCExtract = strtoCExtract.concat("7");

                }

                if (temp.equals("8"))
                {

                    strtoCExtract = strtoCExtract.concat("9");

                }

                if (temp.equals("9"))
                {

                    strtoCExtract = strtoCExtract.concat("0");

                }

                if (temp.equals("a"))
                {

                    strtoCExtract = strtoCExtract.concat("1");

                }

                if (temp.equals("b"))
                {

                    strtoCExtract = strtoCExtract.concat("2");

                }

                if (temp.equals("c"))
                {

                    strtoCExtract = strtoCExtract.concat("3");

                }

                if (temp.equals("d"))
                {

                    strtoCExtract = strtoCExtract.concat("4");

                }

                if (temp.equals("e"))
                {

                    strtoCExtract = strtoCExtract.concat("5");

                }

                if (temp.equals("f"))
                {

                    strtoCExtract = strtoCExtract.concat("6");

                }

            }

        } catch (Throwable ex) {}

        return strtoCExtract;

    }

    /**
     * The key is the first 28 characters of configIV plus extraKeyStr. configIV must hold at least
     * 28 characters and extraKeyStr at least 4. The return value is a 2-byte big-endian length
     * followed by the cipher text.
     */
    private static byte[] encryptSeed(String seed, String extraKeyStr, String configIV) throws InvalidCipherTextException, IOException {

        String iVFix = "0dbe3682" + extraKeyStr.substring(0, 1) + "0552" + extraKeyStr.substring(1, 2) + "4694" + extraKeyStr.substring(2, 3)
                + "e6f0b92a" + extraKeyStr.substring(3) + "747a";
        String keyStr = configIV.substring(0, 28) + extraKeyStr;

        byte[] seedBytes = seed.getBytes();
        byte[] keyBytes = keyStr.getBytes();

        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(createCipher());

        cipher.init(true, new KeyParameter(keyBytes));

        // getOutputSize includes room for the padding block, so doFinal fits in this array.
        byte[] cipherText = new byte[cipher.getOutputSize(seedBytes.length)];

        int processLen = cipher.processBytes(seedBytes, 0, seedBytes.length, cipherText, 0);
        cipher.doFinal(cipherText, processLen);

        // Length-prefixed cipher text
        ByteArrayOutputStream baOutputStream = new ByteArrayOutputStream();
        DataOutputStream ref = new DataOutputStream(baOutputStream);

        // DataOutputStream does not buffer, so the length lands in baOutputStream before the
        // cipher bytes written directly after it.
        ref.writeShort(cipherText.length);
        baOutputStream.write(cipherText);

        return baOutputStream.toByteArray();

    }

    private static BlockCipher createCipher() {

        return new CBCBlockCipher(new AESLightEngine());

    }

}
