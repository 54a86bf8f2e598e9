/*
 * Resolves named settings: each lookup tries a JVM system property first and falls back to
 * config.properties, which is read on the first fallback and then cached. The public getters
 * differ in what they do when a key is absent: getPropertyValue and the getters built on it throw
 * ConfigPropertyException, readConfigProperty logs and returns null, isPropertyKeyPresent returns
 * false and getMySqlEnvironment returns null. loadValuesToMap reads another properties file
 * without caching it.
 */
package com.qc.qa.utils;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the framework's settings from config.properties in the working directory, once per run. A
 * JVM system property of the same name wins over the file.
 */
public class LoadProperties {

	private static final Logger logger = LoggerFactory.getLogger(LoadProperties.class);
	private static final String CONFIG_FILE = "config.properties";
	/**
	 * Stays null until the first successful read, so a failed read is tried again on the next
	 * lookup.
	 */
	private static Properties config;

	/**
	 * Synchronized so that concurrent first lookups read the file once and all share the same
	 * Properties object.
	 */
	private static synchronized Properties getConfig() throws FrameworkException {
		if (config == null) {
			config = readProperties(CONFIG_FILE);
		}
		return config;
	}

	private static Properties readProperties(String path) throws FrameworkException {
		Properties properties = new Properties();
		// The path is relative to the JVM's working directory; try-with-resources closes the
		// stream even when load fails, and an IOException becomes a FrameworkException carrying it
		// as cause.
		try (InputStream in = new FileInputStream(path)) {
			properties.load(in);
		} catch (IOException e) {
			throw new FrameworkException("Unable to read properties file @ " + path, e);
		}
		return properties;
	}

	private static String lookUp(String key) throws FrameworkException {
		// Checked on every call and never cached, so a property set with System.setProperty at run
		// time takes effect at once; the file is read only when this is null.
		String value = System.getProperty(key);
		return value != null ? value : getConfig().getProperty(key);
	}

	public static String getPropertyValue(String key) throws ConfigPropertyException, FrameworkException {
		String value = lookUp(key);
		if (value == null) {
			throw new ConfigPropertyException("Property " + key + " is not present in " + CONFIG_FILE);
		}
		return value;
	}

	public static boolean isPropertyKeyPresent(String key) throws ConfigPropertyException, FrameworkException {
		return lookUp(key) != null;
	}

	/**
	 * Same lookup as getPropertyValue, with null (logged) in place of an exception.
	 */
	public static String readConfigProperty(String key) {
		try {
			return getPropertyValue(key);
		} catch (ConfigPropertyException | FrameworkException e) {
			logger.error(e.getMessage());
			return null;
		}
	}

	public static Map<String, String> loadValuesToMap(String path) throws FrameworkException {
		Properties properties = readProperties(path);
		Map<String, String> values = new HashMap<>();
		for (String name : properties.stringPropertyNames()) {
			values.put(name, properties.getProperty(name));
		}
		return values;
	}

	/**
	 * Seconds that the element waits of BasePage last.
	 */
	public static long getElementWaitDuration() throws FrameworkException {
		String value = lookUp("ElementWaitDuration");
		try {
			// String.valueOf turns a missing key into the text null, which fails to parse like any
			// other non-number; trim lets a value such as " 30 " parse to 30.
			return Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			throw new FrameworkException("ElementWaitDuration must be a number of seconds, not " + value, e);
		}
	}

	public static String getMySqlEnvironment() throws FrameworkException {
		return lookUp("MySqlEnvironment");
	}

	public static String getBrowserType() throws ConfigPropertyException, FrameworkException {
		return getPropertyValue("browserType");
	}

	public static String getMobileBrowserType() throws ConfigPropertyException, FrameworkException {
		return getPropertyValue("mobileBrowserType");
	}

	public static String getMobileAppType() throws ConfigPropertyException, FrameworkException {
		return getPropertyValue("mobileAppType");
	}

	public static String getAPIHost() throws ConfigPropertyException, FrameworkException {
		return getPropertyValue("APIHost");
	}

	public static String getAPIBuildUrl() throws ConfigPropertyException, FrameworkException {
		return getPropertyValue("APIBuildUrl");
	}

	public static String getEnvironmentName() throws ConfigPropertyException, FrameworkException {
		return getPropertyValue("Environment");
	}

	public static String getDBName() throws ConfigPropertyException, FrameworkException {
		return getPropertyValue("DBName");
	}

	public static String getMySqlDBName() throws ConfigPropertyException, FrameworkException {
		return getPropertyValue("MySqlDBName");
	}

	public static String getDBConnectionUrl(String env) throws ConfigPropertyException, FrameworkException {
		// The key is built from the environment name, so env QA looks up QA_DBConnectionUrl; the
		// user name and password getters follow the same pattern.
		return getPropertyValue(env + "_DBConnectionUrl");
	}

	public static String getDBUserName(String env) throws ConfigPropertyException, FrameworkException {
		return getPropertyValue(env + "_DBUserName");
	}

	public static String getDBPassword(String env) throws ConfigPropertyException, FrameworkException {
		return getPropertyValue(env + "_DBPassword");
	}
}
