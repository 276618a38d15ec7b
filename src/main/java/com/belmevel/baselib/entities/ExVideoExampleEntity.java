package com.belmevel.baselib.entities;

/**
 * Payload of the face-swap example reply; nothing reads its fields yet.
 */
public class ExVideoExampleEntity {
}
