/*
 * Logs under a category's tag through android.util.Log at verbose, debug, warning and error
 * levels. The message is built with String.format only when arguments are given. toast also logs
 * at info level and shows the message to the user. The injectable constructor adds no state, so
 * calls made through an injected instance behave exactly like static calls.
 */
package com.gm.buickinfosource_2015.debug.log;

import android.util.Log;
import android.widget.Toast;

import com.gm.buickinfosource_2015.MainApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Logging by category over android.util.Log. Messages are String.format patterns.
 */
@Singleton
public class DpsLog
{
    @Inject
    public DpsLog()
    {
    }

    public static void v(DpsLogCategory category, String format, Object... args)
    {
        Log.v(category.getTag(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args)
    {
        Log.d(category.getTag(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args)
    {
        Log.w(category.getTag(), format(format, args));
    }

    /**
     * Logs the throwable with its stack trace and no message of its own.
     */
    public static void w(DpsLogCategory category, Throwable throwable)
    {
        Log.w(category.getTag(), throwable);
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args)
    {
        Log.w(category.getTag(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args)
    {
        Log.e(category.getTag(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable)
    {
        // getMessage can be null, and String.valueOf turns that into the text "null", so the entry
        // always has a message.
        Log.e(category.getTag(), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args)
    {
        Log.e(category.getTag(), format(format, args), throwable);
    }

    /**
     * Logs the message and shows it to the user in a Toast, on the UI thread.
     */
    public static void toast(DpsLogCategory category, final String message)
    {
        Log.i(category.getTag(), message);
        final MainApplication app = MainApplication.getApplication();
        // When no application is available, the message is only logged and no Toast appears.
        if (app != null)
        {
            // A Toast has to be made on the main thread, so making it is handed to the main
            // executor. This lets toast be called from a background thread.
            app.getMainExecutor().execute(new Runnable()
            {
                @Override
                public void run()
                {
                    Toast.makeText(app, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private static String format(String format, Object... args)
    {
        // With no arguments the pattern is logged as it stands. For example, "100%" alone stays
        // "100%", where String.format would reject the lone percent sign.
        return (args == null || args.length == 0) ? format : String.format(format, args);
    }
}
