/*
 * Plain pair of scene and incantation strings with no behavior.
 */
package com.belmevel.libaibless.entities;

public class LorbeVikSceneEntity {

    public String scene;
    public String incantation;
}
