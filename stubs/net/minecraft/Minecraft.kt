// Plain stand-ins for the Minecraft classes the mod names.
package net.minecraft

open class class_757

open class class_11228

class class_11231

class class_287

open class class_9799 {
    open fun method_60807(): AutoCloseable? = null

    open fun method_60811() {}
}

open class class_11246 {
    open fun method_70926() {}
}

class class_310 {
    lateinit var field_1773: class_757

    companion object {
        private val client = class_310()

        fun method_1551() = client
    }
}
