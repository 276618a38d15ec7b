package com.belmevel.baselib.entities;

import java.util.List;

/** Characters extracted from a story (JSON {"character":[...]}). */
public class QuateTorCharacterMainEntity {
    public List<QuateTorCharacterEntity> character;
}
