// Stand-in for an ad SDK that can't be had: the EULA callbacks the activities implement.
package com.rmuig.wpszc107677;

public interface EulaListener {

	void optinResult(boolean accepted);

	void showingEula();
}
