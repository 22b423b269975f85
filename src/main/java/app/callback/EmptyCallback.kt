package app.callback

import core.Callbacks

/**
 * @Description:简化空对象的Callback对象
 */
object EmptyCallback : Callbacks.Callback<Any>
