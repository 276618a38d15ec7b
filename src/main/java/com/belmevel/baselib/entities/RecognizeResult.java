package com.belmevel.baselib.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Speech recognition of one recording: err_no 1 when text came back, the texts in result.
 */
public class RecognizeResult {
    public int err_no;
    public List<String> result = new ArrayList<>();
    public String fromLangName;
    public String targetLangName;
    public String normalAudioPath;
}
