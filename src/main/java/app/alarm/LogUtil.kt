package app.alarm

/**
 * Logging hooks; the messages are discarded.
 */
object LogUtil {
	fun logDebug(tag: String, message: String){}
	
	fun logInfo(tag: String, message: String){}
	
	fun logThrowable(tag: String, e: Throwable){
      // The throwable is turned into a string and the result discarded.
      e.toString()
	}

	/** Short forms the services, receivers and schedulers call. */
	fun d(tag: String, message: String) = logDebug(tag, message)

	fun debug(tag: String, message: String) = logDebug(tag, message)

	fun info(tag: String, message: String) = logInfo(tag, message)

	fun log(tag: String, message: String) = logDebug(tag, message)

	fun error(tag: String, e: Throwable) = logThrowable(tag, e)
}
