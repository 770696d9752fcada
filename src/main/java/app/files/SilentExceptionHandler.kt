package app.files

/**
 * Every exception passed here is dropped without logging.
 */
object SilentExceptionHandler {
    // Exceptions are deliberately swallowed.
    fun handleException(exception: Throwable) {
    }
}
