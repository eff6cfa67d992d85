package com.mc.miband1;

import java.security.GeneralSecurityException;

/**
 * Encrypts the answer to a companion app's security check. This build holds no key, so
 * encryption always fails and the service sends no answer (the check fails closed).
 */
public class SecurityEncoder {
    public String encrypt(String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key");
    }
}
