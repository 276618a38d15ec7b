package com.belmevel.baselib.entities;

import json.JsonKey;

public class PicPikModelEntity {

    public String cnName;
    @JsonKey("Name")
    public String name;
    @JsonKey("ModelCode")
    public String modelCode;
    @JsonKey("IsOfficial")
    public boolean isOfficial;
    public int modelLogo;
    @JsonKey("InferenceParams")
    public InferenceParamsDTO inferenceParams;

    /**
     * Nested under "InferenceParams". Only the LoRA weight is read, as an int.
     */
    public static class InferenceParamsDTO {
        @JsonKey("LoraWeight")
        public int loraWeight;
    }
}
