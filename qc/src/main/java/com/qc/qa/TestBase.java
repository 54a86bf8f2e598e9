package com.qc.qa;

/**
 * Base class of the framework's test utilities.
 */
public class TestBase {

}
