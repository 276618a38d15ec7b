package com.belmevel.quatetor.ui;

/**
 * Extra launch data of the script answer page. The page keeps a slot for it; nothing fills it yet.
 */
public final class ScriptAnswerExtra {
}
