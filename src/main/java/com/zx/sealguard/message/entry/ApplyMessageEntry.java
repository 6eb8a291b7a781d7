/*
 * Adds nothing to MessageEntry; it only gives application messages their own type.
 */
package com.zx.sealguard.message.entry;

public class ApplyMessageEntry extends MessageEntry {
}
