/*
 * Empty class with no fields; only its type carries meaning.
 */
package com.d3.liwei.bean.bus;

public class SetGroupBus {
}
