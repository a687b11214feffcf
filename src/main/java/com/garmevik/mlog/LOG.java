/*
 * Per-context logger that turns level messages and session markers into text lines and queues them
 * on the shared LogWriter, which writes them to a daily file. Each message can also be echoed to
 * logcat. The constructor starts the writer and writes a context header. newSession brackets lines
 * with begin and end markers, and recycle stops the writer for every logger at once.
 */
package com.garmevik.mlog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LOG implements ILog
{
	private Class<?> mClazz = null;
	private Context mContext = null;

	/**
	 * Empty means no open session; a non-empty tag prefixes console messages.
	 */
	private String mSessionTag = "";
	private String loggerSavePath = "";

	private boolean needOutputSystemConsole = true;

	public LOG(Context context)
	{
		mContext = context;
		if (mContext == null)
		{
			Log.e("__Logger", "LOG context can't be NULL");
		}
		else
		{
			LogWriter.startWork(mContext);
			// Writes the context header followed by a timestamped line naming the context class.
			internalLog(LOGGER_TYPE_NEW_LOG, mContext.getClass().getName());
		}
	}

	public void newSession(String sessionTag)
	{
		if (TextUtils.isEmpty(sessionTag))
		{
			mSessionTag = "<NULL_SESSION>";
		}
		else
		{
			// A different tag first closes the current session; the same tag writes another begin
			// line with no end line. For example, tag A then B gives an end line, then a begin
			// line for B.
			if (!TextUtils.isEmpty(mSessionTag) && !mSessionTag.equals(sessionTag))
			{
				endSession();
			}
			mSessionTag = sessionTag;
		}
		internalLog(LOGGER_TYPE_SESSION_BEGIN);
	}

	public LOG outputSystemConsole(boolean outputSystemConsole)
	{
		this.needOutputSystemConsole = outputSystemConsole;
		return this;
	}

	public void newSession(Class<?> clazz)
	{
		if (clazz == null)
		{
			// A null class sets the placeholder tag but, unlike the string overload, writes no
			// begin line.
			mSessionTag = "<NULL_SESSION>";
		}
		else
		{
			newSession(clazz.getName());
		}
	}

	private void endSession()
	{
		mSessionTag = "";
		internalLog(LOGGER_TYPE_SESSION_END);
	}

	public void i(Object... msg)
	{
		writeLog(LogLevel.INFO, msg);
	}

	public void e(Object... msg)
	{
		writeLog(LogLevel.ERROR, msg);
	}

	public void w(Object... msg)
	{
		writeLog(LogLevel.WARN, msg);
	}

	public void d(Object... msg)
	{
		writeLog(LogLevel.DEBUG, msg);
	}

	@Override
	public void writeLog(LogLevel level, Object... message)
	{
		internalLog(level.formatName(), message);
		if (this.needOutputSystemConsole)
		{
			// Console lines use the context's simple class name as their tag, and the message is
			// prefixed by the session tag and a colon when a session is open.
			String tag = mContext.getClass().getSimpleName();
			String msg = (TextUtils.isEmpty(mSessionTag) ? "" : mSessionTag
			+ ": ") + joinParams(message);
			switch (level)
			{
				case INFO:
					Log.i(tag, msg);
					break;
				case ERROR:
					Log.e(tag, msg);
					break;
				case WARN:
					Log.w(tag, msg);
					break;
				case DEBUG:
					Log.d(tag, msg);
					break;
			}
		}
	}

	/**
	 * Ordinary lines are the time, then the level in brackets, then the parts joined by spaces,
	 * for example "[INFO ] a b " after the time.
	 */
	protected synchronized void internalLog(String type, Object... msg)
	{
		StringBuilder stringBuilder = new StringBuilder();
		switch (type)
		{
			case LOGGER_TYPE_NEW_LOG:
				stringBuilder.append(String.format(NEW_LOG, msg));
				LogWriter.postLog(stringBuilder.toString());
				stringBuilder.setLength(0);
			// NEW_LOG falls through to here, so its header is followed by a timestamped NEW_LOG
			// line with the class name.
			default:

				stringBuilder.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				stringBuilder.append(" ");
				stringBuilder.append("[");
				stringBuilder.append(type);
				stringBuilder.append("]");
				stringBuilder.append(" ");
				stringBuilder.append(joinParams(msg));
				stringBuilder.append("\n");
				LogWriter.postLog(stringBuilder.toString());
				break;
			// Session markers are written without a timestamp.
			case LOGGER_TYPE_SESSION_BEGIN:
				stringBuilder.append(String.format(SESSION_BEGIN_FORMAT,
													mSessionTag));
				LogWriter.postLog(stringBuilder.toString());
				break;

			case LOGGER_TYPE_SESSION_END:
				stringBuilder.append(SESSION_END_FORMAT);
				LogWriter.postLog(stringBuilder.toString());
				break;
		}
	}

	private String joinParams(Object... msg)
	{
		StringBuilder stringBuilder = new StringBuilder();
		if (msg != null && msg.length > 0)
		{
			for (Object object : msg)
			{
				// Each part, with null shown as "null", is followed by a space, so the result ends
				// in one; no parts give an empty string.
				stringBuilder.append(object);
				stringBuilder.append(" ");
			}
		}
		return stringBuilder.toString();
	}

	private final String NEW_LOG = "[Context <%s>]%n";
	private final String SESSION_BEGIN_FORMAT = "[SESSION <%s> BEGIN]%n";
	private final String SESSION_END_FORMAT = "[SESSION END]\n\n";

	private final String LOGGER_TYPE_NEW_LOG = "NEW_LOG";
	private final String LOGGER_TYPE_SESSION_BEGIN = "SESSION_BEGIN";
	private final String LOGGER_TYPE_SESSION_END = "SESSION_END";

	public static LOG obtain(Context context)
	{
		return new LOG(context);
	}

	public void recycle()
	{
		LogWriter.stopWork();
	}


	public static File[] getLogFiles()
	{
		File rootDir = new File(LogWriter.getLoggerSavePath());
		return (rootDir.exists() && rootDir.isDirectory()) ? rootDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.startsWith("log_")&&(filename.endsWith(".zip")||filename.endsWith(".log"));
			}
		}) : null;
	}

	public static void deleteLogFiles()
	{
		File rootDir = new File(LogWriter.getLoggerSavePath());
		if(rootDir.exists() && rootDir.isDirectory())
		{
			File[] allFiles = rootDir.listFiles();
			for (File file:allFiles)
			{
				try
				{
					file.delete();
				}
				catch (Exception ex){}
			}
		}
	}
}
