/*
 * Java handle for a native session reached through the gomobile Seq bridge; each instance holds a
 * reference number that the bridge tracks against this object. The public constructor creates the
 * native session from a JSON configuration, while the package constructor wraps an existing
 * number.
 */
package org.galbeto.mobile;

import go.Seq;

import java.util.Arrays;

public final class Session implements Seq.Proxy {
	static { Mobile.touch(); }

	private final int refnum;

	@Override public final int incRefnum() {
    	Seq.incGoRef(refnum, this);
    	return refnum;
    }

	public Session(String configJSON) {
		this.refnum = __NewSession(configJSON);
		Seq.trackGoRef(refnum, this);
	}

	Session(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

	public native void probe() throws Exception;
	public native void close();
	public native String address();
	public native String diagnostics();
	public native void startTun(int fd) throws Exception;

	@Override public boolean equals(Object o) {
		if (o == null || !(o instanceof Session)) {
			return false;
		}
		return true;
	}

	@Override public int hashCode() {
    	// Hashing an empty array yields the same constant for every instance, matching equals,
    	// which treats any two Sessions as equal.
    	return Arrays.hashCode(new Object[] {});
    }

    @Override public String toString() {
    	StringBuilder b = new StringBuilder();
    	b.append("Session").append("{");
    	return b.append("}").toString();
    }

    private static native int __NewSession(String configJSON);
}
