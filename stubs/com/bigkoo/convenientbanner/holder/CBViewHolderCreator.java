package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the ConvenientBanner library's holder factory (not served on Maven Central): one new
 * holder per page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
