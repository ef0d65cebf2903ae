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
}
