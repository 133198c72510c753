/*
 * Turns a password and salt into an AES key and an HMAC key, encrypts strings into CipherTextIvMac
 * records, and turns those records back into strings. generateKeyFromPassword comes first: the
 * SecretKeys it returns goes to both encrypt and decryptString, and the same password and salt
 * always give the same keys. A record travels as text through toString and the String constructor,
 * and decryptString refuses any record whose MAC does not match.
 */
package dalvatra.qiboard.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the sound bank files: AES-128-CBC with a random IV, then an HMAC-SHA256 over IV and
 * cipher text. Both keys are derived from one password and salt with PBKDF2.
 */
public class AesCbcWithIntegrity {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final int AES_KEY_BITS = 128;
    static final int HMAC_KEY_BITS = 256;
    static final int PBKDF2_ITERATIONS = 10000;

    public static class SecretKeys {
        SecretKeySpec confidentialityKey;
        SecretKeySpec integrityKey;

        SecretKeys(SecretKeySpec confidentialityKey, SecretKeySpec integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    /**
     * One encrypted record. Its string form is "iv:mac:cipherText", each part in Base64 without
     * line breaks, so a record always fits on one line.
     */
    public static class CipherTextIvMac {
        byte[] cipherText;
        byte[] iv;
        byte[] mac;

        CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        public CipherTextIvMac(String base64IvMacCipherText) {
            String[] parts = base64IvMacCipherText.split(":");
            // Base64 has no colon, so a well-formed record splits into exactly three parts; split
            // also drops trailing empty parts, so an empty cipher text fails here, though encrypt
            // never makes one.
            if (parts.length != 3) throw new IllegalArgumentException("Cannot parse iv:mac:cipherText");
            iv = Base64.decode(parts[0], Base64.NO_WRAP);
            mac = Base64.decode(parts[1], Base64.NO_WRAP);
            cipherText = Base64.decode(parts[2], Base64.NO_WRAP);
        }

        @Override
        public String toString() {
            // The order here is iv, mac, cipherText, which differs from the other constructor's
            // argument order and must match what the parsing constructor reads.
            return Base64.encodeToString(iv, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(mac, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }
    }

    public static SecretKeys generateKeyFromPassword(String password, String salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(UTF8), PBKDF2_ITERATIONS,
                AES_KEY_BITS + HMAC_KEY_BITS);
        byte[] keyBytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        // PBKDF2 is asked for 128 + 256 = 384 bits, that is 48 bytes: bytes 0 to 15 become the AES
        // key and bytes 16 to 47 the HMAC key.
        return new SecretKeys(
                new SecretKeySpec(Arrays.copyOfRange(keyBytes, 0, AES_KEY_BITS / 8), "AES"),
                new SecretKeySpec(Arrays.copyOfRange(keyBytes, AES_KEY_BITS / 8, keyBytes.length), "HmacSHA256"));
    }

    public static CipherTextIvMac encrypt(String plaintext, SecretKeys keys) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // Each call draws a new random IV, so encrypting the same text twice gives different
        // records.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(iv));
        // PKCS5 padding always adds 1 to 16 bytes: a 20-byte text gives 32 bytes of cipher text,
        // and a 16-byte text also gives 32.
        byte[] cipherText = cipher.doFinal(plaintext.getBytes(UTF8));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, keys));
    }

    /**
     * The MAC is checked before anything is decrypted; a record that was changed anywhere throws.
     */
    public static String decryptString(CipherTextIvMac civ, SecretKeys keys) throws GeneralSecurityException {
        // A wrong key fails here as a MAC mismatch, not later as a padding error.
        if (!MessageDigest.isEqual(mac(civ.iv, civ.cipherText, keys), civ.mac))
            throw new GeneralSecurityException("MAC check failed");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), UTF8);
    }

    /**
     * The MAC covers the IV followed by the cipher text, so a change to either breaks the check;
     * encrypt and decryptString both call this, which keeps the order the same for both.
     */
    static byte[] mac(byte[] iv, byte[] cipherText, SecretKeys keys) throws GeneralSecurityException {
        Mac hmac = Mac.getInstance("HmacSHA256");
        hmac.init(keys.integrityKey);
        hmac.update(iv);
        return hmac.doFinal(cipherText);
    }
}
