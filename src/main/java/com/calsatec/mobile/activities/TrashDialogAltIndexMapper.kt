package com.calsatec.mobile.activities

class TrashDialogAltIndexMapper(private val callback: Function1<Int, Unit>) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        // Remaps the selected option index before passing it on
        val result: Unit = callback(
            when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                else -> 0
            }
        )
        return result
    }
}
