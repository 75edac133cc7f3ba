/*
 * A single no-argument hook: implementers learn when completion happens but receive no data with
 * it.
 */
package app.callback

/**
 * A screen's callback. BaseActivity calls onComplete once the screen's ad and consent state is
 * settled, after the screen's own onCreate.
 */
interface ActivityCallback {
    fun onComplete()
}
