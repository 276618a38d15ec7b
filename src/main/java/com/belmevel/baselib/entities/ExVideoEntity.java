package com.belmevel.baselib.entities;

/**
 * Payload of the face-swap query reply; nothing reads its fields yet.
 */
public class ExVideoEntity {
}
