package com.belmevel.baselib.entities;

/**
 * Payload of the VIP transfer-info reply; nothing reads its fields yet.
 */
public class TVipResultEntity {
}
