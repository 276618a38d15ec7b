package blesswidgets;

/** The AI voice view that voice-task results are shown on (LorbeVikTaskHelper.aiVoiceViewHolder). */
public interface AiVoiceViewHolder {
}
