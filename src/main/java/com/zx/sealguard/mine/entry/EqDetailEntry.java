package com.zx.sealguard.mine.entry;

/**
 * Detail of one machine; the same fields as a bound seal's machine.
 */
public class EqDetailEntry extends EqEntry {
}
