/*
 * Checks the property lookups of LoadProperties: values read from the file, a system property
 * taking precedence over the file, the three ways an absent key is reported, a non-numeric wait
 * duration and an unreadable data file. Tests that set a system property clear it in a finally
 * block, so later lookups and tests see the file value again.
 */
package com.qc.qa.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

import com.qc.qa.ConfigPropertyException;
import com.qc.qa.FrameworkException;

import org.testng.annotations.Test;

public class LoadPropertiesTest {

	@Test
	public void readsTheFileAndLetsASystemPropertyWin() throws Exception {
		assertEquals(LoadProperties.getPropertyValue("TestEnv"), "qa");
		assertEquals(LoadProperties.getElementWaitDuration(), 10);
		System.setProperty("browserType", "firefox");
		try {
			assertEquals(LoadProperties.getBrowserType(), "firefox");
		} finally {
			// Cleared even when the assertion fails, so the next check sees the file's chrome and
			// no other test runs under firefox.
			System.clearProperty("browserType");
		}
		assertEquals(LoadProperties.getBrowserType(), "chrome");
	}

	@Test
	public void absentKeyIsReportedByEachLookUp() throws Exception {
		ConfigPropertyException e = expectThrows(ConfigPropertyException.class,
				() -> LoadProperties.getPropertyValue("noSuchKey"));
		assertTrue(e.getMessage().contains("noSuchKey"));
		// Unlike getPropertyValue, these two lookups report an absent key without throwing, as
		// false and null.
		assertFalse(LoadProperties.isPropertyKeyPresent("noSuchKey"));
		assertNull(LoadProperties.readConfigProperty("noSuchKey"));
	}

	@Test
	public void waitDurationMustBeANumber() {
		// A non-numeric override of the file's 10; the lookup is expected to fail with
		// FrameworkException rather than return a number.
		System.setProperty("ElementWaitDuration", "ten");
		try {
			expectThrows(FrameworkException.class, LoadProperties::getElementWaitDuration);
		} finally {
			System.clearProperty("ElementWaitDuration");
		}
	}

	@Test
	public void unreadableDataFileIsAFrameworkException() {
		expectThrows(FrameworkException.class, () -> LoadProperties.loadValuesToMap("testData/api/none.properties"));
	}
}
