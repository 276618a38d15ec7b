package com.belmevel.baselib.entities;

/**
 * A row of the script talk table (AI_SCRIPT_TALK_DBENTITY).
 */
public class AiScriptTalkDBEntity {
    public Long id;
}
