package org.galbeto.mobile;

import go.Seq;

/** Mobile is the gomobile-bound entry point of the native library. */
public abstract class Mobile {
	private Mobile() {}

	// touch is only useful to force loading of this class before calling other functions directly.
	public static void touch() {}

	public static native Session newSession(String configJSON) throws Exception;

	private static native void _init();

	static {
		Seq.touch(); // for loading the native library
		// _init must run after Seq.touch has loaded the native library, or it cannot link.
		_init();
	}
}
