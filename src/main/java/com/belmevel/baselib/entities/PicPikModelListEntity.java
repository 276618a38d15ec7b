/*
 * Gson target for a model-list response. It carries a status code and message, twelve main models
 * bound to fixed display-name keys, and six LoRA models bound to their field names. Main models
 * reuse PicPikModelEntity. Each LoRA entry has its own small class with a name, model code and
 * official flag.
 */
package com.belmevel.baselib.entities;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PicPikModelListEntity {

    /**
     * Has no annotation, so its JSON key must be exactly "request_uuid", unlike the capitalized
     * keys below.
     */
    public String request_uuid;

    @SerializedName("RetCode")
    public int retCode;
    @SerializedName("Message")
    public String message;
    @SerializedName("Action")
    public String action;
    @SerializedName("MainModels")
    public MainModelsDTO mainModels;
    @SerializedName("LoraModels")
    public LoraModelsDTO loraModels;

    /**
     * Each field binds to one JSON key that contains spaces. A key missing from the response
     * leaves its field null, and keys not listed here are ignored by Gson.
     */
    public static class MainModelsDTO {
        @SerializedName("PICPIK Anime")
        public PicPikModelEntity pICPIKAnime;
        @SerializedName("PICPIK 3D Illustrations")
        public PicPikModelEntity pICPIK3DIllustrations;
        @SerializedName("PICPIK 3D icon")
        public PicPikModelEntity pICPIK3Dicon;
        @SerializedName("PICPIK American Comics")
        public PicPikModelEntity pICPIKAmericanComics;
        @SerializedName("PICPIK Chinoiserie")
        public PicPikModelEntity pICPIKChinoiserie;
        @SerializedName("PICPIK Architecture")
        public PicPikModelEntity pICPIKArchitecture;
        @SerializedName("PICPIK Portrait")
        public PicPikModelEntity pICPIKPortrait;
        @SerializedName("PICPIK Interior Design")
        public PicPikModelEntity pICPIKInteriorDesign;
        @SerializedName("PICPIK Landscape")
        public PicPikModelEntity pICPIKLandscape;
        @SerializedName("PICPIK E-commerce")
        public PicPikModelEntity pICPIKEcommerce;
        @SerializedName("PICPIK Products")
        public PicPikModelEntity pICPIKProducts;
        @SerializedName("PICPIK General")
        public PicPikModelEntity pICPIKGeneral;
    }

    /**
     * These keys are the field names themselves, so renaming a field changes which key it reads.
     * The nested classes also bind to lowercase keys such as "name", unlike PicPikModelEntity's
     * "Name".
     */
    public static class LoraModelsDTO {
        public MoyingGirl1DTO moying_girl1;
        public MoyingGirl2DTO moying_girl2;
        public MoyingGirl220240425111758DTO moying_girl2_20240425_111758;
        public MoyingGirl3DTO moying_girl3;
        public MoyingBoy1DTO moying_boy1;
        public MoyingBoy2DTO moying_boy2;

        public static class MoyingGirl1DTO {
            public String name;
            public String modelCode;
            public boolean isOfficial;
        }

        public static class MoyingGirl2DTO {
            public String name;
            public String modelCode;
            public boolean isOfficial;
        }

        /**
         * Only this LoRA entry carries a triggerWordList.
         */
        public static class MoyingGirl220240425111758DTO {
            public String name;
            public String modelCode;
            public boolean isOfficial;
            public List<String> triggerWordList;
        }

        public static class MoyingGirl3DTO {
            public String name;
            public String modelCode;
            public boolean isOfficial;
        }

        public static class MoyingBoy1DTO {
            public String name;
            public String modelCode;
            public boolean isOfficial;
        }

        public static class MoyingBoy2DTO {
            public String name;
            public String modelCode;
            public boolean isOfficial;
        }
    }
}
