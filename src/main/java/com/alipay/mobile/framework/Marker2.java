/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.alipay.mobile.framework;

public abstract interface Marker2
{
}
