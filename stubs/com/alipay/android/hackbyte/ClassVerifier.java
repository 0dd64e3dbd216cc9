package com.alipay.android.hackbyte;

/**
 * Stand-in for the mPaaS build tool's class-verification marker. The code only names this class
 * (inside branches that never run) so that its classes are not pre-verified; it has no members.
 */
public class ClassVerifier {
}
