// Stand-in for the analytics SDK's backend answer (the SDK itself is not part of this project).
package com.welteno.network;

public class DMOBackendResponse {
	private final boolean ok;

	public DMOBackendResponse(boolean ok) {
		this.ok = ok;
	}

	public boolean ok() {
		return ok;
	}
}
