package com.belmevel.baselib.entities;

/**
 * An entry of the one-click-video catalog reply; nothing reads its fields yet.
 */
public class MivoViaCatalogEntity {
}
