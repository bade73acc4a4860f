/*
 * Immutable value holding a title, hint and input type, compared and hashed on all three fields.
 */
package io.leaf.inputconfig;

import kotlin.jvm.internal.Intrinsics;

public final class InputConfig {
	private final String title;
	private final String hint;
	private final int inputType;

	public InputConfig(String title, String hint, int inputType) {
		this.title = title;
		this.hint = hint;
		this.inputType = inputType;
	}


	public final String getHint() {
		return this.hint;
	}

	public final int getInputType() {
		return this.inputType;
	}

	public final String getTitle() {
		return this.title;
	}

	@Override
	public boolean equals(Object that) {
		if (this != that) {
			if (!(that instanceof InputConfig)) {
				return false;
			} else {
				InputConfig other = (InputConfig) that;
				// Intrinsics.areEqual treats two nulls as equal, so configs with null titles or
				// hints still compare by value.
				if (!Intrinsics.areEqual(this.title, other.title) || !Intrinsics.areEqual(this.hint, other.hint) || this.inputType != other.inputType) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		String value = this.title;
		// Null strings hash as 0, giving (title*31 + hint)*31 + inputType; with both strings null
		// and inputType 1 the result is 1.
		int result = (value != null ? value.hashCode() : 0) * 31;
		value = this.hint;
		return (result + (value != null ? value.hashCode() : 0)) * 31 + this.inputType;
	}

	@Override
	public String toString() {
		return "InputConfig(title=" + this.title + ", hint=" + this.hint + ", inputType=" + this.inputType + ")";
	}
}
