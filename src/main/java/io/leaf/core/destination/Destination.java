/*
 * Abstract parcelable navigation target, where each subclass builds the screen object that
 * createDestination returns.
 */
package io.leaf.core.destination;

import android.os.Parcelable;

import io.leaf.core.errors.ui.BaseFragment;


public abstract class Destination implements Parcelable {
    protected Destination() {
    }

    public abstract BaseFragment<?> createDestination();
}
