/*
 * Android Printer that collects printed lines into a caller-supplied StringBuilder so multi-line
 * output can be read back as one string.
 */
package com.alipay.mobile.core.impl;

import android.util.Printer;

final class BuilderPrinter implements Printer {
  final DescriptionManagerImpl owner;
  final StringBuilder            builder;
  

  BuilderPrinter( DescriptionManagerImpl loader,  StringBuilder builder) {
    this.owner = loader;
    this.builder = builder;
  }


  @Override
  public final void println( String msg) {
    // Each message becomes one line ending in CRLF; printing "a" then "b" gives "a\r\nb\r\n".
    this.builder.append(msg).append("\r\n");
  }
}
