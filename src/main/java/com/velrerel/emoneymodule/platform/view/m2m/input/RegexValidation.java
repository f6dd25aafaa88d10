/*
 * Validation message holding a resource text, offered as one shared INSTANCE because the
 * constructor is private. Equality is by type alone and the hash code is a fixed constant, which
 * keeps equals and hashCode consistent.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input;

import app.content.TextSource;

import app.res.ResourceIdTable;

public final class RegexValidation extends AmountMessage {

	public static final RegexValidation INSTANCE = new RegexValidation();

	private RegexValidation() {
		super(new TextSource.ResourceText(ResourceIdTable.regex_validation_message));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Any RegexValidation counts as equal, since the class carries no per-instance data of its
		// own.
		if (!(obj instanceof RegexValidation))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		return -811562009;
	}

	@Override
	public String toString() {
		return "RegexValidation";
	}
}
