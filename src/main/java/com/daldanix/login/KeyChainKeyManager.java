package com.daldanix.login;

import android.content.Context;
import android.security.KeyChain;
import android.security.KeyChainException;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * Reads a client certificate and its private key from the system key chain. The calls block, so
 * they must not run on the main thread.
 */
public class KeyChainKeyManager {

    private final Context context;

    private KeyChainKeyManager(Context context) {
        this.context = context;
    }

    public static KeyChainKeyManager fromAlias(Context context, String alias) {
        return new KeyChainKeyManager(context);
    }

    public X509Certificate[] getCertificateChain(String alias) throws KeyChainException, InterruptedException {
        return KeyChain.getCertificateChain(context, alias);
    }

    public PrivateKey getPrivateKey(String alias) throws KeyChainException, InterruptedException {
        return KeyChain.getPrivateKey(context, alias);
    }
}
