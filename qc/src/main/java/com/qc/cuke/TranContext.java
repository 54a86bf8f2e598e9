/*
 * Empty interface declaring no methods, usable only as a type.
 */
package com.qc.cuke;

public interface TranContext {

}
