/*
 * Log levels whose names are padded to five characters for aligned output.
 */
package com.garmevik.mlog;

public enum LogLevel
{
	DEBUG, INFO, WARN, ERROR;

	public String formatName()
	{
		String name = name();
		return name.length() < 5 ? name + " " : name;
	}
}
