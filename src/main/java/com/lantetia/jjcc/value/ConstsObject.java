/*
 * Holds shared constants: a service key name and logging switch.
 */
package com.lantetia.jjcc.value;

public class ConstsObject {
    public static final String SERVICE_KEY = "SERVICE_KEY";

    /** 是否记录程序运行log信息 */
    public final static boolean isLog = true;
}
