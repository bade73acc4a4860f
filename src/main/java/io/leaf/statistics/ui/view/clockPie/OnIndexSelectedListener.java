/*
 * Single-method callback that passes an int index to its implementer.
 */
package io.leaf.statistics.ui.view.clockPie;

public interface OnIndexSelectedListener {

	void onIndexSelected(int index);
}
