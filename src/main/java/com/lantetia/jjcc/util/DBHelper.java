/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.lantetia.jjcc.util;

public class DBHelper {
}
