package base

/** An error handler that ignores the message. */
object NoOpStringHandler : (String) -> Unit {
    override fun invoke(message: String) {
    }
}
