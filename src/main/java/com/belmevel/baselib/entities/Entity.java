/*
 * Bundles a payment type, a body string and an order id, with no behavior.
 */
package com.belmevel.baselib.entities;

public class Entity {
    public String pay_type;
    public String body;
    public int order_id;
}
