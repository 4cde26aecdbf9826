package com.calsatec.mobile.utils

import android.util.Log
import com.calsatec.mobile.BuildConfig

/**
 * This class is used for log message
 */
object DebugLog {
    /**
     * Shared state for the latest caller, so concurrent logging from several threads can mix tags
     * and lines.
     */
    private lateinit var className: String
    private lateinit var methodName: String
    private var lineNumber = 0

    /**
     * Create log message
     *
     * @param log String
     * @return String
     */
    private fun createLog(log: String?): String {
        val buffer: StringBuffer = StringBuffer().append("[")
        return buffer.append(methodName)
            .append(":")
            .append(lineNumber)
            .append("]")
            .append(log ?: "")
            .toString()
    }

    /**
     * Get tag name, method name, line number
     *
     * @param sElements Array
     */
    private fun getMethodNames(sElements: Array<StackTraceElement>) {
        // Index 1 is the direct caller of d, e, i, v or w, since index 0 is that logging method
        // itself.
        className = sElements[1].fileName
        methodName = sElements[1].methodName
        lineNumber = sElements[1].lineNumber
    }

    /**
     * Debug log message
     *
     * @param value Any?
     */
    fun d(value: Any?) {
        // Nothing is logged, and no stack trace is built, outside debug builds.
        if (!isDebuggable()) {
            return
        }
        val caller = Throwable()
        val stackTrace = caller.stackTrace
        getMethodNames(stackTrace)
        Log.d(className, createLog(value.toString()))
    }

    /**
     * Error log message
     *
     * @param message String
     */
    fun e(message: String?) {
        if (!isDebuggable()) {
            return
        }
        val caller = Throwable()
        val stackTrace = caller.stackTrace
        getMethodNames(stackTrace)
        Log.e(className, createLog(message))
    }

    /**
     * Info log message
     *
     * @param message String
     */
    fun i(message: String?) {
        if (!isDebuggable()) {
            return
        }
        val caller = Throwable()
        val stackTrace = caller.stackTrace
        getMethodNames(stackTrace)
        Log.i(className, createLog(message))
    }

    /**
     * Verbose log message
     *
     * @param message String
     */
    fun v(message: String?) {
        if (!isDebuggable()) {
            return
        }
        val caller = Throwable()
        val stackTrace = caller.stackTrace
        getMethodNames(stackTrace)
        Log.v(className, createLog(message))
    }

    /**
     * Warning log message
     *
     * @param message String
     */
    fun w(message: String?) {
        if (!isDebuggable()) {
            return
        }
        val caller = Throwable()
        val stackTrace = caller.stackTrace
        getMethodNames(stackTrace)
        Log.w(className, createLog(message))
    }

    /**
     * Check application is in debug mode or not
     */
    private fun isDebuggable(): Boolean {
        return BuildConfig.DEBUG
    }
}
