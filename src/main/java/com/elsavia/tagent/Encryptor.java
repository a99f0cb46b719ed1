package com.elsavia.tagent;

/**
 * A reversible text transform for stored batches and uploads; "" means it failed.
 */
public interface Encryptor {

    String encrypt(String text);

    String decrypt(String text);
}
