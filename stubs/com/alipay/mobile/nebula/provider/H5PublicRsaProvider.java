package com.alipay.mobile.nebula.provider;

/**
 * Stand-in for the H5 container's (Nebula) provider of the public key that checks signed offline
 * packages. The stand-in loads no offline packages, so it never asks for the key.
 */
public interface H5PublicRsaProvider {

    String getPublicRsa();
}
