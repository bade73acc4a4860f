/*
 * Empty marker interface used as the bindings type that the child-row adapter passes to its base
 * adapter and that parameterises ChildViewHolder.
 */
package io.leaf.statistics.ui.base;

public interface ChildBindings {
}
