package com.alipay.mobile.beehive.util;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * Stand-in for the beehive utility that finds a framework service by its interface class.
 */
public class MicroServiceUtil {

    @SuppressWarnings("unchecked")
    public static <T> T getMicroService(Class<T> serviceInterface) {
        return (T) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(serviceInterface.getName());
    }
}
