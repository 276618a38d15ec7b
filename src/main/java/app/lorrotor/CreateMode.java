/*
 * Creation mode ids start at 1 and skip 7 and 10, so use id, not ordinal.
 */
package app.lorrotor;

public enum CreateMode {
    Inspiration(1), CustomScript(2), AiDraw(3), AiChat(4), AiTool(5), AiCustomScript(6), BeltaRaWords(8), BeltaRaIdea(9), BeltaRaName(11), AiPowerPointIdea(12), DallaVoPrompt(13);

    public final int id;

    private CreateMode(int id) {
        this.id = id;
    }
}
