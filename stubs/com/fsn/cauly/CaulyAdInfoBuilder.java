package com.fsn.cauly;

/**
 * Stand-in for the Cauly SDK's settings builder. Effect and banner height change nothing on the
 * placeholder.
 */
public class CaulyAdInfoBuilder {
	private final String appCode;

	public CaulyAdInfoBuilder(String appCode) {
		this.appCode = appCode;
	}

	/**
	 * Ignored here, whereas Cauly's builder keeps the effect.
	 */
	public CaulyAdInfoBuilder effect(String effect) {
		return this;
	}

	public CaulyAdInfoBuilder bannerHeight(String height) {
		return this;
	}

	public CaulyAdInfo build() {
		return new CaulyAdInfo(appCode);
	}
}
