package com.belmevel.baselib.entities;

/**
 * Payload of the chat-scene reply; nothing reads its fields yet.
 */
public class ChatSceneEntity {
}
