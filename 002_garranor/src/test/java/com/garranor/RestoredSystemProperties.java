package com.garranor;

import java.util.Properties;

import org.junit.rules.ExternalResource;

/** Gives each test a copy of the JVM-wide system properties, which the mail tests write into. */
public final class RestoredSystemProperties extends ExternalResource {
	private Properties saved;

	@Override
	protected void before() {
		saved = System.getProperties();
		System.setProperties((Properties) saved.clone());
	}

	@Override
	protected void after() {
		System.setProperties(saved);
	}
}
