package com.belmevel.baselib.entities;

import java.util.List;

import json.JsonKey;

public class PicPikModelListEntity {

    public String request_uuid;

    @JsonKey("RetCode")
    public int retCode;
    @JsonKey("Message")
    public String message;
    @JsonKey("Action")
    public String action;
    @JsonKey("MainModels")
    public MainModelsDTO mainModels;
    @JsonKey("LoraModels")
    public LoraModelsDTO loraModels;

    /**
     * Each key contains spaces and the "PICPIK " prefix. The fields are matched by these literal
     * strings, not by the Java names.
     */
    public static class MainModelsDTO {
        @JsonKey("PICPIK Anime")
        public PicPikModelEntity pICPIKAnime;
        @JsonKey("PICPIK 3D Illustrations")
        public PicPikModelEntity pICPIK3DIllustrations;
        @JsonKey("PICPIK 3D icon")
        public PicPikModelEntity pICPIK3Dicon;
        @JsonKey("PICPIK American Comics")
        public PicPikModelEntity pICPIKAmericanComics;
        @JsonKey("PICPIK Chinoiserie")
        public PicPikModelEntity pICPIKChinoiserie;
        @JsonKey("PICPIK Architecture")
        public PicPikModelEntity pICPIKArchitecture;
        @JsonKey("PICPIK Portrait")
        public PicPikModelEntity pICPIKPortrait;
        @JsonKey("PICPIK Interior Design")
        public PicPikModelEntity pICPIKInteriorDesign;
        @JsonKey("PICPIK Landscape")
        public PicPikModelEntity pICPIKLandscape;
        @JsonKey("PICPIK E-commerce")
        public PicPikModelEntity pICPIKEcommerce;
        @JsonKey("PICPIK Products")
        public PicPikModelEntity pICPIKProducts;
        @JsonKey("PICPIK General")
        public PicPikModelEntity pICPIKGeneral;
    }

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
