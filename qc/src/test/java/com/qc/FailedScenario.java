/*
 * Gives hooks a Scenario that always reports FAILED, so their failure-only branches run, and
 * records each write and embed call in public lists for tests to inspect; the other methods return
 * fixed values.
 */
package com.qc;

import io.cucumber.core.api.Scenario;
import io.cucumber.core.event.Status;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A failed scenario that keeps what the hooks write and embed.
 */
public class FailedScenario implements Scenario {

	public final List<String> written = new ArrayList<>();
	public final List<String> embeddedTypes = new ArrayList<>();
	/**
	 * embedded and embeddedTypes are appended together, so the same index pairs the data with its
	 * MIME type.
	 */
	public final List<byte[]> embedded = new ArrayList<>();

	@Override
	public Collection<String> getSourceTagNames() {
		return Collections.emptyList();
	}

	@Override
	public Status getStatus() {
		return Status.FAILED;
	}

	@Override
	public boolean isFailed() {
		return true;
	}

	@Override
	public void embed(byte[] data, String mimeType) {
		embedded.add(data);
		embeddedTypes.add(mimeType);
	}

	@Override
	public void embed(byte[] data, String mimeType, String name) {
		// The name is dropped, so both embed overloads land in the same lists.
		embed(data, mimeType);
	}

	@Override
	public void write(String text) {
		written.add(text);
	}

	@Override
	public String getName() {
		return "failed scenario";
	}

	@Override
	public String getId() {
		return "failed-scenario";
	}

	@Override
	public String getUri() {
		return "test";
	}

	@Override
	public Integer getLine() {
		return 1;
	}
}
