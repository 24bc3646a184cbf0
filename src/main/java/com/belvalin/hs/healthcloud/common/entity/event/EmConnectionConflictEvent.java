/*
 * Empty marker type with no fields; its class alone carries meaning.
 */
package com.belvalin.hs.healthcloud.common.entity.event;

public class EmConnectionConflictEvent {
}
