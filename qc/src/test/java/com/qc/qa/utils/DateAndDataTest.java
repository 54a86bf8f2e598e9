/*
 * Checks DateUtils conversion and sorting, that DataGenerator's birth dates give an adult age, and
 * that TestAnnotations values can be read by reflection.
 */
package com.qc.qa.utils;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import com.belvetia.TestAnnotations;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;

import org.testng.annotations.Test;

public class DateAndDataTest {

	@Test
	public void convertsOnlyFromTheListedFormats() {
		DateUtils dateUtils = new DateUtils();
		// The last argument is the pattern the input is parsed with, and the second is the pattern
		// of the result.
		assertEquals(dateUtils.getDateinGivenFormat("05 March 2024", "yyyy-MM-dd", "dd MMMM yyyy"), "2024-03-05");
		assertEquals(dateUtils.getDateinGivenFormat("2024.03.05", "dd/MM/yyyy", "yyyy.MM.dd"), "2024.03.05");
	}

	@Test
	public void sortsDatesOldestFirst() {
		ArrayList<String> dates = new ArrayList<>(Arrays.asList("01/02/2024", "15/01/2023", "31/12/2023"));
		// DateSort reorders the list it is given, comparing parsed dates: as plain text these
		// day-first strings are already in order, so a text sort would fail this check.
		new DateUtils().DateSort(dates, "dd/MM/yyyy");
		assertEquals(dates, Arrays.asList("15/01/2023", "31/12/2023", "01/02/2024"));
	}

	@Test
	public void dateOfBirthIsOfAnAdult() throws Exception {
		String dob = new DataGenerator().getFormattedDOB("yyyy-MM-dd");
		int age = Period.between(LocalDate.parse(dob), LocalDate.now()).getYears();
		assertTrue(age >= 18 && age <= 75, "age " + age);
	}

	@Test
	@TestAnnotations(testID = "QC-101", priority = 2)
	public void annotationValuesAreReadableAtRunTime() throws Exception {
		// getAnnotation finds it only if TestAnnotations is kept at run time, which is what this
		// test shows.
		TestAnnotations annotation = getClass().getMethod("annotationValuesAreReadableAtRunTime")
				.getAnnotation(TestAnnotations.class);
		assertEquals(annotation.testID(), "QC-101");
		assertEquals(annotation.priority(), 2);
	}
}
