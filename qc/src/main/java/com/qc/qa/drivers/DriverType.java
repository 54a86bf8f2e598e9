package com.qc.qa.drivers;

/**
 *
 * Enum Contains driver names
 * 
 */
public enum DriverType {
	/**
	 * Not every constant has a factory case. SAFARI and MOBILESAFARI get null from both factories.
	 */
	CHROME, FIREFOX, IE, EDGE, SAFARI, MOBILECHROME, MOBILESAFARI, ANDROIDAPK
}
