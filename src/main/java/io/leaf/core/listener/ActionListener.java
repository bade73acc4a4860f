/*
 * Single-method callback, where implementers run their action when onAction is called.
 */
package io.leaf.core.listener;

public interface ActionListener {

    void onAction();
}
