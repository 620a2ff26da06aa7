/*
 * Builds on the default class-loader configuration and only adds two packages that are not
 * instrumented; every other class is handled as usual. Classes in those packages come from the
 * normal loader, so stub.server keeps a single copy of its static state instead of one per
 * sandbox.
 */
package com.daldarel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Leaves httpclient and the stand-in server to the normal class path: android-all carries
 * org.apache.http classes of its own, and the server is shared by every test.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http.")
				.doNotAcquirePackage("stub.")
				.build();
	}
}
