package com.lorvozo.libaippt.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.lorvozo.libaippt.entities.AiPptIdeaReportEntity;

/** Keeps AiPptIdeaReportEntity as the generic type for Gson. */
class AiPptIdeaReportTypeToken extends TypeToken<AiPptIdeaReportEntity> {
}
