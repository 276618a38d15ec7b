/*
 * Gson-mapped description of one model whose JSON keys are capitalized. cnName and modelLogo have
 * no annotation, so they bind to keys matching their field names.
 */
package com.belmevel.baselib.entities;

import com.google.gson.annotations.SerializedName;

public class PicPikModelEntity {

    public String cnName;
    @SerializedName("Name")
    public String name;
    @SerializedName("ModelCode")
    public String modelCode;
    @SerializedName("IsOfficial")
    public boolean isOfficial;
    public int modelLogo;
    @SerializedName("InferenceParams")
    public InferenceParamsDTO inferenceParams;

    public static class InferenceParamsDTO {
        @SerializedName("LoraWeight")
        public int loraWeight;
    }
}
