/*
 * Provides reusable single-argument functions whose behaviour is fixed by a byte id given at
 * construction; the companion keeps one prebuilt instance for each id from 0 to 7, so callers can
 * share those instead of building new ones.
 */
package app.alnerio.navigation


/**
 * Ids 0..7 return the argument's string form; any other id returns an empty map.
 */
class Nav3HostEntryFunction(@JvmField val kind: Byte) :
    Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any =
        when {
            // For ids 0 to 7, a null argument throws NullPointerException from the non-null
            // assertion before toString runs; for example, CLASS_ID_3.invoke(42) returns "42",
            // while an instance built with id 9 returns an empty map whatever it is given.
            kind == 0.toByte() -> p1!!.toString()
            kind == 1.toByte() -> p1!!.toString()
            kind == 2.toByte() -> p1!!.toString()
            kind == 3.toByte() -> p1!!.toString()
            kind == 4.toByte() -> p1!!.toString()
            kind == 5.toByte() -> p1!!.toString()
            kind == 6.toByte() -> p1!!.toString()
            kind == 7.toByte() -> p1!!.toString()
            else -> emptyMap<Any?, Any?>()
        }

    companion object {
        @JvmField
        val CLASS_ID_1: Nav3HostEntryFunction = Nav3HostEntryFunction(1.toByte())

        @JvmField
        val CLASS_ID_2: Nav3HostEntryFunction = Nav3HostEntryFunction(2.toByte())

        @JvmField
        val CLASS_ID_3: Nav3HostEntryFunction = Nav3HostEntryFunction(3.toByte())

        @JvmField
        val CLASS_ID_0: Nav3HostEntryFunction = Nav3HostEntryFunction(0.toByte())

        @JvmField
        val CLASS_ID_4: Nav3HostEntryFunction = Nav3HostEntryFunction(4.toByte())

        @JvmField
        val CLASS_ID_5: Nav3HostEntryFunction = Nav3HostEntryFunction(5.toByte())

        @JvmField
        val CLASS_ID_6: Nav3HostEntryFunction = Nav3HostEntryFunction(6.toByte())

        @JvmField
        val CLASS_ID_7: Nav3HostEntryFunction = Nav3HostEntryFunction(7.toByte())
    }

}
