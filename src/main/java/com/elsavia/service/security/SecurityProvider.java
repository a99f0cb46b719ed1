/*
 * Encrypts and decrypts text with AES/CBC under one fixed key. Encryption draws a random 16-byte
 * IV, writes it before the ciphertext and Base64-encodes the whole on one line. Decryption splits
 * that layout back apart. Any exception in either direction gives "".
 */
package com.elsavia.service.security;

import android.util.Base64;

import com.elsavia.tagent.Encryptor;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's cipher for its stored batches and uploads: AES/CBC with a fresh IV, written as
 * Base64 of IV and ciphertext. Text that does not decrypt gives "".
 */
public final class SecurityProvider implements Encryptor {

    /**
     * Sixteen UTF-8 bytes, so AES-128; encrypt and decrypt must use the same key.
     */
    private static final byte[] KEY = "gism.tagent.key0".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORM = "AES/CBC/PKCS5Padding";

    @Override
    public String encrypt(String text) {
        try {
            // A fresh IV on every call means the same text gives a different output each time.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORM);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // Layout: IV (16 bytes), then the ciphertext. Example: a 5-byte text pads to one
            // 16-byte block, giving 32 bytes and 44 Base64 characters.
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // A null text, among other failures, ends here as "".
            return "";
        }
    }

    @Override
    public String decrypt(String text) {
        try {
            // Whitespace around the text is trimmed before decoding.
            byte[] in = Base64.decode(text.trim(), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORM);
            // The first 16 bytes are the IV; input shorter than that throws, which returns "".
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(in, 0, 16));
            // A wrong key or damaged data fails the padding check and throws, so the result is "".
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
