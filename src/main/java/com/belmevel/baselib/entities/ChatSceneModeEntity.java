package com.belmevel.baselib.entities;

import java.util.List;

/**
 * A chat scene's form: titled rows, each a list of word chips, an input or a counter.
 */
public class ChatSceneModeEntity {
    public List<TitlesBean> titles;

    public static class TitlesBean {
        private String title;
        private List<WordsBean> words;

        public String getTitle() {
            return title;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        public static class WordsBean {
            private String word;
            /** 1 words with an input, 2 input only, 3 counter. */
            private Integer wordType;
            private Integer inputType;
            private String inputTitle;

            public String getWord() {
                return word;
            }

            public Integer getWordType() {
                return wordType;
            }

            public Integer getInputType() {
                return inputType;
            }

            public String getInputTitle() {
                return inputTitle;
            }
        }
    }
}
