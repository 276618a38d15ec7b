package enums;

/**
 * State of one storyboard board, worked out from its stored modify tasks (KL: the dynamic video).
 * Compare id, not ordinal().
 */
public enum BoardStatus {
    Normal(0), Generating(1), ChoosePic(2), Adjusted(3), KL_Generating(4), KL_Adjusted(5);

    public final int id;

    BoardStatus(int id) {
        this.id = id;
    }
}
