/*
 * Logger contract: write message parts at a given level.
 */
package com.garmevik.mlog;

public interface ILog
{
	public void writeLog(LogLevel level,Object... msg);
}
