/*
 * Nests the extraction reply in three levels. The envelope holds a code and a ResultBean. The
 * ResultBean holds the story's type, region and time plus a people list. Each PeopleListBean in
 * that list holds CharacterListBean entries, each with an id and an icon. ResultBean and
 * PeopleListBean have setters, so the story settings and each person can be edited after reading.
 * The envelope and the CharacterListBean entries offer only getters.
 */
package com.belmevel.baselib.entities;

import java.util.List;

/** The characters found in a script. */
public class ExtractPersonEntity {
    /**
     * This is a primitive int, so an absent code reads as 0 rather than null.
     */
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String storyType;
        private String storyRegion;
        private String storyTime;
        /**
         * This is null until it is set. getPeopleList hands back this same list instance, not a
         * copy.
         */
        private List<PeopleListBean> peopleList;

        public String getStoryType() {
            return storyType;
        }

        public void setStoryType(String storyType) {
            this.storyType = storyType;
        }

        public String getStoryRegion() {
            return storyRegion;
        }

        public void setStoryRegion(String storyRegion) {
            this.storyRegion = storyRegion;
        }

        public String getStoryTime() {
            return storyTime;
        }

        public void setStoryTime(String storyTime) {
            this.storyTime = storyTime;
        }

        public List<PeopleListBean> getPeopleList() {
            return peopleList;
        }

        /**
         * This stores the given reference without copying it, so later changes to the caller's
         * list show through getPeopleList.
         */
        public void setPeopleList(List<PeopleListBean> peopleList) {
            this.peopleList = peopleList;
        }

        public static class PeopleListBean {
                /**
                 * This is a primitive int, so an absent relationId reads as 0. The Integer fields
                 * beside it stay null when absent.
                 */
                private int relationId;
                private String characterName;
                /**
                 * These Integer flags can be null. Compare them with equals, or unbox only after a
                 * null check, since unboxing null throws NullPointerException.
                 */
                private Integer characterType;
                private Integer animalType;
                private Integer isPublicCharacter;
                private Integer isShow;
                /**
                 * This is the person's own icon, separate from the icon on each CharacterListBean
                 * below. Nothing here keeps the two in step.
                 */
                private String icon;
                private List<CharacterListBean> characterList;

                public int getRelationId() {
                    return relationId;
                }

                public void setRelationId(int relationId) {
                    this.relationId = relationId;
                }

                public String getCharacterName() {
                    return characterName;
                }

                public void setCharacterName(String characterName) {
                    this.characterName = characterName;
                }

                public Integer getCharacterType() {
                    return characterType;
                }

                public void setCharacterType(Integer characterType) {
                    this.characterType = characterType;
                }

                public Integer getAnimalType() {
                    return animalType;
                }

                public void setAnimalType(Integer animalType) {
                    this.animalType = animalType;
                }

                public Integer getIsPublicCharacter() {
                    return isPublicCharacter;
                }

                public void setIsPublicCharacter(Integer isPublicCharacter) {
                    this.isPublicCharacter = isPublicCharacter;
                }

                public Integer getIsShow() {
                    return isShow;
                }

                public void setIsShow(Integer isShow) {
                    this.isShow = isShow;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public List<CharacterListBean> getCharacterList() {
                    return characterList;
                }

                public void setCharacterList(List<CharacterListBean> characterList) {
                    this.characterList = characterList;
                }

            /**
             * Read-only, because it has only getters, so a character's id and icon cannot be
             * changed through this class.
             */
            public static class CharacterListBean {
                private int id;
                private String icon;

                public int getId() {
                    return id;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
