package io.leaf.core.destination;

import android.os.Parcelable;

import io.leaf.core.errors.ui.BaseFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Parcelable base for navigation targets. Each subclass builds its own fragment in
 * createDestination.
 */
public abstract class Destination implements Parcelable {
    private Destination() {
    }

    public abstract BaseFragment<?> createDestination();

    public Destination(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
