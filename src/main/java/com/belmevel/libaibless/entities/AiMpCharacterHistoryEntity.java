/*
 * Holds a list of character entities alongside a boolean next flag.
 */
package com.belmevel.libaibless.entities;

import java.util.List;

public class AiMpCharacterHistoryEntity {

    public boolean next;
    public List<AiMpCharacterEntity> figureList;

}
