package com.belmevel.baselib.entities;

/**
 * Payload of the face-swap example reply: the example video shown on the exchange page.
 */
public class ExVideoExampleEntity {
    public String videoUrl;
}
