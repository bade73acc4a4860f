/*
 * Exposes an InputConfig and accepts a replacement hint string.
 */
package io.leaf.input.ui;

import io.leaf.inputconfig.InputConfig;

public interface InputConfigSource {

	void setHint(String hint);

	InputConfig getInputConfig();

}
